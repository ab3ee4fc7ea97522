package com.vellatec.platform.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.vellatec.platform.common.OnSuccessListener;

/**
 * Opens this app's page in the app store so the user can rate it.
 */
public class AppInstallationUtil {

    public static void pingjiaMyApp(Activity activity) {
        // Same as the method below, with no callback.
        pingjiaMyApp(activity, null);
    }

    /**
     * success once the store page has been started, failed when no app can open it.
     */
    public static void pingjiaMyApp(Activity activity, OnSuccessListener listener) {
        String uri = "market://details?id=" + activity.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.e("AppInstallationUtil", uri, e);
            if (listener != null) listener.failed(e.getMessage());
            return;
        }
        // success gets the store URI that was opened, not any answer from the store.
        if (listener != null) listener.success(uri);
    }
}
