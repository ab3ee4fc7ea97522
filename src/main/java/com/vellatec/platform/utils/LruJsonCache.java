package com.vellatec.platform.utils;

import android.content.Context;

/**
 * Named JSON cache handle. The app only creates it; nothing is stored through it yet.
 */
public class LruJsonCache {

    public static LruJsonCache get(Context context, String cacheName) {
        return new LruJsonCache();
    }
}
