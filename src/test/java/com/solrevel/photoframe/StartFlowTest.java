/*
 * Walks the app's opening screens in order: splash timing, picking a photo through the album
 * screen, choosing a frame, then the editor showing the picked photo. Each test builds the screen
 * it starts from. It reads the intents that screen starts from the activity shadow rather than
 * running them. The exception is the album, which Screens.follow launches so it can be driven and
 * its result handed back with receiveResult.
 */
package com.solrevel.photoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;

import com.sangcomz.fishbun.AlbumActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * Native graphics make Bitmap and Canvas really draw, so the pixel reads in editorShowsPickedPhoto
 * return actual colours.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartFlowTest {

    @Test
    public void splashOpensPhotoPickAfterThreeSecondsInFront() throws Exception {
        ActivityController<Splash> splash = Robolectric.buildActivity(Splash.class).setup();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Paused after 2 s, then 5 s pass in the background; nothing may start while paused, which
        // the peek below confirms.
        splash.pause();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        splash.resume();
        // If the 2 s before the pause still counted, the start would fall due 1 s after resume.
        // Nothing at 2999 ms shows the full three seconds count again from resume.
        ShadowLooper.idleMainLooper(2999, TimeUnit.MILLISECONDS);
        // peek leaves any intent queued, so getNextStartedActivity below still sees a start.
        assertNull(shadowOf(splash.get()).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(SelectImageActivity.class.getName(), next.getComponent().getClassName());
        // Confirms the splash called finish when it started the picker.
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void pickingPhotoOpensFrameScreenAndCancelStays() throws Exception {
        // Written before the picker opens, because the album lists the folder once, in onCreate.
        File photo = Screens.samplePhoto("pick.png");
        Activity pick = Robolectric.buildActivity(SelectImageActivity.class).setup().get();
        pick.findViewById(R.id.btnPick).performClick();
        Activity album = Screens.follow(pick);
        // Back makes the album set RESULT_CANCELED with no data. The result is handed back by
        // hand, since these activities were built separately.
        album.onBackPressed();
        shadowOf(pick).receiveResult(album.getIntent(), shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        // A cancel must start nothing, and it leaves the queue empty for the second attempt below.
        assertNull(shadowOf(pick).peekNextStartedActivity());

        pick.findViewById(R.id.btnPick).performClick();
        album = Screens.follow(pick);
        // Tapping the thumbnail described by the photo's path finishes the album at once with that
        // path, provided the picker count is 1.
        Screens.findByDescription(album, photo.getAbsolutePath()).performClick();
        shadowOf(pick).receiveResult(album.getIntent(), shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        // The picked path is stored unchanged as the URI string.
        assertEquals(photo.getAbsolutePath(), Constant.imgUri.toString());
        assertEquals(SelectFrameActivity.class.getName(), shadowOf(pick).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nextSendsTappedFrameOrFrame1() throws Exception {
        Activity frames = Robolectric.buildActivity(SelectFrameActivity.class).setup().get();
        frames.findViewById(R.id.txNext).performClick();
        // With no frame tapped, Next still sends frame1; the 0 default would show only if the
        // extra were missing.
        assertEquals(R.drawable.frame1, shadowOf(frames).getNextStartedActivity().getIntExtra("Drawable", 0));
        // Lets the RecyclerView lay out its rows so getChildAt(2) exists.
        ShadowLooper.idleMainLooper();
        ((RecyclerView) frames.findViewById(R.id.mRecycleview)).getChildAt(2).findViewById(R.id.ivImage).performClick();
        frames.findViewById(R.id.txNext).performClick();
        Intent next = shadowOf(frames).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The third row maps to frame3, so rows follow frame resource order from frame1.
        assertEquals(R.drawable.frame3, next.getIntExtra("Drawable", 0));
    }

    @Test
    public void editorShowsPickedPhoto() throws Exception {
        Bitmap shown = Screens.photoBitmap(Screens.openEditor());
        // The image is 40x20: (5, 5) lies in the red left half and (35, 5) in the blue right half.
        // Exact equality shows the colours arrive unchanged, and getPixel(35, 5) shows the bitmap
        // is at least 36 px wide.
        assertEquals(Color.RED, shown.getPixel(5, 5));
        assertEquals(Color.BLUE, shown.getPixel(35, 5));
    }
}
