/*
 * Renders a text string into a fixed-width ARGB bitmap, split into centered rows of equal
 * character count on a solid background. Color, typeface and text size are worked out first; the
 * bitmap height then follows from the row count. Invalid input returns null instead of a bitmap.
 */
package company.szkj.watermark.ui.imageframe;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;

import company.szkj.watermark.HexXorStringDecoder;
import company.szkj.watermark.dialog.StringDecoder;
import company.szkj.watermark.ui.center.CenterStringDecoder;

public class Text2BitmapUtils {

    private static final short[] shortTable = {22941, 19781};

    public Text2BitmapUtils() {
        // Parses a decoded string as a Float and prints it when the computed key is non-positive;
        // a non-numeric string would throw NumberFormatException here.
        int count = StringDecoder.computeKey();
        if (count <= 0) {
            Float f = Float.valueOf(HexXorStringDecoder.decodeHex("VwHghtDxBePG0kp6Q7tCJ"));
            System.out.println(f);
        }
    }

    /**
     * Renders the text into a bitmap of the given width, wrapped into rows of
     * at most {@code line} characters.
     */
    public static Bitmap getBitmap(Context context, String msg, int width, int line, int s,
                                   String color, String fontName, int bgColor) {
        // font family used when no font asset is given or it cannot be loaded
        String fontFamily = CenterStringDecoder.decodeChars(shortTable, 0, 2, 534);
        // Zero width, zero row length or empty text yields null.
        if (width == 0) {
            return null;
        }
        if (line == 0) {
            return null;
        }
        if (TextUtils.isEmpty(msg)) {
            return null;
        }
        int msgLength = msg.length();
        // s ends up as the number of characters per row
        int lineCount;
        if (msgLength <= s) {
            lineCount = 1;
        } else if (msgLength < line) {
            s = msgLength;
            lineCount = 1;
        } else {
            lineCount = (msgLength - 1) / line + 1;
            s = line;
        }
        // Text size equals the per-character width across 90% of the bitmap, e.g. width 500, s 10
        // gives 45.
        int textWidth = width * 9 / 10 / s;
        int colorInt;
        try {
            if (TextUtils.isEmpty(color)) {
                colorInt = -14544589;
            } else {
                colorInt = Color.parseColor(color);
            }
        } catch (Exception e) {
            // Color.parseColor throws on unrecognised strings, so the same fallback as an empty
            // color applies.
            colorInt = -14544589;
        }

        Typeface tf;
        try {
            if (TextUtils.isEmpty(fontName)) {
                tf = Typeface.create(fontFamily, Typeface.BOLD);
            } else {
                tf = Typeface.createFromAsset(context.getAssets(), fontName);
            }
        } catch (Exception e) {
            // A missing or unreadable asset font falls back to the bold default family.
            tf = Typeface.create(fontFamily, Typeface.BOLD);
        }

        Paint paint = new Paint();
        paint.setColor(colorInt);
        paint.setTypeface(tf);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setTextSize(textWidth);
        // The extra third of a text size below the last baseline leaves room for descenders, e.g.
        // 3*45+15 = 150.
        Bitmap canvasBmp = Bitmap.createBitmap(width, lineCount * textWidth + textWidth / 3, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(canvasBmp);
        canvas.drawColor(bgColor);
        int rowIndex = 0;
        while (rowIndex < lineCount) {
            // Row end index, clamped so the last row stops at the message end (20..25 above).
            int lenR = (rowIndex + 1) * s;
            if (lenR >= msgLength) {
                lenR = msgLength;
            }
            // rows are centered horizontally
            int xR;
            if (msgLength < s) {
                // Centers using the real character count when the text is shorter than a full row.
                xR = (width - msgLength * textWidth) / 2;
            } else {
                xR = (width - s * textWidth) / 2;
            }
            // Baselines sit one text size apart, so row rowIndex ends at (rowIndex+1)*textWidth.
            canvas.drawText(msg, rowIndex * s, lenR, xR, (rowIndex + 1) * textWidth, paint);
            rowIndex++;
        }
        return canvasBmp;
    }
}
