/*
 * Keeps one bitmap and a Matrix that maps bitmap pixels to view coordinates; drawing, hit tests
 * and gestures all go through that matrix. ensureMatrix sets up the matrix lazily, once both a
 * bitmap and a non-zero size exist, and setting a new image makes it start again. A gesture starts
 * only when the down lands on the image, and each move then changes the matrix with
 * post-operations, so every step applies in view space. The listener hears about delete taps and
 * about the sticker being picked.
 */
package com.solrevel.photoframe.stickerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Full-size overlay that draws one image through a matrix. One finger drags it, two fingers
 * scale and rotate it. While in edit it also draws a border and a delete control.
 */
public class StickerView extends View {

    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    /**
     * Stays false until the first centring has been applied for the current bitmap.
     */
    private boolean matrixReady;
    private boolean inEdit;
    /**
     * Set only when a down landed on the image; moves are ignored while it is false.
     */
    private boolean dragging;
    /**
     * The previous pointer position, finger distance and angle, from which each move is turned
     * into a delta.
     */
    private float lastX, lastY, lastDistance, lastAngle;
    private OperationListener listener;
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 15dp in pixels, used as the radius of both the drawn delete circle and its hit area.
     */
    private final float deleteRadius;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        deleteRadius = 15 * density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        borderPaint.setColor(Color.WHITE);
        deletePaint.setStrokeWidth(2 * density);
        deletePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setImageResource(int resId) {
        // decodeResource returns null for an unknown id; the view then draws nothing.
        bitmap = BitmapFactory.decodeResource(getResources(), resId);
        // Makes ensureMatrix centre the view again for the new image's size.
        matrixReady = false;
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener listener) {
        this.listener = listener;
    }

    // Centres the image once the view has a size; an image larger than the view is scaled to
    // fit half of it. Returns false while there is nothing to draw.
    private boolean ensureMatrix() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        if (!matrixReady) {
            float w = getWidth(), h = getHeight();
            int bw = bitmap.getWidth(), bh = bitmap.getHeight();
            float scale = 1f;
            // Only images larger than the view are scaled. In a 1000x800 view a 2000x1000 image
            // gets min(0.25, 0.4) = 0.25 and is drawn at 500x250.
            if (bw > w || bh > h) {
                scale = Math.min(w / 2 / bw, h / 2 / bh);
            }
            matrix.setScale(scale, scale);
            // The translation after scaling centres the scaled size: (1000 - 500) / 2 = 250 and
            // (800 - 250) / 2 = 275.
            matrix.postTranslate((w - bw * scale) / 2, (h - bh * scale) / 2);
            matrixReady = true;
        }
        return true;
    }

    // Image corners in view coordinates: top-left, top-right, bottom-right, bottom-left.
    private float[] corners() {
        float bw = bitmap.getWidth(), bh = bitmap.getHeight();
        float[] pts = {0, 0, bw, 0, bw, bh, 0, bh};
        // The corners follow rotation and scale, which is why onDraw draws the border as four
        // lines rather than a rect.
        matrix.mapPoints(pts);
        return pts;
    }

    private boolean onDelete(float x, float y) {
        float[] c = corners();
        // The hit area is a circle around the top-right corner (indices 2 and 3), the same spot
        // where onDraw puts the control.
        return Math.hypot(x - c[2], y - c[3]) <= deleteRadius;
    }

    private boolean onImage(float x, float y) {
        Matrix inverse = new Matrix();
        // A matrix scaled to zero cannot be inverted, so it counts as no hit.
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] p = {x, y};
        // Mapping the touch back into bitmap pixels lets a rotated image be tested against a plain
        // rectangle.
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= bitmap.getWidth() && p[1] <= bitmap.getHeight();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Applies the first centring as soon as the view has a size.
        ensureMatrix();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!ensureMatrix()) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        if (!inEdit) {
            return;
        }
        float[] c = corners();
        for (int i = 0; i < 8; i += 2) {
            // (i + 2) % 8 wraps the last corner back to the first, which closes the outline.
            canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], borderPaint);
        }
        // Delete control: red circle with a white X at the top-right corner.
        float x = c[2], y = c[3], d = deleteRadius * 0.4f;
        deletePaint.setColor(Color.RED);
        canvas.drawCircle(x, y, deleteRadius, deletePaint);
        deletePaint.setColor(Color.WHITE);
        canvas.drawLine(x - d, y - d, x + d, y + d, deletePaint);
        canvas.drawLine(x - d, y + d, x + d, y - d, deletePaint);
    }

    private static float distance(MotionEvent e) {
        return (float) Math.hypot(e.getX(0) - e.getX(1), e.getY(0) - e.getY(1));
    }

    private static float angle(MotionEvent e) {
        return (float) Math.toDegrees(Math.atan2(e.getY(1) - e.getY(0), e.getX(1) - e.getX(0)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                // With no bitmap or no size the down is refused, so the view gets none of the
                // gesture's later events.
                if (!ensureMatrix()) {
                    return false;
                }
                float x = event.getX(), y = event.getY();
                // The delete control is checked before the image, because it sits on the corner
                // and partly outside the image.
                if (inEdit && onDelete(x, y)) {
                    if (listener != null) {
                        listener.onDeleteClick();
                    }
                    return true;
                }
                if (!onImage(x, y)) {
                    // A touch outside the image is not consumed, so views beneath can handle it.
                    return false;
                }
                if (listener != null) {
                    // Every pick calls onEdit and then onTop before the drag starts.
                    listener.onEdit(this);
                    listener.onTop(this);
                }
                dragging = true;
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Stores the first two pointers' spread and angle as the baseline for the next
                // move's ratios.
                lastDistance = distance(event);
                lastAngle = angle(event);
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // Continue the drag from the finger that stays; re-record before the next pinch.
                int keep = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(keep);
                lastY = event.getY(keep);
                lastDistance = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    return true;
                }
                if (event.getPointerCount() >= 2) {
                    float dist = distance(event), ang = angle(event);
                    float mx = (event.getX(0) + event.getX(1)) / 2;
                    float my = (event.getY(0) + event.getY(1)) / 2;
                    // A zero baseline, set when a finger lifts, skips scaling for one move; dist >
                    // 0 guards the division when the fingers coincide. A spread growing from 100
                    // to 150 scales by 1.5 about the midpoint.
                    if (lastDistance > 0 && dist > 0) {
                        matrix.postScale(dist / lastDistance, dist / lastDistance, mx, my);
                        // The rotation uses the angle change about the same midpoint; when atan2
                        // jumps from 179 to -179 the step is -358, which gives the same result as
                        // +2.
                        matrix.postRotate(ang - lastAngle, mx, my);
                    }
                    lastDistance = dist;
                    lastAngle = ang;
                } else {
                    // With one pointer the image moves by the change since the last event, and
                    // that position is stored for the next move.
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing dragging means later moves are ignored until a new down lands on the
                // image.
                dragging = false;
                return true;
        }
        return true;
    }

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }
}
