package com.vellatec.platform.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AttrsUtils {

    /** The items of a string-array resource, in order. */
    public static List<String> getListFormArray(Context context, int arrayResId) {
        // Copied into an ArrayList so callers can add and remove items.
        return new ArrayList<>(Arrays.asList(context.getResources().getStringArray(arrayResId)));
    }
}
