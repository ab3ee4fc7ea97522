package com.frame.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

/**
 * RoundButton's background: a GradientDrawable that remembers its stroke width so the stroke
 * color can be changed on its own.
 */
public class RoundButtonDrawable extends GradientDrawable {
    /**
     * Width from the last setStrokeData call; it stays 0 until then.
     */
    private int strokeWidth;

    /**
     * RoundButton declares no styleable attributes, so the drawable starts plain and RoundButton
     * sets its color and radius.
     */
    public static RoundButtonDrawable createFromAttributes(Context context, AttributeSet attrs, int defStyle) {
        return new RoundButtonDrawable();
    }

    public void setStrokeData(int width, int color) {
        strokeWidth = width;
        setStroke(width, color);
    }

    /**
     * Keeps the width from setStrokeData, so before that call this draws a stroke of width 0.
     */
    public void setStrokeColor(int color) {
        setStroke(strokeWidth, color);
    }
}
