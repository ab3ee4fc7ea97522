// Stand-in for com.jaygoo.widget.RangeSeekBar (RangeSeekBar library 2.x): a bar with two draggable thumbs choosing a range.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeSeekBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private float min = 0;
    private float max = 100;
    private float reserve = 0;
    private int cellsCount = 1;
    private float leftValue = 0;
    private float rightValue = 100;
    private Boolean draggingLeft;
    private OnRangeChangedListener listener;

    /**
     * The attribute set only reaches View. The library reads its range, mode and look from its own
     * XML attributes, but this stub starts at 0 to 100 whatever the layout sets, until setRange is
     * called.
     */
    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 12 * getResources().getDisplayMetrics().density;
    }

    /** min..max, the two thumbs at least reserve apart; cellsCount above 1 snaps values to that many steps. */
    public void setRange(float min, float max, float reserve, int cellsCount) {
        this.min = min;
        this.max = max;
        this.reserve = Math.min(reserve, max - min);
        this.cellsCount = cellsCount;
        setValue(leftValue, rightValue);
    }

    public void setValue(float left, float right) {
        leftValue = Math.max(min, Math.min(left, max - reserve));
        rightValue = Math.min(max, Math.max(right, leftValue + reserve));
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, leftValue, rightValue, false);
        }
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (radius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private float trackStart() {
        return getPaddingLeft() + radius;
    }

    private float trackWidth() {
        return Math.max(1, getWidth() - getPaddingRight() - radius - trackStart());
    }

    private float toX(float value) {
        return trackStart() + (max > min ? (value - min) / (max - min) : 0) * trackWidth();
    }

    private float toValue(float x) {
        float fraction = Math.max(0, Math.min(1, (x - trackStart()) / trackWidth()));
        if (cellsCount > 1) {
            fraction = Math.round(fraction * cellsCount) / (float) cellsCount;
        }
        return min + fraction * (max - min);
    }

    /**
     * Only a grey track, the chosen span and two plain thumbs are drawn, in fixed colours; the
     * library also draws configured thumb images, tick marks and value indicators.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        paint.setStrokeWidth(radius / 3);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(trackStart(), y, trackStart() + trackWidth(), y, paint);
        paint.setColor(0xFF4A90E2);
        canvas.drawLine(toX(leftValue), y, toX(rightValue), y, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(toX(leftValue), y, radius, paint);
        canvas.drawCircle(toX(rightValue), y, radius, paint);
        paint.setColor(0xFF4A90E2);
        canvas.drawCircle(toX(leftValue), y, radius / 2, paint);
        canvas.drawCircle(toX(rightValue), y, radius / 2, paint);
    }

    /** A touch takes the nearer thumb and drags it, keeping it on its own side of the other. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float toLeft = Math.abs(x - toX(leftValue));
                float toRight = Math.abs(x - toX(rightValue));
                draggingLeft = toLeft < toRight || (toLeft == toRight && x < toX(leftValue));
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this, draggingLeft);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (draggingLeft == null) {
                    return false;
                }
                if (draggingLeft) {
                    leftValue = Math.max(min, Math.min(toValue(x), rightValue - reserve));
                } else {
                    rightValue = Math.min(max, Math.max(toValue(x), leftValue + reserve));
                }
                invalidate();
                if (listener != null) {
                    listener.onRangeChanged(this, leftValue, rightValue, true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (draggingLeft != null && listener != null) {
                    listener.onStopTrackingTouch(this, draggingLeft);
                }
                draggingLeft = null;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
