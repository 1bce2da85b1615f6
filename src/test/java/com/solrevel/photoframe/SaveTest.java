/*
 * The editor's save must write a PNG, announce it with a media scan and start the save screen with
 * the file's path in the filepath123 extra; a write that fails shows a toast instead. Save-screen
 * tests check the intents it starts, and install a fake package to switch which branch a share
 * button takes. Looper timing shows the save screen's repeating task stops on pause, and the last
 * test shows back closes panels one level at a time.
 */
package com.solrevel.photoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveTest {

    @Test
    public void saveWritesFramedPictureAndOpensSaveScreen() throws Exception {
        MainActivity editor = Screens.openEditor();
        View rlMain = editor.findViewById(R.id.rlMain);
        editor.findViewById(R.id.txSave).performClick();
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), next.getComponent().getClassName());
        File file = new File(next.getStringExtra("filepath123"));
        // The name is a fixed prefix and a number, ending in .png, inside a fixed folder.
        assertTrue(file.getPath().matches(".*/Romantic_Photo/Romantic\\d+\\.png"));
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        // The saved picture is as wide as rlMain, with frame1 at the edge and the red half of the
        // photo inside.
        assertEquals(rlMain.getWidth(), saved.getWidth());
        Bitmap frame = BitmapFactory.decodeResource(editor.getResources(), R.drawable.frame1);
        assertEquals(frame.getPixel(0, 0), saved.getPixel(1, 1));
        assertEquals(Color.RED, saved.getPixel(saved.getWidth() / 4, saved.getHeight() / 2));
        // The first broadcast is the media scan for the saved file.
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, shadowOf(editor.getApplication()).getBroadcastIntents().get(0).getAction());

        // Storage that can't be written: no media scan and no save screen for a missing file.
        File dir = file.getParentFile();
        // Replacing the folder with a plain file of the same name makes the next write fail.
        assertTrue(file.delete() && dir.delete() && dir.createNewFile());
        editor.findViewById(R.id.txSave).performClick();
        assertNull(shadowOf(editor).getNextStartedActivity());
        // Still one broadcast, so the failed save sent no scan.
        assertEquals(1, shadowOf(editor.getApplication()).getBroadcastIntents().size());
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveScreenSharesAndOpensStorePages() throws Exception {
        String path = Screens.samplePhoto("saved.png").getAbsolutePath();
        Intent start = new Intent().putExtra("filepath123", path);
        // The save screen is built directly from an intent holding just the path extra, without
        // the editor.
        Activity save = Robolectric.buildActivity(SaveActivity.class, start).setup().get();
        save.findViewById(R.id.ivShare).performClick();
        Intent chooser = shadowOf(save).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The share intent is wrapped in a chooser and carries the path parsed as a Uri.
        assertEquals(Uri.parse(path), send.getParcelableExtra(Intent.EXTRA_STREAM));

        save.findViewById(R.id.ivWhats).performClick();
        // With that package absent, the tap shows a toast and starts nothing.
        assertEquals("WhatsApp not Installed", ShadowToast.getTextOfLatestToast());
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        // Registering a package with that name makes the next tap send to it.
        shadowOf(save.getPackageManager()).installPackage(whatsApp);
        save.findViewById(R.id.ivWhats).performClick();
        send = shadowOf(save).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", send.getPackage());

        save.findViewById(R.id.more_wedding).performClick();
        Intent store = shadowOf(save).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The button starts a view intent whose data ends with an id parameter.
        assertTrue(store.getDataString().endsWith("id=com.example.anniversaryphotoframe"));
    }

    @Test
    public void adPollingStopsWhilePaused() throws Exception {
        Intent start = new Intent().putExtra("filepath123", Screens.samplePhoto("saved.png").getAbsolutePath());
        ActivityController<SaveActivity> save = Robolectric.buildActivity(SaveActivity.class, start).setup();
        // Five seconds of clock let the first runs happen, and a task must still be queued
        // afterwards.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertNotEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        save.pause();
        ShadowLooper.idleMainLooper();
        // After pause nothing is left scheduled, so the repeating task was removed rather than
        // delayed.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void backClosesOpenPanelBeforeLeavingEditor() throws Exception {
        MainActivity editor = Screens.openEditor();
        editor.findViewById(R.id.ivEffeccts).performClick();
        editor.findViewById(R.id.ivText).performClick();
        // Opens the effects panel, then the text panel, then the style panel inside text.
        editor.findViewById(R.id.txtStyle).performClick();
        // The first back closes only the style panel and returns to the text functions.
        editor.onBackPressed();
        assertEquals(View.GONE, editor.findViewById(R.id.ll_bottomtextStyle).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.ll_bottomTextFunction).getVisibility());
        // The second back closes the remaining panel without finishing; only the third back leaves
        // the editor.
        editor.onBackPressed();
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
    }
}
