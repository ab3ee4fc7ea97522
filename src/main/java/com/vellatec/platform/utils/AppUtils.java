/*
 * Reads the app's version name into an AppInfo, and offers a local file to other apps through the
 * system share chooser.
 */
package com.vellatec.platform.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class AppUtils {

    public static AppInfo getAppInfo(Context context) {
        // The version name is "" when the package info can't be read, as PkgUtil falls back to
        // that.
        return new AppInfo(PkgUtil.getAppVersionName(context));
    }

    /**
     * Offers the file to other apps through the system share chooser.
     */
    public static void shareBySystem(Activity activity, String path, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // A null title leaves the chooser's heading to the system.
        activity.startActivity(Intent.createChooser(intent, null));
    }

    public static class AppInfo {
        private final String versionName;

        AppInfo(String versionName) {
            this.versionName = versionName;
        }

        public String getVersionName() {
            return versionName;
        }
    }
}
