package com.vellatec.platform.utils;

import android.content.Context;

/**
 * Named JSON cache handle. The app only creates it and never reads or writes through it.
 */
public class LruJsonCache {

    public static LruJsonCache get(Context context, String cacheName) {
        // The arguments are ignored; each call returns a new, unconnected instance.
        return new LruJsonCache();
    }
}
