/*
 * Each editor tool is opened through Screens.openEditor and checked by what it visibly does:
 * pixels read back from views, seek bar progress, visibility and translation. The expected colours
 * rest on the sample photo being red on the left and blue on the right, as the brightness and flip
 * checks show. filterRules alone runs FilterImageFilters directly on a 3x3 bitmap, with no
 * activity.
 */
package com.solrevel.photoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoToolsTest {

    @Test
    public void frameStripPutsTappedFrameOnPhoto() throws Exception {
        MainActivity editor = Screens.openEditor();
        RecyclerView strip = editor.findViewById(R.id.mRecycleview);
        editor.findViewById(R.id.ivFrameSelect).performClick();
        assertEquals(View.VISIBLE, strip.getVisibility());
        ShadowLooper.idleMainLooper();
        // Tapping the third cell must put frame3 into the frame view, which is checked by
        // comparing pixels.
        strip.getChildAt(2).findViewById(R.id.ivImage).performClick();
        Bitmap frame3 = BitmapFactory.decodeResource(editor.getResources(), R.drawable.frame3);
        assertEquals(frame3.getPixel(0, 0), Screens.draw(editor.findViewById(R.id.ivFrame)).getPixel(1, 1));
        // A second tap on the same button hides the strip again.
        editor.findViewById(R.id.ivFrameSelect).performClick();
        assertEquals(View.GONE, strip.getVisibility());
    }

    @Test
    public void galleryReplacesPhotoAndResetsBrightness() throws Exception {
        MainActivity editor = Screens.openEditor();
        SeekBar seekBar = editor.findViewById(R.id.seekBar1);
        // Set before the trip to the gallery, so that a reset can be seen.
        seekBar.setProgress(30);
        editor.findViewById(R.id.ivGallery).performClick();
        Activity album = Screens.follow(editor);
        // Back from the album is a cancelled pick, which must leave the progress at 30.
        album.onBackPressed();
        shadowOf(editor).receiveResult(album.getIntent(), shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        assertEquals(30, seekBar.getProgress());

        File green = Screens.samplePhoto("green.png", Color.GREEN);
        editor.findViewById(R.id.ivGallery).performClick();
        album = Screens.follow(editor);
        Screens.findByDescription(album, green.getAbsolutePath()).performClick();
        shadowOf(editor).receiveResult(album.getIntent(), shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        // The new photo shows up later, so the test waits for the green pixel.
        Screens.waitFor(() -> Screens.photoBitmap(editor).getPixel(5, 5) == Color.GREEN);
        assertEquals(Color.GREEN, Screens.photoBitmap(editor).getPixel(5, 5));
        // A newly picked photo brings the brightness back to 0.
        assertEquals(0, seekBar.getProgress());
    }

    @Test
    public void brightnessLightensThePhoto() throws Exception {
        MainActivity editor = Screens.openEditor();
        View photo = editor.findViewById(R.id.ivPhto);
        SeekBar seekBar = editor.findViewById(R.id.seekBar1);
        editor.findViewById(R.id.ivBraightness).performClick();
        assertEquals(View.VISIBLE, seekBar.getVisibility());
        // Progress 50 adds 50 to each channel, so red (255,0,0) becomes (255,50,50).
        seekBar.setProgress(50);
        // A quarter of the width at half the height falls in the photo's red half.
        int x = photo.getWidth() / 4, y = photo.getHeight() / 2;
        assertEquals(Color.rgb(255, 50, 50), Screens.draw(photo).getPixel(x, y));
        seekBar.setProgress(0);
        assertEquals(Color.RED, Screens.draw(photo).getPixel(x, y));
    }

    @Test
    public void effectButtonShowsEffectAndNoneRestores() throws Exception {
        MainActivity editor = Screens.openEditor();
        editor.findViewById(R.id.ivEffeccts).performClick();
        editor.findViewById(R.id.effect_invert).performClick();
        // The filter runs off the main thread: the click returns at once, the dialog closes with the result.
        assertEquals(Color.RED, Screens.photoBitmap(editor).getPixel(5, 5));
        Dialog progress = ShadowDialog.getLatestDialog();
        Screens.waitFor(() -> !progress.isShowing());
        // Inverting red (255,0,0) gives (0,255,255), which is cyan.
        assertEquals(Color.CYAN, Screens.photoBitmap(editor).getPixel(5, 5));
        editor.findViewById(R.id.effect_none).performClick();
        // None brings back the unfiltered photo, again after a wait.
        Screens.waitFor(() -> Screens.photoBitmap(editor).getPixel(5, 5) == Color.RED);
        assertEquals(Color.RED, Screens.photoBitmap(editor).getPixel(5, 5));
    }

    @Test
    public void flipMirrorsLeftToRight() throws Exception {
        MainActivity editor = Screens.openEditor();
        editor.findViewById(R.id.ivFlip).performClick();
        Bitmap shown = Screens.photoBitmap(editor);
        // After the flip the left side shows the blue half and the right side the red half.
        assertEquals(Color.BLUE, shown.getPixel(5, 5));
        assertEquals(Color.RED, shown.getPixel(35, 5));
    }

    @Test
    public void dragMovesThePhoto() throws Exception {
        MainActivity editor = Screens.openEditor();
        View photo = editor.findViewById(R.id.ivPhto);
        // Events go straight to the photo view; a move from (50,50) to (80,40) must shift it by
        // (30,-10) through translation.
        photo.dispatchTouchEvent(Screens.touch(MotionEvent.ACTION_DOWN, 50, 50));
        photo.dispatchTouchEvent(Screens.touch(MotionEvent.ACTION_MOVE, 80, 40));
        assertEquals(30f, photo.getTranslationX(), 0.01f);
        assertEquals(-10f, photo.getTranslationY(), 0.01f);
    }

    @Test
    public void filterRules() {
        // A uniform 3x3 source makes every neighbourhood the same, so each expected value is plain
        // arithmetic.
        Bitmap src = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888);
        src.eraseColor(Color.rgb(200, 100, 50));
        FilterImageFilters f = new FilterImageFilters();
        int grey = f.applyGreyscaleEffect(src).getPixel(1, 1);
        assertTrue(Color.red(grey) == Color.green(grey) && Color.green(grey) == Color.blue(grey));
        // Each channel becomes 255 minus itself: 55, 155, 205.
        assertEquals(Color.rgb(55, 155, 205), f.applyInvertEffect(src).getPixel(1, 1));
        assertEquals(Color.rgb(200, 0, 0), f.applyColorFilterEffect(src, 255, 0, 0).getPixel(1, 1));
        // Mask 0xff00ffff clears red only.
        assertEquals(Color.rgb(0, 100, 50), f.applyShadingFilter(src, 0xff00ffff).getPixel(1, 1));
        // 200 / 64 * 64 = 192, 100 floors to 64 and 50 to 0.
        assertEquals(Color.rgb(192, 64, 0), f.applyDecreaseColorDepthEffect(src, 64).getPixel(1, 1));
        // A uniform picture blurs to itself; the emboss kernel sums to 0 and leaves its offset.
        assertEquals(src.getPixel(1, 1), f.applyGaussianBlurEffect(src).getPixel(1, 1));
        assertEquals(Color.rgb(127, 127, 127), f.applyEmbossEffect(src).getPixel(1, 1));
        // With radius 2 the corner (0,0) gets dx = dy = 2 and 8 > 4, so it is cleared; the centre
        // gets 1 + 1 = 2 and is kept.
        Bitmap round = f.applyRoundCornerEffect(src, 2);
        assertEquals(0, Color.alpha(round.getPixel(0, 0)));
        assertEquals(255, Color.alpha(round.getPixel(1, 1)));
        // The source still holds its colour after every effect.
        assertEquals(Color.rgb(200, 100, 50), src.getPixel(1, 1));
    }
}
