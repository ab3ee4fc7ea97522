/*
 * Takes text typed by the user, pulls the first web address out of it, and loads that address in a
 * hidden WebView that has a ParseWebViewClient built from this activity. parseSourceCode runs a
 * script in the loaded page, and printATagElements matches the returned page source against a
 * pattern chosen by parseFrom to build a playable address. That address is played in the VideoView
 * and kept in parseVideoResult, which the save button hands to AndroidDownloadManager. The saved
 * file path lands in downPath, which is what the share button sends. getVideoNoWater is a second
 * route: it posts the link to a remote service and plays the address found in its JSON reply. Most
 * literal text is decoded at run time from slices of encodedChars.
 */
package company.szkj.watermark.ui.videoparse;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vellatec.platform.utils.AlertUtil;
import com.vellatec.platform.utils.AppUtils;
import com.vellatec.platform.utils.KeyboardUtils;
import com.vellatec.platform.utils.LogUtil;
import com.vellatec.platform.view.OnClick;
import com.vellatec.platform.view.ViewInject;
import com.vellatec.platform.widget.dailog.LDialog;
import com.vellatec.platform.widget.dailog.LProgressLoadingDialog;

import company.szkj.watermark.ApplicationLL;
import company.szkj.watermark.R;
import company.szkj.watermark.HexXorStringDecoder;
import company.szkj.watermark.base.StringDecoder;
import company.szkj.watermark.common.TextCodec;
import company.szkj.watermark.ui.XorStringCodec;
import company.szkj.watermark.ui.center.CenterStringDecoder;
import company.szkj.watermark.videoframe.BaseWaterCommonActivity;
import company.szkj.watermark.ui.videoframe.StringDecryptor;
import company.szkj.watermark.wxapi.OKHttpUtils;
import company.szkj.watermark.wxapi.OnFailedListener;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringEscapeUtils;

public class PraseVideoActivity extends BaseWaterCommonActivity {
    @ViewInject(R.id.rlVideoMaxContainer)
    private RelativeLayout rlVideoMaxContainer;
    @ViewInject(R.id.mPlayVideoView)
    public VideoView mPlayVideoView;
    @ViewInject(R.id.tvVideoParse)
    public TextView tvVideoParse;
    @ViewInject(R.id.etVideoUrlOld)
    public EditText etVideoUrlOld;
    @ViewInject(R.id.tvSaveVideoAlert)
    public TextView tvSaveVideoAlert;
    @ViewInject(R.id.commonWebView)
    public WebView mWebView;
    /**
     * parseVideoResult holds the address last passed to initNetVideo and is what a save downloads.
     * downPath is emptied whenever a new address starts playing and is set when a download
     * succeeds, so sharing only works after the current video has been saved. videoFilterUrl is
     * the filtered first link taken from the input.
     */
    public String parseVideoResult, downPath,videoFilterUrl;
    public AndroidDownloadManager androidDownloadManager;
    /**
     * parseFrom picks which pattern printATagElements uses. The parse button sets it to 0 or 1
     * before each page load, and printATagElements reads it when the page source comes back.
     */
    public int parseFrom = 0, parseDelay = 1600;

    public PraseVideoActivity() {
        int state = HexXorStringDecoder.shiftValue();
        if (state <= 0) {
            Long value = Long.valueOf(StringDecoder.decode("wtuaT08MQ0arv6iVgYRjsoOZw"));
            System.out.println(value);
        }
    }

    @Override
    public void addViewIntoContent() {
        addView(R.layout.layout_video_parse);
        initHeaderView();
        setTitleBg(resources.getColor(R.color.skin_b_color));
        enableBack();
        setTitle(resources.getString(R.string.unmark));
        int showNum = (int) (Math.random() * 100);
        if (showNum % 2 == 0) {
            //腾讯广告
            commonBusiness.showTxAd();
        }
        initWebSettings();
    }

    @OnClick({R.id.tvToolsSave, R.id.tvToolsShare, R.id.tvVideoParse})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvToolsSave:
                // A save before any successful parse stops here with a toast, since
                // parseVideoResult is null or empty.
                if (TextUtils.isEmpty(parseVideoResult)) {
                    AlertUtil.showLong(mActivity, HexXorStringDecoder.toChars(encodedChars, 94, 9, 1409));
                    return;
                }
                if (!userSystemUtils.checkUserLoginStatus(mActivity)) {
                    return;
                }
                if (!userSystemUtils.checkIsVip()) {
                    if (!commonBusiness.isHasFreeChance(spUtils)) {
                        showNeedVipDialog();
                        return;
                    }
                }
                // Once a save gets this far, spentFreeChance runs for members and non-members
                // alike, and only then does the download start.
                commonBusiness.spentFreeChance(spUtils);
                downVideoToPhone(parseVideoResult);
                break;
            case R.id.tvToolsShare:
                // downPath is set only by a successful download and is emptied by initNetVideo, so
                // a freshly parsed video cannot be shared until it has been saved.
                if (TextUtils.isEmpty(downPath)) {
                    AlertUtil.showDialogAlert(mActivity, company.szkj.watermark.dialog.StringDecoder.decodeChars(encodedChars, 71, 16, 2311));
                    return;
                }
                try {
                    // Any exception from the system share call is only printed, and the user gets
                    // no message.
                    AppUtils.shareBySystem(mActivity, downPath, HexXorStringDecoder.toChars(encodedChars, 87, 7, 2725));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tvVideoParse:
                // Each new parse hides the WebView and shows the save hint again, undoing what a
                // previous printATagElements may have left visible.
                mWebView.setVisibility(View.GONE);
                tvSaveVideoAlert.setVisibility(View.VISIBLE);
                KeyboardUtils.hideSoftInput(mActivity);
                String videoUrl = etVideoUrlOld.getText().toString();

                // The input may be a whole share message rather than a bare link; only fully empty
                // text is rejected here.
                if (TextUtils.isEmpty(videoUrl)) {
                    AlertUtil.showLong(mActivity, StringDecoder.decodeShorts(encodedChars, 0, 9, 1536));
                    return;
                }
                try {
                    // Takes the first WEB_URL match in the text. Text with no address gives an
                    // empty list, so get(0) throws; the catch below turns that into the
                    // parse-error dialog.
                    videoFilterUrl = VideoPraseUtils.filterUrl(getAllSatisfyStr(videoUrl, Patterns.WEB_URL.pattern()).get(0));
                    // Three decoded markers choose the mode: the first two groups set parseFrom to
                    // 0 and the third sets 1. Each branch loads the page in the still-hidden
                    // WebView and opens a loading dialog, which parseSourceCode later closes. An
                    // address matching none of them gets the parse-error dialog.
                    if (videoFilterUrl.contains(CenterStringDecoder.decodeChars(encodedChars, 9, 12, 2147))) {
                        parseFrom = 0;
                        mWebView.loadUrl(videoFilterUrl);
                        LProgressLoadingDialog.initProgressLoadingDialog(mActivity, XorStringCodec.decodeChars(encodedChars, 21, 9, 2552));
                    } else if (videoFilterUrl.contains(TextCodec.xorChars(encodedChars, 30, 17, 2547)) || videoFilterUrl.contains(XorStringCodec.decodeChars(encodedChars, 47, 10, 1122))) {
                        parseFrom = 0;
                        mWebView.loadUrl(videoFilterUrl);
                        LProgressLoadingDialog.initProgressLoadingDialog(mActivity, XorStringCodec.decodeChars(encodedChars, 21, 9, 2552));
                    } else if (videoFilterUrl.contains(CenterStringDecoder.decodeChars(encodedChars, 57, 14, 2383))) {
                        parseFrom = 1;
                        mWebView.loadUrl(videoFilterUrl);
                        LProgressLoadingDialog.initProgressLoadingDialog(mActivity, XorStringCodec.decodeChars(encodedChars, 21, 9, 2552));
                    } else {
                        AlertUtil.showDialogAlert(mActivity, resources.getString(R.string.parse_error_aware));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AlertUtil.showDialogAlert(mActivity, resources.getString(R.string.parse_error_aware));
                }
        }
    }

    /**
     * Returns null for null or empty content. With no pattern it returns the content as the only
     * item. Otherwise it returns every non-overlapping match in the order found, so a share text
     * holding one address yields a one-item list, and text with none yields an empty list.
     */
    private ArrayList<String> getAllSatisfyStr(String content, String regexStr) {
        if (content == null || content.isEmpty()) {
            return null;
        }
        ArrayList<String> matchList = new ArrayList<>();
        if (regexStr == null || regexStr.isEmpty()) {
            matchList.add(content);
            return matchList;
        }
        Pattern pattern = Pattern.compile(regexStr);
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            matchList.add(matcher.group());
        }
        return matchList;
    }
    /**
     * Starts an AnalyzerFileTask with this activity and the given address.
     */
    private void praseUrlVideo(String url){
        new AnalyzerFileTask(this,url).execute();
        int state = HexXorStringDecoder.shiftValue();
        if (state <= 0) {
            long value = Long.parseLong(TextCodec.decode("JJTbUtxZMMlnLUW6rc8"));
            System.out.println(value);
        }
    }


    /**
     * Shows a loading dialog and creates a new AndroidDownloadManager for this address, replacing
     * the field. The listener must be attached before download() is called so that the success and
     * failure callbacks reach this activity. onDestroy later uses the field to unregister the
     * receiver.
     */
    public void downVideoToPhone(String data) {
        String logMessage = TextCodec.xorChars(encodedChars, 283, 22, 506) + data;
        LogUtil.d(HexXorStringDecoder.toChars(encodedChars, 305, 9, 1815), logMessage);
        LProgressLoadingDialog.initProgressLoadingDialog(mActivity, HexXorStringDecoder.toChars(encodedChars, 314, 22, 1878));
        // 初始化，在使用前先必须调用一次此方法初始化
        androidDownloadManager = new AndroidDownloadManager(this, data);
        // 下载构造函数需要传入的是一个url

        // 注册监听是否下载成功
        androidDownloadManager.setListener(new AndroidDownloadManagerListener() {
            // The listener's own table; its callbacks read slices of it by offset, length and
            // number, the same way the outer class reads encodedChars.
            private final short[] encodedShorts = {1698, 1704, 1668, 1669, 1688, 1695, 1674, 1669, 1695, 948, 949, 925,
                    954, 946, 951, 958, 959, 997, 1007, 963, 962, 991, 984, 973, 962, 984, 2626, 2627, 2685, 2655, 2632,
                    2653, 2636, 2655, 2632, 2389, 2388, 2409, 2383, 2393, 2393, 2399, 2377, 2377, 2330, 2308, 2308,
                    2308, 2308, 3173, 3183, 3139, 3138, 3167, 3160, 3149, 3138, 3160, 2316, 2307, 2313, 2335, 2306,
                    2308, 2313, 2371, 2308, 2307, 2329, 2312, 2307, 2329, 2371, 2316, 2318, 2329, 2308, 2306, 2307,
                    2371, 2336, 2344, 2345, 2340, 2348, 2354, 2366, 2350, 2348, 2339, 2339, 2344, 2367, 2354, 2366,
                    2350, 2348, 2339, 2354, 2347, 2340, 2337, 2344, 22136, 27034, 22805, 17495, 20690, 22970, 27073,
                    27824, 32114, 23046};

            {
                int state = company.szkj.watermark.widget.StringDecoder.key();
                if (state >= 0) {
                    Integer value = Integer.valueOf(TextCodec.decode("qqIY"));
                    System.out.println(value);
                }
            }

            @Override
            public void onPrepare() {
                Log.d(company.szkj.watermark.dialog.StringDecoder.decodeChars(encodedShorts, 17, 9, 940), StringDecoder.decodeShorts(encodedShorts, 26, 9, 2605));
                int state = company.szkj.watermark.ui.videoparse.core.StringDecoder.seed();
                if (state >= 0) {
                    Double value = Double.valueOf(CenterStringDecoder.decode("k29"));
                    System.out.println(value);
                }
            }

            @Override
            public void onSuccess(String downPath) {
                PraseVideoActivity.this.downPath = downPath;
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(HexXorStringDecoder.toChars(encodedShorts, 35, 14, 2362));
                stringBuilder.append(downPath);
                LogUtil.d(TextCodec.xorChars(encodedShorts, 49, 9, 3116), stringBuilder.toString());
                //通知相册更新
                Uri uri = Uri.fromFile(new File(PraseVideoActivity.this.downPath));
                mActivity.sendBroadcast(new Intent(
                        company.szkj.watermark.dialog.StringDecoder.decodeChars(encodedShorts, 58, 45, 2413), uri));
                LProgressLoadingDialog.closeDialog();
                String alertStr = StringDecryptor.decodeShorts(encodedShorts, 103, 10, 2954);
                AlertUtil.showDialogAlert(mActivity, alertStr);
            }

            @Override
            public void onFailed(Throwable e) {
                LProgressLoadingDialog.closeDialog();
                Log.e(company.szkj.watermark.ui.videoparse.core.StringDecoder.decodeChars(encodedShorts, 0, 9, 1771), company.szkj.watermark.dialog.StringDecoder.decodeChars(encodedShorts, 9, 8, 987), e);
                int state = company.szkj.watermark.widget.StringDecoder.key();
                if (state >= 0) {
                    Double value = Double.valueOf(company.szkj.watermark.widget.StringDecoder.decode("Dfq"));
                    System.out.println(value);
                }
            }
        });
        // 调用开始下载的方法
        androidDownloadManager.download();
        int state = company.szkj.watermark.dialog.StringDecoder.computeKey();
        if (state <= 0) {
            String text = company.szkj.watermark.widget.StringDecoder.decode("vmnw32V5QUZYWH55ExEGFmr80m");
            System.out.println(text);
        }
    }

    /**
     * Plays an address and makes it the current result: downPath is emptied so share cannot send a
     * file from an earlier video, and parseVideoResult becomes what save downloads. Both
     * printATagElements and the getVideoNoWater reply end here.
     */
    final void initNetVideo(String url) {
        try {
            mPlayVideoView.setVisibility(View.VISIBLE);
            downPath = "";
            parseVideoResult = url;
            //任意播放器播放
            MediaController mMediaController = new MediaController(this);
            mPlayVideoView.setMediaController(mMediaController);
            mPlayVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                {
                    int state = company.szkj.watermark.ui.videoparse.core.StringDecoder.seed();
                    if (state >= 0) {
                        Double value = Double.valueOf(company.szkj.watermark.ui.videoparse.core.StringDecoder.decode("Zr2Ks6Jm5BZ8G5"));
                        System.out.println(value);
                    }
                }

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    mPlayVideoView.stopPlayback();
                    return true;
                }
            });
            //开始播放
            mPlayVideoView.setVideoPath(url);
            mPlayVideoView.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * JavaScript must be on because parseSourceCode runs a script inside the page. With
     * LOAD_NO_CACHE each parse fetches the page fresh instead of reusing an earlier copy. The view
     * starts hidden, and only printATagElements shows it.
     */
    public void initWebSettings() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.setWebViewClient(new ParseWebViewClient(this));
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setVisibility(View.GONE);
        int state = company.szkj.watermark.dialog.StringDecoder.computeKey();
        if (state <= 0) {
            Double value = Double.valueOf(company.szkj.watermark.dialog.StringDecoder.decode("ImtQhHFDST4wj8Ki5Wlu9qI"));
            System.out.println(value);
        }
    }


    /**
     * Closes the dialog opened by the parse button, then runs the script decoded from slice 103
     * (180 values) in the loaded page. evaluateJavascript delivers the script's result as a
     * JSON-encoded value, which is why printATagElements unescapes it first.
     */
    final void parseSourceCode(WebView view) {
        LProgressLoadingDialog.closeDialog();
        //获取网页源码
        String js = StringDecryptor.decodeShorts(encodedChars, 103, 180, 2423);
        view.evaluateJavascript(js, new ValueCallback<String>() {
            {
                int state = XorStringCodec.getMagic();
                if (state >= 0) {
                    Float value = Float.valueOf(StringDecoder.decode("7dmMCQTX8wpzVcQzY"));
                    System.out.println(value);
                }
            }

            @Override
            public void onReceiveValue(String s) {
                printATagElements(s);
            }
        });
    }


    /**
     * Turns the page source into a playable address. A mode-0 page holding the marker stays shown
     * with its not-supported notice; every other failure, a page without a match or substring
     * bounds errors in mode 1, ends in the same out-of-limit dialog.
     */
    public void printATagElements(String sourceCodeRaw) {
        try {
            String sourceCode = StringEscapeUtils.unescapeEcmaScript(sourceCodeRaw);
            String url = "";
            if (parseFrom == 0) {
                String matchUrl = VideoPraseUtils.matchRegex(sourceCode, StringDecryptor.decodeShorts(encodedChars, 429, 15, 2908));
                if (TextUtils.isEmpty(matchUrl)) {
                    // With no match, a page containing this marker is shown directly in the
                    // WebView and the save hint is hidden.
                    if (sourceCode.contains(StringDecryptor.decodeShorts(encodedChars, 444, 7, 1530))) {
                        //弹出广告严重，推荐网页播放
                        mWebView.setVisibility(View.VISIBLE);
                        tvSaveVideoAlert.setVisibility(View.GONE);
                        // The notice is shown only when no LDialog alert is already open, so
                        // repeated loads do not stack dialogs.
                        if (LDialog.alertDialog == null) {
                            AlertUtil.showDialogAlertNotCancel(mActivity, resources.getString(R.string.video_url_can_not_service));
                        }
                        return;
                    }
                } else {
                    // In mode 0 the matched fragment is placed between a decoded prefix (slice
                    // 451, 49 values) and a decoded suffix (slice 500, 26 values) to form the
                    // address.
                    url = company.szkj.watermark.ui.videoparse.core.StringDecoder.decodeChars(encodedChars, 451, 49, 2638) + matchUrl + HexXorStringDecoder.toChars(encodedChars, 500, 26, 2216);
                }
            } else if (parseFrom == 1) {
                String matchUrl = VideoPraseUtils.matchRegex(sourceCode, StringDecoder.decodeShorts(encodedChars, 526, 21, 2029));
                if (!TextUtils.isEmpty(matchUrl)) {
                    // In mode 1 the result runs from the first start marker, which is kept, up to
                    // just before the first end marker. With start marker S and end marker E, the
                    // match aaSbbEcc becomes Sbb. If either marker is missing, indexOf gives -1,
                    // substring throws, and the catch shows the out-of-limit dialog.
                    String filterUrl = matchUrl.substring(matchUrl.indexOf(HexXorStringDecoder.toChars(encodedChars, 547, 5, 994)));
                    url = filterUrl.substring(0, filterUrl.indexOf(CenterStringDecoder.decodeChars(encodedChars, 552, 2, 836)));
                }
            }
            // A parseFrom other than 0 or 1 leaves url empty and also ends in the out-of-limit
            // dialog.
            if (!TextUtils.isEmpty(url)) {
                initNetVideo(url);
            } else {
                AlertUtil.showDialogAlert(mActivity, resources.getString(R.string.video_url_out_limit));
            }

        } catch (Exception e) {
            AlertUtil.showDialogAlert(mActivity, resources.getString(R.string.video_url_out_limit));
        }
    }

    /**
     * Shared table that every decoder call in the outer class reads as a slice given by a start
     * offset, a length and a number. The slices used sit back to back from offset 0 up to 554, so
     * inserting or removing a value shifts every later slice and breaks each string read from it.
     */
    private static final short[] encodedChars = new short[]{-28730, -24943, 20784, 20800, 18445, -30979, 18490, 31866, -1791, 2069, 2125, 2055, 2060, 2070, 2074, 2058, 2061, 2125, 2048, 2060, 2062, 25243, 24272, 23378, 23395, -32741, 28264, 2518, 2518, 2518, 2436, 2436, 2436, 2525, 2458, 2454, 2432, 2455, 2460, 2438, 2442, 2458, 2461, 2525, 2448, 2460, 2462, 1030, 1037, 1047, 1051, 1035, 1036, 1100, 1025, 1037, 1039, 2361, 2401, 2340, 2362, 2350, 2342, 2364, 2343, 2336, 2362, 2401, 2348, 2336, 2338, -32016, 22607, 31166, 22780, 18188, -31110, -32575, -28266, 23351, 32767, 22667, 23817, 22666, 23297, 18348, -2554, 2771, 2764, 2753, 2752, 2762, 2698, 2703, -29066, 21705, -29598, 25105, -29625, -25328, 21169, 21185, -1408, 2399, 2321, 2306, 2329, 2324, 2307, 2334, 2328, 2329, 2399, 2398, 2391, 2316, 2429, 2391, 2391, 2391, 2391, 2391, 2391, 2391, 2391, 2391, 2391, 2391, 2391, 2391, 2391, 2391, 2391, 2391, 2391, 2391, 2391, 2305, 2326, 2309, 2391, 2324, 2328, 2329, 2307, 2322, 2329, 2307, 2391, 2378, 2391, 2323, 2328, 2324, 2306, 2330, 2322, 2329, 2307, 2393, 2320, 2322, 2307, 2354, 2331, 2322, 2330, 2322, 2329, 2307, 2308, 2357, 2318, 2339, 2326, 2320, 2361, 2326, 2330, 2322, 2399, 2384, 2335, 2307, 2330, 2331, 2384, 2398, 2348, 2375, 2346, 2393, 2334, 2329, 2329, 2322, 2309, 2367, 2339, 2362, 2363, 2380, 2429, 2391, 2391, 2391, 2391, 2391, 2391, 2391, 2391, 2391, 2391, 2391, 2391, 2391, 2391, 2391, 2391, 2391, 2391, 2391, 2391, 2309, 2322, 2307, 2306, 2309, 2329, 2391, 2384, 2379, 2335, 2307, 2330, 2331, 2377, 2384, 2391, 2396, 2391, 2324, 2328, 2329, 2307, 2322, 2329, 2307, 2391, 2396, 2391, 2384, 2379, 2392, 2335, 2307, 2330, 2331, 2377, 2384, 2380, 2429, 2391, 2391, 2391, 2391, 2391, 2391, 2391, 2391, 2391, 2391, 2391, 2391, 2391, 2391, 2391, 2391, 2314, 2398, 2399, 2398, 2380, 414, 405, 397, 404, 428, 403, 414, 415, 405, 430, 405, 426, 402, 405, 404, 415, 474, 452, 452, 452, 452, 448, 1886, 1876, 1912, 1913, 1892, 1891, 1910, 1913, 1891, 27701, 20606, 18781, -30677, 1914, -29535, -30906, 22677, 31775, 22739, 1918, -29040, -24633, -29988, -28119, -29988, -30911, 25248, 1919, 1912, 1912, 1912, 1970, 1969, 1969, 1968, 1981, 1968, 2025, 758, 746, 746, 750, 749, 676, 689, 689, 758, 683, 688, 745, 763, 759, 749, 758, 759, 688, 751, 751, 688, 765, 753, 755, 689, 745, 763, 764, 767, 750, 750, 689, 756, 749, 753, 752, 689, 745, 763, 759, 749, 758, 759, 689, 713, 717, 726, 683, 729, 763, 746, 718, 754, 767, 743, 718, 767, 761, 763, 673, 746, 675, 686, 688, 681, 683, 685, 684, 680, 686, 686, 682, 679, 682, 679, 687, 678, 679, 678, 682, 696, 761, 705, 746, 757, 675, 2858, 2869, 2872, 2873, 2867, 2819, 2869, 2872, 2913, 2932, 2930, 2934, 2915, 2933, 2938, 1433, 1435, 1418, 1422, 1433, 1426, 1435, 2598, 2618, 2618, 2622, 2621, 2676, 2657, 2657, 2607, 2617, 2603, 2595, 2603, 2656, 2621, 2592, 2621, 2621, 2602, 2597, 2656, 2605, 2593, 2595, 2657, 2607, 2617, 2603, 2595, 2603, 2657, 2616, 2687, 2657, 2622, 2594, 2607, 2615, 2657, 2673, 2616, 2599, 2602, 2603, 2593, 2577, 2599, 2602, 2675, 2190, 2249, 2245, 2264, 2195, 2266, 2249, 2268, 2241, 2247, 2197, 2207, 2202, 2200, 2264, 2190, 2249, 2245, 2264, 2195, 2244, 2241, 2246, 2253, 2197, 2200, 2001, 1947, 1924, 1929, 1928, 1922, 1989, 1987, 1991, 2002, 1988, 1999, 2003, 2001, 1986, 1947, 1924, 1929, 1928, 1922, 2003, 906, 918, 918, 914, 913, 870, 868,};

    @Override
    public void onFileSelected(int requestCode, String filePath) {
        int state = company.szkj.watermark.widget.StringDecoder.key();
        if (state >= 0) {
            String text = company.szkj.watermark.widget.StringDecoder.decode("2M6koQ1tFh1hG7aTx2UFmP9YRw");
            System.out.println(text);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPlayVideoView != null) {
            mPlayVideoView.resume();
        }
    }

    @Override
    protected void onDestroy() {
        // downloadManager is only set once a save has started, so the receiver is unregistered
        // only when one exists. stopPlayback and suspend release the player before the WebView is
        // torn down.
        super.onDestroy();
        if (androidDownloadManager != null) {
            androidDownloadManager.unRegisterReceiver();
        }
        if (mPlayVideoView != null) {
            mPlayVideoView.stopPlayback();
            mPlayVideoView.suspend();
        }
        if (mWebView != null) {
            // The page is stopped and the WebView destroyed before the field is cleared.
            mWebView.stopLoading();
            mWebView.destroy();
            mWebView=null;
        }
    }

    /**
     * Posts the link to a remote service, with a decoded prefix (slice 336, 7 values) in front of
     * it, to the address decoded from slice 343 (86 values). The body is built with the JSON media
     * type from OKHttpUtils. On success the reply's address goes to initNetVideo; on any failure
     * onFailedListener, when not null, is told through loadFailed.
     */
    public void getVideoNoWater(String videoOldUrl, OnFailedListener onFailedListener) {
        OKHttpUtils okHttpUtils = new OKHttpUtils();
        RequestBody body = FormBody.create(OKHttpUtils.JSON, StringDecryptor.decodeShorts(encodedChars, 336, 7, 2004) + videoOldUrl);
        String url = StringDecryptor.decodeShorts(encodedChars, 343, 86, 670);
        okHttpUtils.post(url, body);
        okHttpUtils.setOnOKHttpGetListener(new OKHttpUtils.OKHttpGetListener() {
            private final short[] responseShorts = {-32185, 27700, -32158, -27851, 21141, -31103, -2904, -32685, 29097,
                    24490, 23081, -32655, 2949, -31765, 28056, -31794, -28007, 21305, -30931, -2812, -32257, 28677,
                    24070, 23429, -32291, 2601, 2622, 2619, 2606, 2619, 2916, 2939, 2934, 2935, 2941, 2893, 2919, 2912,
                    2942};

            {
                int state = StringDecryptor.computeKey();
                if (state >= 0) {
                    Double value = Double.valueOf(XorStringCodec.decodeHex("mH3SSsxArbW7wVrWKNgaQK"));
                    System.out.println(value);
                }
            }

            @Override
            public void success(String response) {
                String failedMessage = HexXorStringDecoder.toChars(responseShorts, 13, 13, 2568);
                LProgressLoadingDialog.closeDialog();
                JsonParser parser = new JsonParser();
                try {
                    JsonObject jsonObject = parser.parse(response).getAsJsonObject();
                    JsonObject dwmJsonObject = jsonObject.get(HexXorStringDecoder.toChars(responseShorts, 26, 4, 2650)).getAsJsonObject();
                    String videoUrl = dwmJsonObject.get(StringDecryptor.decodeShorts(responseShorts, 30, 9, 2834)).getAsString();
                    if (TextUtils.isEmpty(videoUrl)) {
                        AlertUtil.showLong(ApplicationLL.getContext(), failedMessage);
                        if (onFailedListener != null) {
                            onFailedListener.loadFailed();
                        }
                        return;
                    }
                    initNetVideo(videoUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                    AlertUtil.showLong(ApplicationLL.getContext(), failedMessage);
                    if (onFailedListener != null) {
                        onFailedListener.loadFailed();
                    }
                }
            }

            @Override
            public void error(String error) {
                LProgressLoadingDialog.closeDialog();
                AlertUtil.showLong(ApplicationLL.getContext(), XorStringCodec.decodeChars(responseShorts, 0, 13, 2980));
                if (onFailedListener != null) {
                    onFailedListener.loadFailed();
                }

            }
        });
        int state = HexXorStringDecoder.shiftValue();
        if (state <= 0) {
            Integer value = Integer.decode(XorStringCodec.decodeHex("Q4nSogQymwoC3ZYs"));
            System.out.println(value);
        }
    }
}
