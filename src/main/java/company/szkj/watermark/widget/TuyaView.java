/*
 * Stores each stroke as a Path paired with its own Paint, at the same index in two parallel lists.
 * Touch-down creates both with the colour set at that moment, moves extend currentPath, and
 * touch-up or cancel ends the stroke. onDraw paints the lists in order, so later strokes lie on
 * top, and backPath removes the newest pair.
 */
package company.szkj.watermark.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Free drawing: while draw mode is on, each finger stroke becomes a path in the current colour.
 * Touches pass through while it is off.
 */
public class TuyaView extends View {

    public interface OnTouchListener {
        void onDown();

        void onUp();
    }

    /**
     * paths and paints always change together, so index i in one list belongs with index i in the
     * other.
     */
    private final ArrayList<Path> paths = new ArrayList<>();
    private final ArrayList<Paint> paints = new ArrayList<>();
    private final float strokeWidth;
    private int paintColor = Color.RED;
    private boolean drawMode;
    private Path currentPath;
    private OnTouchListener onTouchListener;

    public TuyaView(Context context) {
        this(context, null);
    }

    public TuyaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeWidth = 4 * getResources().getDisplayMetrics().density;
    }

    public void setDrawMode(boolean drawMode) {
        this.drawMode = drawMode;
    }

    /**
     * Only later strokes take this colour, because each stroke keeps the Paint made at its own
     * touch-down.
     */
    public void setNewPaintColor(int color) {
        paintColor = color;
    }

    /**
     * This is an overload that takes the nested interface; it is separate from View's own touch
     * listener.
     */
    public void setOnTouchListener(OnTouchListener listener) {
        onTouchListener = listener;
    }

    /** Takes back the last stroke. */
    public void backPath() {
        // On an empty list this does nothing. Called mid-stroke, it drops the stroke still being
        // drawn, which then keeps growing but is no longer painted.
        if (!paths.isEmpty()) {
            paths.remove(paths.size() - 1);
            paints.remove(paints.size() - 1);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < paths.size(); i++) {
            canvas.drawPath(paths.get(i), paints.get(i));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!drawMode) {
            // Returning false leaves the gesture to the views beneath. The mode is checked on
            // every event, so turning it off mid-stroke ignores the rest of that stroke.
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeWidth(strokeWidth);
                paint.setColor(paintColor);
                currentPath = new Path();
                currentPath.moveTo(x, y);
                // a dot for a plain tap
                currentPath.lineTo(x + 0.1f, y);
                paths.add(currentPath);
                paints.add(paint);
                if (onTouchListener != null) {
                    onTouchListener.onDown();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // currentPath is null when no touch-down started a stroke, so such a move is
                // ignored.
                if (currentPath != null) {
                    currentPath.lineTo(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                currentPath = null;
                if (onTouchListener != null) {
                    onTouchListener.onUp();
                }
                break;
        }
        invalidate();
        return true;
    }
}
