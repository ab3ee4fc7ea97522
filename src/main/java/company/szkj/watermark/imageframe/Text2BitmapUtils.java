/*
 * Renders a string as wrapped, horizontally centred text on a new solid-background bitmap. It
 * picks a characters-per-line count and derives a text size so that many characters span nine
 * tenths of the width. It then sizes the bitmap to the line count and draws each slice of the
 * string as its own line, falling back to fixed defaults when the colour or font fails.
 */
package company.szkj.watermark.imageframe;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;

public class Text2BitmapUtils {

    /**
     * Draws the text onto a new bitmap of the given width, wrapping it after
     * lineWordsNum characters. Returns null when width or lineWordsNum is 0
     * or the text is empty.
     */
    public static Bitmap getBitmap(Context context, String srcText, int width, int lineWordsNum, int minWordsNum, String color, String typeFacePath, int bgColor) {
        if (width == 0) {
            return null;
        }
        if (lineWordsNum == 0) {
            return null;
        }
        if (TextUtils.isEmpty(srcText)) {
            return null;
        }

        int textLength = srcText.length();
        int wordsPerLine;
        int lineNum;
        if (textLength <= minWordsNum) {
            // short text is sized as if minWordsNum characters filled the line
            wordsPerLine = minWordsNum;
            lineNum = 1;
        } else if (textLength < lineWordsNum) {
            wordsPerLine = textLength;
            lineNum = 1;
        } else {
            wordsPerLine = lineWordsNum;
            // Ceiling division: 25 characters at 10 per line gives 24/10+1 = 3 lines.
            lineNum = (textLength - 1) / lineWordsNum + 1;
        }
        // Treats each character as about textSize wide, so width 1000 at 10 per line gives
        // 1000*9/10/10 = 90.
        int textSize = width * 9 / 10 / wordsPerLine;

        int defaultColor = -14544589;
        int textColor = defaultColor;
        // Any exception from Color.parseColor falls back to the default colour.
        try {
            if (!TextUtils.isEmpty(color)) {
                textColor = Color.parseColor(color);
            }
        } catch (Exception e) {
            textColor = defaultColor;
        }

        Typeface typeface;
        try {
            if (!TextUtils.isEmpty(typeFacePath)) {
                typeface = Typeface.createFromAsset(context.getAssets(), typeFacePath);
            } else {
                typeface = Typeface.create("宋体", Typeface.BOLD);
            }
        } catch (Exception e) {
            typeface = Typeface.create("宋体", Typeface.BOLD);
        }

        Paint paint = new Paint();
        paint.setColor(textColor);
        paint.setTypeface(typeface);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setTextSize(textSize);

        // Height is one textSize per line plus a third more below the last baseline, so 3 lines at
        // 90 give 300.
        Bitmap bitmap = Bitmap.createBitmap(width, lineNum * textSize + textSize / 3, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(bgColor);

        for (int i = 0; i < lineNum; i++) {
            int line = i + 1;
            int start = i * wordsPerLine;
            int end = line * wordsPerLine;
            // The last line is clipped to the string's end, so it may hold fewer characters.
            if (end >= textLength) {
                end = textLength;
            }
            // centre the line horizontally
            int x;
            // Only text shorter than minWordsNum reaches this branch, so it is centred by its real
            // length rather than the padded line width.
            if (textLength < wordsPerLine) {
                x = (width - textLength * textSize) / 2;
            } else {
                x = (width - wordsPerLine * textSize) / 2;
            }
            // The y coordinate is the baseline, placed at line*textSize for each line.
            canvas.drawText(srcText, start, end, x, line * textSize, paint);
        }
        return bitmap;
    }
}
