/*
 * Shows a web page in a WebView under the header bar, taking the page title and address from the
 * launching Intent's TITLE and URL extras. The address is normalised by handleHttpHead. JavaScript
 * and DOM storage are enabled, caching is off, and link navigation stays inside the same WebView.
 */
package com.vellatec.platform.common;

import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vellatec.platform.R;

public class WebActivity extends BaseTitleActivity{
    private WebView mWebView;
    public static final String URL="url";
    public static final String TITLE="title";
    private String mTitle;
    private String mUrl;
    @Override
    public void addViewIntoContent() {
        mTitle= getIntent().getStringExtra(TITLE);
        mUrl= getIntent().getStringExtra(URL);
        addView(R.layout.activity_web);
        mWebView= (WebView) findViewById(R.id.commonWebView);
        initHeaderView();
        enableBack();
        initView();
    }

    public static String handleHttpHead(String url) {
        if (url.toLowerCase().startsWith("http://")) {
            String[] array = url.split("://", 2);
            if (array.length > 1) {
                url = "http://" + array[1];
            }
        }else if (url.toLowerCase().startsWith("https://")) {
            String[] array = url.split("://", 2);
            if (array.length > 1) {
                url = "https://" + array[1];
            }
        } else {
            // 默认
            url = "http://" + url;
        }
        return url;
    }

    public void initView() {
        setTitle(mTitle);
        WebSettings webSetting = mWebView.getSettings();
        //设置自适应屏幕，两者合用
        webSetting.setUseWideViewPort(true); //将图片调整到适合webview的大小
        webSetting.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSetting.setJavaScriptEnabled(true);
        // 不使用缓存
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);


        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {// 页面加载完成
                super.onPageFinished(view, url);

            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load the clicked link itself instead of handing
                // it to another app.
                return false;
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.loadUrl(handleHttpHead(mUrl));
    }
}
