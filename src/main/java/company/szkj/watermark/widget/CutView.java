/*
 * Keeps one box, a RectF in view pixels, that is placed lazily. A setter or a size change sets
 * needReset, and resetIfNeeded rebuilds the box from the margins once the view has a non-zero
 * size. onDraw, onTouchEvent and getCutArr each call it first, so all three see the same box. On
 * touch-down the code picks a corner near the finger or the box's inside. Moves then shift or
 * resize the box, clamped to the view and to minSize, and touch-up ends the drag.
 */
package company.szkj.watermark.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Selection box laid over a video or image: drag inside it to move it, drag a corner to resize it.
 * The box is in this view's pixels; callers divide it by the view's size.
 */
public class CutView extends View {

    /**
     * dragPart is NONE, MOVE, or a corner 0..3. Corner code relies on even numbers being left
     * corners and 0 and 1 being top corners.
     */
    private static final int NONE = -1, MOVE = 4;

    private final RectF box = new RectF();
    private final float[] margin = new float[4];
    /**
     * Starts true so the first draw, once the view has a size, places the box.
     */
    private boolean needReset = true;
    private boolean editInTop;
    private boolean fillRect;

    /**
     * How near a corner the finger must land to grab it, 24dp; it also caps how long the corner
     * marks are drawn.
     */
    private final float touchRange;
    /**
     * The smallest width or height that a corner drag can leave, 40dp.
     */
    private final float minSize;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();

    private int dragPart = NONE;
    private float lastX, lastY;

    public CutView(Context context) {
        this(context, null);
    }

    public CutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        touchRange = 24 * density;
        minSize = 40 * density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(density);
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setStrokeWidth(4 * density);
        shadePaint.setColor(0x99000000);
    }

    /** Puts the box back at the given distances from the view's edges (at its top part after setEditInTop). */
    public void setMargin(float left, float top, float right, float bottom) {
        margin[0] = left;
        margin[1] = top;
        margin[2] = right;
        margin[3] = bottom;
        needReset = true;
        invalidate();
    }

    /** The box starts over the top quarter of the view, where a watermark usually sits. */
    public void setEditInTop() {
        editInTop = true;
        needReset = true;
        invalidate();
    }

    /** true: the box itself is shaded (the area to cover); false: the outside is shaded (the area to cut away). */
    public void setFillRect(boolean fillRect) {
        this.fillRect = fillRect;
        shadePaint.setColor(fillRect ? 0x66FFFFFF : 0x99000000);
        invalidate();
    }

    /**
     * Returns a new array, in view pixels, with the same order as the RectF. Calling resetIfNeeded
     * first means a caller sees the placed box even before the first draw, as long as the view has
     * been laid out.
     */
    public float[] getCutArr() {
        resetIfNeeded();
        return new float[]{box.left, box.top, box.right, box.bottom};
    }

    /**
     * The view's size, not the box's; callers divide the box by this.
     */
    public int getRectWidth() {
        return getWidth();
    }

    public int getRectHeight() {
        return getHeight();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size places the box again from the margins, which drops any position the user
        // dragged to.
        needReset = true;
    }

    private void resetIfNeeded() {
        // While the size is still zero, the reset stays pending until layout gives the view a
        // size.
        if (!needReset || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        needReset = false;
        box.set(margin[0], margin[1], getWidth() - margin[2], getHeight() - margin[3]);
        if (editInTop) {
            // Example with minSize 120px: a view 800 high gives max(200, 120) = 200. A view 300
            // high gives max(75, 120) = 120. A view 100 high gives max(25, min(120, 100)) = 100,
            // so the box never grows past the view.
            box.bottom = box.top + Math.max(box.height() / 4, Math.min(minSize, box.height()));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        resetIfNeeded();
        if (fillRect) {
            canvas.drawRect(box, shadePaint);
        } else {
            // In the cut-away mode, four bands cover everything outside the box: above it, below
            // it, and left and right of it.
            canvas.drawRect(0, 0, getWidth(), box.top, shadePaint);
            canvas.drawRect(0, box.bottom, getWidth(), getHeight(), shadePaint);
            canvas.drawRect(0, box.top, box.left, box.bottom, shadePaint);
            canvas.drawRect(box.right, box.top, getWidth(), box.bottom, shadePaint);
        }
        canvas.drawRect(box, linePaint);
        // Example: a box 60 high with touchRange 72 gives marks 20 long, so marks on opposite
        // corners never meet.
        float len = Math.min(touchRange, Math.min(box.width(), box.height()) / 3);
        for (int i = 0; i < 4; i++) {
            float x = i % 2 == 0 ? box.left : box.right;
            float y = i < 2 ? box.top : box.bottom;
            float dx = i % 2 == 0 ? len : -len;
            float dy = i < 2 ? len : -len;
            canvas.drawLine(x, y, x + dx, y, cornerPaint);
            canvas.drawLine(x, y, x, y + dy, cornerPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                resetIfNeeded();
                dragPart = NONE;
                // corners 0..3: left-top, right-top, left-bottom, right-bottom
                for (int i = 0; i < 4 && dragPart == NONE; i++) {
                    float cx = i % 2 == 0 ? box.left : box.right;
                    float cy = i < 2 ? box.top : box.bottom;
                    if (Math.abs(x - cx) <= touchRange && Math.abs(y - cy) <= touchRange) {
                        dragPart = i;
                    }
                }
                // Corners are tested first, so a touch inside the box near a corner resizes rather
                // than moves.
                if (dragPart == NONE && box.contains(x, y)) {
                    dragPart = MOVE;
                }
                lastX = x;
                lastY = y;
                // Returning false for a touch outside the box means this view gets no further
                // events for that gesture.
                return dragPart != NONE;
            case MotionEvent.ACTION_MOVE:
                if (dragPart == MOVE) {
                    // The move is limited so the box stays inside the view. Example: with the
                    // right edge at 350 in a view 360 wide, a finger move of +30 shifts the box
                    // only 10.
                    float dx = Math.max(-box.left, Math.min(x - lastX, getWidth() - box.right));
                    float dy = Math.max(-box.top, Math.min(y - lastY, getHeight() - box.bottom));
                    box.offset(dx, dy);
                } else if (dragPart != NONE) {
                    // The finger is clamped to the view first. Each moved edge then stays at least
                    // minSize from the opposite edge, so the box cannot flip.
                    float nx = Math.max(0, Math.min(x, getWidth()));
                    float ny = Math.max(0, Math.min(y, getHeight()));
                    if (dragPart % 2 == 0) {
                        box.left = Math.min(nx, box.right - minSize);
                    } else {
                        box.right = Math.max(nx, box.left + minSize);
                    }
                    if (dragPart < 2) {
                        box.top = Math.min(ny, box.bottom - minSize);
                    } else {
                        box.bottom = Math.max(ny, box.top + minSize);
                    }
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragPart = NONE;
                return true;
        }
        return super.onTouchEvent(event);
    }
}
