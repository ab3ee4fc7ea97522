package com.vellatec.platform.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.vellatec.platform.widget.dailog.LDialog;

/**
 * Toasts, and message dialogs built on LDialog (so LDialog.alertDialog tells whether one is open).
 */
public class AlertUtil {

    /**
     * Toast needs a Looper thread, so call these from the main thread.
     */
    public static void showLong(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public static void showShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showDialogAlert(Activity mActivity, String msg) {
        // Opening through LDialog keeps its record of an open dialog current.
        LDialog.openMessageDialog(msg, mActivity);
    }

    /**
     * Back and outside touches do not close it; only its OK button does.
     */
    public static void showDialogAlertNotCancel(Activity mActivity, String msg) {
        LDialog.openMessageDialog(false, null, null, msg, null, mActivity);
    }
}
