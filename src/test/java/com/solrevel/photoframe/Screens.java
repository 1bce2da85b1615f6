/*
 * Gives the Robolectric tests a known photo on disk, ways to move from one activity to the next
 * and to wait for background work, and ways to find views and capture what they draw. samplePhoto
 * writes a two-colour PNG. openEditor points Constant.imgUri at that PNG before building
 * MainActivity, so tests can compare pixels of the shown image with red and blue. follow turns the
 * last intent an activity started into a running activity. waitFor and shot drain the main looper
 * so that posted work has run before a check or a screenshot.
 */
package com.solrevel.photoframe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Helpers shared by the tests and the Launch example: a known photo, following screens, screenshots. */
class Screens {

    /**
     * Red is the default left colour, which is why tests compare pixel (5, 5) with Color.RED.
     */
    static File samplePhoto(String name) throws Exception {
        return samplePhoto(name, Color.RED);
    }

    /** Writes a 40x20 PNG to the Pictures folder: left half in the given colour, right half blue. */
    static File samplePhoto(String name, int left) throws Exception {
        // The bitmap is first filled blue, then the clip limits drawColor to x 0..19. With left =
        // RED, pixel (5, 5) reads red and (35, 5) reads blue.
        Bitmap b = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        Canvas c = new Canvas(b);
        c.clipRect(0, 0, 20, 20);
        c.drawColor(left);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // mkdirs returns false when the folder already exists; only the write below has to
        // succeed.
        dir.mkdirs();
        File f = new File(dir, name);
        // Try-with-resources closes the stream before the file is returned, so a reader such as
        // AlbumActivity sees the whole PNG. PNG is lossless, so the quality of 100 has no effect.
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** Starts the activity that from last started, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from) throws Exception {
        // getNextStartedActivity removes the intent from the shadow's queue, so a second follow
        // from the same activity needs a new start. With nothing started it returns null and the
        // next line throws NullPointerException.
        Intent i = shadowOf(from).getNextStartedActivity();
        // The class comes from the intent's component by name, and the cast is unchecked, so the
        // caller's T must match that class.
        Class<T> c = (Class<T>) Class.forName(i.getComponent().getClassName());
        // The intent is passed in so the new activity's getIntent carries the extras, as
        // AlbumActivity reads them in onCreate.
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /** Runs the main looper until the check holds (Glide and AsyncTask work on real threads). */
    static void waitFor(java.util.function.BooleanSupplier check) throws Exception {
        // At most 500 rounds of 10 ms, about 5 s. If the check still fails it simply returns, and
        // the caller's next assertion reports the failure.
        for (int i = 0; i < 500 && !check.getAsBoolean(); i++) {
            // Runs whatever is queued on the main looper, including results that background
            // threads post back.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The editor as SelectFrameActivity opens it, once the picked photo shows. */
    static MainActivity openEditor() throws Exception {
        Constant.imgUri = Uri.parse(samplePhoto("photo.png").getAbsolutePath());
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ImageView photo = a.findViewById(R.id.ivPhto);
        // Waits up to about 5 s, because the image appears only after loading work posts back to
        // the main looper.
        waitFor(() -> photo.getDrawable() != null);
        return a;
    }

    static Bitmap photoBitmap(Activity a) {
        // Throws ClassCastException unless the photo view holds a BitmapDrawable, and
        // NullPointerException if it holds no drawable at all.
        return ((BitmapDrawable) ((ImageView) a.findViewById(R.id.ivPhto)).getDrawable()).getBitmap();
    }

    /** Draws a view as it shows on screen. */
    static Bitmap draw(View v) {
        // createBitmap throws for a zero width or height, so the view must already have been laid
        // out.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    /** The first view of the given type below root. */
    static <T extends View> T find(View root, Class<T> type) {
        // Depth-first and pre-order: root is checked before its children, and children in index
        // order. The first match in that order wins, and the result is null when nothing matches.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static MotionEvent touch(int action, float x, float y) {
        // Down and event times are both 0 with no meta state, so gestures that depend on elapsed
        // time see none.
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    static View findByDescription(Activity a, String description) {
        ArrayList<View> found = new ArrayList<>();
        // Matches content descriptions. AlbumActivity sets each thumbnail's description to its
        // file path, which is how tests tap a given photo.
        a.getWindow().getDecorView().findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // Throws IndexOutOfBoundsException when nothing matches; with several matches the first
        // one found is returned.
        return found.get(0);
    }

    static void shot(Activity a, String name) throws Exception {
        // Idling first makes pending layout and posted updates show in the capture.
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap b = draw(a.getWindow().getDecorView());
        // The path is relative to the working directory, and a shot with the same name overwrites
        // the earlier file.
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
