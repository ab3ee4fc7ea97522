package com.vellatec.platform.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Conversions for the "yyyy-MM-dd HH:mm:ss" time strings the backend returns.
 */
public class TimeUtils {
    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * -1 when the string is not in the default pattern.
     */
    public static long string2Milliseconds(String time) {
        try {
            // Uses the default locale and time zone. A ParseException gives -1; a null string
            // throws.
            return new SimpleDateFormat(DEFAULT_PATTERN, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static Date string2Date(String time) {
        // A string that can't be parsed gives new Date(-1), one millisecond before the epoch.
        return new Date(string2Milliseconds(time));
    }

    /** The day as "yyyy-MM-dd". */
    public static String milliseconds2StringOnlyDay(long milliseconds) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(milliseconds));
    }
}
