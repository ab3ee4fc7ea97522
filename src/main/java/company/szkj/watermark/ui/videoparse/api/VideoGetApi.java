/*
 * Sends a shared video link to a remote parse service and hands back the video details it reports,
 * plus helpers that pick link-like strings out of a list. getDDY builds the request address with
 * the encoded link, fetches it with OKHttpUtils and parses the JSON reply into VideoOutputInfo
 * with Gson. Its listener hears loadSuccess only for a reply whose video field passes urlCheck;
 * every other outcome, network errors included, ends in loadFailed. The shared progress dialog is
 * closed on each reply before the listener runs.
 */
package company.szkj.watermark.ui.videoparse.api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.vellatec.platform.widget.dailog.LProgressLoadingDialog;

import company.szkj.watermark.wxapi.OKHttpUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import okhttp3.FormBody;

/**
 * info: 视频获取和解析
 */

public class VideoGetApi {
    private static volatile VideoGetApi instance;

    public static VideoGetApi Ins() {
        if (instance == null) {
            synchronized (VideoGetApi.class) {
                if (instance == null) {
                    instance = new VideoGetApi();
                }
            }
        }
        return instance;
    }

    //验证是否url
    public boolean urlCheck(String url) {
        // Only the exact prefixes "http" and "HTTP" count, so a string starting "https" passes but
        // one starting "Http" does not; null and empty strings fail.
        return !TextUtils.isEmpty(url) && (url.startsWith("http") || url.startsWith("HTTP"));
    }

    //截取所有的http
    public ArrayList<String> getAllHttpStrings(ArrayList<String> allSatisfyStr) {
        // Returns null, not an empty list, for null or empty input. A non-empty input with no
        // matches gives an empty list, and matches keep their original order.
        if (allSatisfyStr == null || allSatisfyStr.isEmpty()) {
            return null;
        }
        ArrayList<String> httpStr = new ArrayList<>();
        for (int i = 0; i < allSatisfyStr.size(); i++) {
            String item = allSatisfyStr.get(i);
            if (urlCheck(item)) {
                httpStr.add(item);
            }
        }
        return httpStr;
    }

    public void getDDY(String inputVideoUrl, final OnRequestListener<VideoOutputInfo> listener) {
        VideoInputInfo videoInputInfo = new VideoInputInfo();
        videoInputInfo.id = "YOUR_API_ID";
        videoInputInfo.key = "YOUR_API_KEY";
        videoInputInfo.url = inputVideoUrl;

        String json = new Gson().toJson(videoInputInfo);


        FormBody
                .create(OKHttpUtils.JSON, json);
        // the video link goes into the query string, so it has to be encoded
        String encodedVideoUrl = inputVideoUrl;
        try {
            if (inputVideoUrl != null) {
                // For example "a b&c" becomes "a+b%26c", so an "&" inside the link cannot end the
                // url parameter early.
                encodedVideoUrl = URLEncoder.encode(inputVideoUrl, "UTF-8");
            }
        } catch (UnsupportedEncodingException ignored) {
        }
        String url = "https://cn.apihz.cn/api/fun/douyin.php?id=YOUR_API_ID&key=YOUR_API_KEY&url=" + encodedVideoUrl;
        OKHttpUtils okHttpUtils = new OKHttpUtils();
        okHttpUtils.get(url);
        okHttpUtils.setOnOKHttpGetListener(new OKHttpUtils.OKHttpGetListener() {
            @Override
            public void success(String response) {
                // Closed first on every reply so the loading indicator goes away whichever branch
                // follows.
                LProgressLoadingDialog.closeDialog();
                if (TextUtils.isEmpty(response)) {
                    if (listener != null) {
                        listener.loadFailed();
                    }
                } else {
                    VideoOutputInfo videoOutputInfo = null;
                    try {
                        videoOutputInfo = new Gson().fromJson(response, VideoOutputInfo.class);
                    } catch (JsonSyntaxException ignored) {
                    }
                    // Success needs a non-empty video link that starts with http or HTTP; any
                    // other reply, or one that is not JSON, counts as failure.
                    if (videoOutputInfo != null && !TextUtils.isEmpty(videoOutputInfo.video) && urlCheck(videoOutputInfo.video)) {
                        listener.loadSuccess(videoOutputInfo);
                    } else {
                        if (listener != null) {
                            listener.loadFailed();
                        }
                    }
                }
            }

            @Override
            public void error(String error_str) {
                LProgressLoadingDialog.closeDialog();
                if (listener != null) {
                    listener.loadFailed();
                }
            }
        });

    }


}
