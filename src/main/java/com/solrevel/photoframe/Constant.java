/*
 * Holds the chosen photo in one static field shared across screens.
 */
package com.solrevel.photoframe;

import android.net.Uri;

public class Constant {
    // Plain file path of the chosen photo; loaded as "file://" + imgUri.
    public static Uri imgUri;
}
