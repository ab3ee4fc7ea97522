/*
 * Each instance wraps one private preferences file; reads take the caller's default, or "" for
 * strings, and each put commits one value in its own edit.
 */
package com.vellatec.platform.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences file of the given name; getString returns "" for a missing key.
 */
public class SPUtils {
    private final SharedPreferences sp;

    public SPUtils(Context context, String spName) {
        // MODE_PRIVATE keeps the file readable only by this app.
        sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return sp.getString(key, "");
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void putString(String key, String value) {
        // apply updates memory at once and disk in the background, so a read right after sees the
        // new value but a failed disk write is not reported.
        sp.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }
}
