// Stand-in for the colour picker view (not served by any registry): a tappable grid of colour swatches.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

// Layout: swatch i sits at column i % 6, row i / 6, each `size` px square (48dp) from the view's
// top-left corner, no gaps. Order: white, black, then `density` hues with HSV hue i * 360 / density.
public class ColorPickerView extends View {
    public enum WHEEL_TYPE { FLOWER, CIRCLE }

    private static final int COLUMNS = 6;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int size;
    private int[] colors;
    private int selectedColor = Color.WHITE;
    private OnColorSelectedListener listener;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        size = Math.round(48 * context.getResources().getDisplayMetrics().density);
        setDensity(12);
    }

    /**
     * Here density counts the hue swatches after white and black; in the library it sets how
     * finely the colour wheel is divided.
     */
    public void setDensity(int density) {
        colors = new int[density + 2];
        colors[0] = Color.WHITE;
        colors[1] = Color.BLACK;
        for (int i = 0; i < density; i++) {
            colors[i + 2] = Color.HSVToColor(new float[] {i * 360f / density, 1f, 1f});
        }
        requestLayout();
        invalidate();
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public void setOnColorSelectedListener(OnColorSelectedListener l) {
        listener = l;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rows = (colors.length + COLUMNS - 1) / COLUMNS;
        setMeasuredDimension(resolveSize(COLUMNS * size, widthMeasureSpec),
                resolveSize(rows * size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float ring = size / 12f;
        for (int i = 0; i < colors.length; i++) {
            float l = (i % COLUMNS) * size, t = (i / COLUMNS) * size;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(colors[i]);
            canvas.drawRect(l + ring, t + ring, l + size - ring, t + size - ring, paint);
            if (colors[i] == selectedColor) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(ring);
                paint.setColor(Color.GRAY);
                canvas.drawRect(l + ring / 2, t + ring / 2, l + size - ring / 2, t + size - ring / 2, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int a = e.getActionMasked();
        if (a == MotionEvent.ACTION_DOWN || a == MotionEvent.ACTION_UP) {
            int col = (int) (e.getX() / size), row = (int) (e.getY() / size);
            int i = row * COLUMNS + col;
            if (e.getX() >= 0 && e.getY() >= 0 && col < COLUMNS && i < colors.length) {
                selectedColor = colors[i];
                invalidate();
                if (listener != null) {
                    listener.onColorSelected(selectedColor);
                }
            }
        }
        return true;
    }
}
