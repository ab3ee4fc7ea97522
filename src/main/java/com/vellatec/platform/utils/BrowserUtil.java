package com.vellatec.platform.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a link in another app: the browser, or QQ for a chat or a group. Nothing happens (apart
 * from a log line) when no app can open it.
 */
public class BrowserUtil {

    public static void linkToWebSite(Context context, String url) {
        open(context, url);
    }

    /** Opens a QQ chat with the given QQ number. */
    public static void jumpToQQ(Context context, String qq) {
        // qq is appended as it is, without URL encoding.
        open(context, "mqqwpa://im/chat?chat_type=wpa&uin=" + qq);
    }

    /** Opens the QQ group with the given group key. */
    public static void jumpToQQGroup(Context context, String key) {
        // key ends a parameter of an already percent-encoded URL and is appended without encoding.
        open(context, "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key);
    }

    private static void open(Context context, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // NEW_TASK lets a context that is not an activity start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.e("BrowserUtil", uri, e);
        }
    }
}
