package com.vellatec.platform.utils;

import android.app.Activity;
import android.os.Build;

public class DevicesUtil {

    /** Brand of the device, e.g. "Xiaomi". */
    public static String getPhoneName() {
        return Build.BRAND;
    }

    /** Model of the device. */
    public static String getPhoneType() {
        return Build.MODEL;
    }

    public static void closeSoftKeyBoard(Activity activity) {
        // Hides the keyboard for the focused view, or for the window when nothing has focus.
        KeyboardUtils.hideSoftInput(activity);
    }
}
