package com.vellatec.platform.utils;

/**
 * Click debounce shared by all callers.
 */
public class OnClickUtil {
    private static final long MIN_INTERVAL = 500;
    /**
     * Shared static state, so a click on one view blocks clicks on any other view. Not
     * synchronized.
     */
    private static long lastClickTime;

    /** true when called again within MIN_INTERVAL ms of the last accepted click. */
    public static boolean isTooFast() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < MIN_INTERVAL) {
            return true;
        }
        // Only accepted clicks move the window, so fast tapping lets one click through every 500
        // ms.
        lastClickTime = now;
        return false;
    }
}
