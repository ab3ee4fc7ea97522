package com.vellatec.platform.widget.pulltorefresh.base;

/**
 * Holds the process-wide pull-to-refresh sound switch.
 */
public class PullToRefreshBase {
    /**
     * Static and mutable, shared by the whole process, and false until something sets it.
     */
    public static boolean PULLTOREFRESH_VOICE_SWITCH;
}
