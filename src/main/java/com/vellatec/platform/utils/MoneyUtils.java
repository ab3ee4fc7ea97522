/*
 * Gives the current date as an eight-digit string.
 */
package com.vellatec.platform.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MoneyUtils {

    /** Today as digits "yyyyMMdd". */
    public static String getCurTimeInt() {
        // A new formatter per call avoids sharing a SimpleDateFormat across threads.
        return new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
    }
}
