// Stand-in for com.qq.e.comm.managers.GDTAdSdk (Tencent GDT ad SDK, not rebuilt): the ad service never starts here.
package com.qq.e.comm.managers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class GDTAdSdk {

    public static void initWithoutStart(Context context, String appId) {
    }

    /** Reports onStartFailed: there is no ad service in this build. */
    public static void start(final OnStartListener listener) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onStartFailed(new IllegalStateException("no ad service in this build")));
    }

    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }
}
