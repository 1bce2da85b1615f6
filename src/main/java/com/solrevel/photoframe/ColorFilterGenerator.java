/*
 * Wraps a 4x5 colour matrix in a filter that can be set on a view or a paint.
 */
package com.solrevel.photoframe;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

public class ColorFilterGenerator {

    // Adds value to R, G and B; 0 leaves the image unchanged.
    public static ColorFilter adjustBrightness(int value) {
        // The fifth column is a constant added to each channel, so value 40 turns red 100 into
        // 140; the alpha row adds nothing.
        return new ColorMatrixColorFilter(new ColorMatrix(new float[]{
                1, 0, 0, 0, value,
                0, 1, 0, 0, value,
                0, 0, 1, 0, value,
                0, 0, 0, 1, 0}));
    }
}
