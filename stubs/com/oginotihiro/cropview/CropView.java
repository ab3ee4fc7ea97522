// Stand-in for com.oginotihiro.cropview.CropView (CropView library): shows an image with a centred crop frame of a set aspect.
package com.oginotihiro.cropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * The frame is fixed once initialize runs and this stub handles no touch, so the user cannot
 * change which part of the image is cropped, unlike the CropView library, where the user adjusts
 * the crop by touch.
 */
public class CropView extends ImageView {
    private static final int MAX_SIDE = 2048;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Uri source;
    private int aspectX = 1;
    private int aspectY = 1;
    private Bitmap bitmap;
    /** The crop frame, in the bitmap's pixels. */
    private final Rect frame = new Rect();

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public CropView of(Uri source) {
        this.source = source;
        return this;
    }

    public CropView withAspect(int x, int y) {
        this.aspectX = x;
        this.aspectY = y;
        return this;
    }

    /** Loads the image (scaled down to at most 2048 px a side) and fits the largest centred frame of the aspect in it. */
    public void initialize(Context context) {
        bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = CropUtil.openInput(context, source)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            try (InputStream in = CropUtil.openInput(context, source)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | RuntimeException e) {
            bitmap = null;
        }
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = width * aspectY / aspectX;
            if (height > bitmap.getHeight()) {
                height = bitmap.getHeight();
                width = Math.max(1, height * aspectX / aspectY);
            }
            height = Math.max(1, height);
            int left = (bitmap.getWidth() - width) / 2;
            int top = (bitmap.getHeight() - height) / 2;
            frame.set(left, top, left + width, top + height);
        }
        setImageBitmap(bitmap);
    }

    /** The part of the image inside the frame, or null when no image was loaded. */
    public Bitmap getOutput() {
        return bitmap == null ? null
                : Bitmap.createBitmap(bitmap, frame.left, frame.top, frame.width(), frame.height());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        RectF shown = new RectF(frame);
        getImageMatrix().mapRect(shown);
        shown.offset(getPaddingLeft(), getPaddingTop());
        canvas.save();
        canvas.clipOutRect(shown);
        canvas.drawColor(0x99000000);
        canvas.restore();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
        canvas.drawRect(shown, paint);
    }
}
