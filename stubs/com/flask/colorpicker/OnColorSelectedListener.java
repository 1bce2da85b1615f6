// Stand-in for the colour picker's selection callback (not served by any registry).
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
