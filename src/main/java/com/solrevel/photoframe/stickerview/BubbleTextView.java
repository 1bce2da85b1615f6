/*
 * Paints the text string with one Paint and, in edit mode, a stroked rectangle with a second
 * Paint. Both setters store their value and call invalidate, and onDraw reads both fields, so
 * changes show on the next frame. The 20sp text size and the 2dp stroke are converted to pixels
 * once, in the constructor.
 */
package com.solrevel.photoframe.stickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Draws one line of text centred in the view, with a border around it while in edit.
 */
public class BubbleTextView extends View {

    private String text = "";
    private boolean inEdit;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BubbleTextView(Context context) {
        this(context, null);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
                getResources().getDisplayMetrics()));
        textPaint.setColor(Color.BLACK);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        borderPaint.setColor(Color.WHITE);
    }

    public void setText(String text) {
        // null is stored as empty text, so onDraw can always measure it.
        this.text = text == null ? "" : text;
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = textPaint.measureText(text);
        float left = (getWidth() - width) / 2;
        // ascent is negative, so this puts the middle of the text at the view's centre: height
        // 100, ascent -40 and descent 10 give baseline 65, with the text spanning 25 to 75.
        float baseline = (getHeight() - textPaint.ascent() - textPaint.descent()) / 2;
        canvas.drawText(text, left, baseline, textPaint);
        if (inEdit) {
            // The padding is four stroke widths, 8dp with the 2dp stroke.
            float pad = borderPaint.getStrokeWidth() * 4;
            canvas.drawRect(left - pad, baseline + textPaint.ascent() - pad,
                    left + width + pad, baseline + textPaint.descent() + pad, borderPaint);
        }
    }
}
