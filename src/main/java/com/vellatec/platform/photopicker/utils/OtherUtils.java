package com.vellatec.platform.photopicker.utils;

import android.os.Environment;

public class OtherUtils {

    /** true when external storage is mounted for reading and writing. */
    public static boolean isExternalStorageAvailable() {
        // A read-only mount reports MEDIA_MOUNTED_READ_ONLY and so gives false here.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
