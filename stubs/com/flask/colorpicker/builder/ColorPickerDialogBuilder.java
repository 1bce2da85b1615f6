// Stand-in for the colour picker dialog builder (not served by any registry): an AlertDialog around a ColorPickerView.
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;

public class ColorPickerDialogBuilder {
    private final AlertDialog.Builder builder;
    private final ColorPickerView view;

    private ColorPickerDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
        view = new ColorPickerView(context);
        builder.setView(view);
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public ColorPickerDialogBuilder initialColor(int color) {
        view.setSelectedColor(color);
        return this;
    }

    /**
     * The wheel type is ignored here; the library's builder uses it to choose how the wheel is
     * drawn.
     */
    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE type) {
        return this;
    }

    public ColorPickerDialogBuilder density(int density) {
        view.setDensity(density);
        return this;
    }

    public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener l) {
        view.setOnColorSelectedListener(l);
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(CharSequence text, ColorPickerClickListener l) {
        builder.setPositiveButton(text, (d, which) -> {
            int c = view.getSelectedColor();
            l.onClick(d, c, new Integer[] {c});
        });
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener l) {
        builder.setNegativeButton(text, l);
        return this;
    }

    public AlertDialog build() {
        return builder.create();
    }
}
