package com.vellatec.platform.widget.zoomimageview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that zooms with two fingers (from the fitted size up to MAX_ZOOM times it) and pans
 * with one finger while zoomed. A new drawable resets the zoom.
 */
public class PinchImageView extends ImageView {
    /**
     * This is the upper limit relative to the fitted scale. For example, a fitted scale of 0.5
     * allows zooming up to 2.0.
     */
    private static final float MAX_ZOOM = 4f;
    private final Matrix zoomMatrix = new Matrix();
    private final float[] values = new float[9];
    private ScaleGestureDetector scaleDetector;
    /** The layout's scale type while zoomed, null while not zoomed. */
    private ScaleType fitScaleType;
    private float fitScale;
    private float lastX, lastY;

    public PinchImageView(Context context) {
        super(context);
        init(context);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // With no drawable there is nothing to scale.
                if (getDrawable() == null) return false;
                if (fitScaleType == null) {
                    // Start from the matrix the layout's scale type produced, then zoom by matrix.
                    zoomMatrix.set(getImageMatrix());
                    zoomMatrix.getValues(values);
                    // Only the X scale is read, because every zoom applies the same factor to both
                    // axes.
                    fitScale = values[Matrix.MSCALE_X];
                    fitScaleType = getScaleType();
                    // The view only uses the image matrix in MATRIX mode. The earlier type is kept
                    // so a new drawable can restore it.
                    setScaleType(ScaleType.MATRIX);
                }
                zoomMatrix.getValues(values);
                float scale = values[Matrix.MSCALE_X];
                // This clamps the target scale to fitScale through fitScale * MAX_ZOOM and turns
                // it into a relative factor. Example: fitScale 1, scale 3.5 and a gesture of 1.5
                // give a target of 4 and a factor of about 1.14.
                float factor = Math.max(fitScale, Math.min(fitScale * MAX_ZOOM, scale * detector.getScaleFactor())) / scale;
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(zoomMatrix);
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Also called from the super constructor, before the fields are set.
        if (fitScaleType != null) {
            setScaleType(fitScaleType);
            // Back to unzoomed, so the next pinch reads the fitted matrix again.
            fitScaleType = null;
        }
        super.setImageDrawable(drawable);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event reaches the detector first, so it sees whole gestures, including one-finger
        // ones.
        scaleDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_POINTER_UP) {
            // Panning goes on from the finger that stays down.
            int keep = event.getActionIndex() == 0 ? 1 : 0;
            lastX = event.getX(keep);
            lastY = event.getY(keep);
        } else if (event.getPointerCount() == 1) {
            // Panning only works while zoomed.
            if (action == MotionEvent.ACTION_MOVE && fitScaleType != null) {
                zoomMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                setImageMatrix(zoomMatrix);
            }
            lastX = event.getX();
            lastY = event.getY();
        }
        // This always consumes the event and never calls super, so the view's own click handling
        // never runs.
        return true;
    }
}
