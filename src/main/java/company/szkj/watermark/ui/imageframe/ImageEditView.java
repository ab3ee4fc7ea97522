/*
 * Draws one bitmap layer through a matrix built from the bean's centre, scale and degree, and
 * turns touches into a drag, a two-finger scale and rotate, an icon tap or a click. The bean holds
 * all the layer state: moveCenterTo is the one place that writes the centre, and it clamps the
 * centre and recomputes bean.x and bean.y; updateMatrix rebuilds the matrix and corners from the
 * bean before each draw and hit test. ACTION_DOWN picks a mode, later events act on that mode, and
 * ACTION_UP reports a delete, edit, click or finished step. setInitParam must come before sizing
 * or touches, because both read the bean and bitmap.
 */
package company.szkj.watermark.ui.imageframe;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * One layer of the editor: the bitmap drawn at the bean's centre, scale and degree over the whole
 * container. One finger drags it, two fingers scale and rotate it; while editable it shows a
 * frame with the delete icon (top left) and the edit icon (top right). Every change is written
 * back into the bean, so a rebuilt layer comes back where it was.
 */
public class ImageEditView extends View {

    /**
     * onScale fires at most once per two-finger gesture, onImageOutBorder on every clamped centre,
     * and onCompleteOneStep after a gesture that changed the layer.
     */
    public interface OnOperationListener {
        void onEdit();

        void onDelete();

        void onScale(float scale);

        void onCompleteOneStep();

        void onImageOutBorder();
    }

    // same floor as getZoomToHalfZditWidth
    private static final float MIN_SCALE = 0.05f;
    /**
     * DELETE and EDIT are set when a finger goes down on an icon and act only if it also lifts
     * there; CLICK is a hit on a layer that is not editable.
     */
    private static final int NONE = 0, DRAG = 1, ZOOM = 2, EDIT = 3, DELETE = 4, CLICK = 5;

    private Bitmap bitmap;
    private Drawable editIcon;
    private Drawable deleteIcon;
    private DiyLayerBean bean;
    private boolean editable;
    private boolean locationComplete;
    private OnOperationListener listener;

    private final Matrix matrix = new Matrix();
    private final Matrix inverse = new Matrix();
    private final float[] corners = new float[8];
    private final Path border = new Path();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Serves both as the drawn icon's side and as the hit radius, so the touch circle reaches
     * twice as far as the drawn half-size.
     */
    private final int iconSize;

    private int mode = NONE;
    /**
     * Reset on each down and set by any drag or zoom move; it decides whether the up counts as a
     * step.
     */
    private boolean changed;
    private boolean scaleWarned;
    /**
     * The start values are captured when the second finger lands, and each zoom move is computed
     * from them rather than step by step, so rounding does not build up.
     */
    private float lastX, lastY, startDistance, startAngle, startScale, startDegree;

    public ImageEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // 24 dp, for example 72 px at density 3.
        iconSize = (int) (24 * density);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(1.5f * density);
    }

    public void setInitParam(boolean editable, Drawable editIcon, Drawable deleteIcon, Bitmap bitmap, DiyLayerBean bean) {
        this.editable = editable;
        this.editIcon = editIcon;
        this.deleteIcon = deleteIcon;
        this.bitmap = bitmap;
        this.bean = bean;
        invalidate();
    }

    public void setOnOperationListener(OnOperationListener listener) {
        this.listener = listener;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        invalidate();
    }

    /** Once the location is complete, a new size of the container no longer re-centres the layer. */
    public void setLocationComplete(boolean locationComplete) {
        this.locationComplete = locationComplete;
    }

    public void setCenterPoint(PointF point) {
        moveCenterTo(point.x, point.y);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A layer never moved by the user starts in the middle.
        if (!locationComplete && !bean.isUpdate) {
            moveCenterTo(w / 2f, h / 2f);
        }
    }

    /**
     * Keeps the centre inside the limits of the bean. They are the frame's edges in the parent of
     * the container, so this view's origin sits at (leftLimit, topLimit); without limits the view's
     * own size is the frame.
     */
    private void moveCenterTo(float x, float y) {
        // With leftLimit 100 and rightLimit 500, maxX is 400, so x = 450 clamps to 400 and reports
        // out of border. Only the centre is clamped, so half of the scaled bitmap can still hang
        // past the frame.
        float maxX = bean.rightLimit > bean.leftLimit ? bean.rightLimit - bean.leftLimit : getWidth();
        float maxY = bean.bottomLimit > bean.topLimit ? bean.bottomLimit - bean.topLimit : getHeight();
        float cx = Math.max(0, Math.min(x, maxX));
        float cy = Math.max(0, Math.min(y, maxY));
        if (cx != x || cy != y) {
            listener.onImageOutBorder();
        }
        bean.centerPointX = cx;
        bean.centerPointY = cy;
        // Top-left of the scaled, unrotated bitmap: a width of 200, scale 0.5 and cx 150 give x =
        // 100.
        bean.x = cx - bitmap.getWidth() * bean.scale / 2f;
        bean.y = cy - bitmap.getHeight() * bean.scale / 2f;
    }

    private void updateMatrix() {
        // Centring on the origin before scaling and rotating makes the bitmap's centre the pivot;
        // the last translate places it at the bean's centre. The corners come out in order
        // top-left, top-right, bottom-right and bottom-left of the bitmap, so they follow its
        // rotation.
        matrix.reset();
        matrix.postTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
        matrix.postScale(bean.scale, bean.scale);
        matrix.postRotate(bean.degree);
        matrix.postTranslate(bean.centerPointX, bean.centerPointY);
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        float[] src = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(corners, src);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        updateMatrix();
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        if (!editable) {
            return;
        }
        border.reset();
        border.moveTo(corners[0], corners[1]);
        // Adds the other three corners; close() draws the last edge.
        for (int i = 2; i < 8; i += 2) {
            border.lineTo(corners[i], corners[i + 1]);
        }
        border.close();
        canvas.drawPath(border, borderPaint);
        // The icons sit on the mapped corners, so they turn with the layer.
        drawIcon(canvas, deleteIcon, corners[0], corners[1]);
        drawIcon(canvas, editIcon, corners[2], corners[3]);
    }

    private void drawIcon(Canvas canvas, Drawable icon, float x, float y) {
        if (icon != null) {
            int half = iconSize / 2;
            icon.setBounds((int) x - half, (int) y - half, (int) x + half, (int) y + half);
            icon.draw(canvas);
        }
    }

    private boolean onIcon(Drawable icon, float iconX, float iconY, float x, float y) {
        // With iconSize 72, a touch within 72 px of the corner hits, although the icon is drawn
        // only 36 px either way.
        return editable && icon != null && Math.hypot(x - iconX, y - iconY) <= iconSize;
    }

    private boolean onBitmap(float x, float y) {
        updateMatrix();
        // Maps the touch back into bitmap pixels, so a rotated layer is tested against its plain
        // rectangle.
        matrix.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= bitmap.getWidth() && p[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Corners must match the current bean before the icon tests. Icons are tested
                // before the bitmap, so a touch near a corner goes to the icon.
                updateMatrix();
                changed = false;
                if (onIcon(deleteIcon, corners[0], corners[1], x, y)) {
                    mode = DELETE;
                } else if (onIcon(editIcon, corners[2], corners[3], x, y)) {
                    mode = EDIT;
                } else if (onBitmap(x, y)) {
                    // a layer below the top one is only picked: the click brings it up
                    mode = editable ? DRAG : CLICK;
                } else {
                    mode = NONE;
                    // Returning false lets the touch reach the views underneath.
                    return false;
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only a drag or zoom with exactly two fingers starts a zoom; a third finger
                // changes nothing.
                if ((mode == DRAG || mode == ZOOM) && event.getPointerCount() == 2) {
                    mode = ZOOM;
                    scaleWarned = false;
                    startDistance = distance(event);
                    startAngle = angle(event);
                    startScale = bean.scale;
                    startDegree = bean.degree;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    // The finger's movement is added to the centre; after a clamp, lastX still
                    // follows the finger, so the layer lags behind it.
                    moveCenterTo(bean.centerPointX + x - lastX, bean.centerPointY + y - lastY);
                    lastX = x;
                    lastY = y;
                    changed = true;
                    invalidate();
                } else if (mode == ZOOM && event.getPointerCount() >= 2 && startDistance > 0) {
                    // A startScale of 1, a start distance of 200 and a current distance of 300
                    // give 1.5, never below 0.05.
                    float scale = Math.max(MIN_SCALE, startScale * distance(event) / startDistance);
                    // enlarging past the bitmap's own pixels blurs it: warn once a gesture
                    if (!scaleWarned && scale > 1f && scale > startScale) {
                        scaleWarned = true;
                        listener.onScale(scale);
                    }
                    bean.scale = scale;
                    // Adds the turn of the finger line since the start; % 360 keeps the degree
                    // within (-360, 360).
                    bean.degree = (startDegree + angle(event) - startAngle) % 360;
                    // Re-clamps the centre and recomputes bean.x and bean.y, which depend on the
                    // new scale.
                    moveCenterTo(bean.centerPointX, bean.centerPointY);
                    changed = true;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                if (mode == ZOOM) {
                    // the finger that stays goes on dragging
                    int stay = event.getActionIndex() == 0 ? 1 : 0;
                    lastX = event.getX(stay);
                    lastY = event.getY(stay);
                    mode = DRAG;
                }
                return true;
            case MotionEvent.ACTION_UP:
                updateMatrix();
                // Sliding off the icon before lifting cancels the tap.
                if (mode == DELETE && onIcon(deleteIcon, corners[0], corners[1], x, y)) {
                    listener.onDelete();
                } else if (mode == EDIT && onIcon(editIcon, corners[2], corners[3], x, y)) {
                    listener.onEdit();
                } else if (mode == CLICK) {
                    performClick();
                } else if (changed) {
                    bean.isUpdate = true;
                    listener.onCompleteOneStep();
                }
                mode = NONE;
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancel reports nothing; any changes already made stay in the bean, but
                // isUpdate is not set.
                mode = NONE;
                return true;
        }
        return super.onTouchEvent(event);
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private static float angle(MotionEvent event) {
        // Direction from pointer 0 to pointer 1 in degrees, within (-180, 180].
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
