package com.vellatec.platform.photopicker.utils;

import android.util.Log;

/**
 * Log wrapper of the photo picker; a null message is logged as "null".
 */
public class LogUtils {

    public static void e(String tag, String msg) {
        // String.valueOf turns a null message into "null", which Log accepts.
        Log.e(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
