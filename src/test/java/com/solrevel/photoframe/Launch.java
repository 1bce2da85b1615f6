/*
 * Runs the whole flow under Robolectric at a fixed 360x640dp screen. The launcher activity is
 * resolved through the package manager; each later screen is the activity that follow returns for
 * the screen before it. Views are tapped by id and shot saves an image at each stage. Results
 * between activities are delivered by hand with receiveResult. waitFor and idleMainLooper let
 * posted and background work finish before the next step.
 */
package com.solrevel.photoframe;

import static com.solrevel.photoframe.Screens.follow;
import static com.solrevel.photoframe.Screens.shot;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * The app's start, not a test: run with `mvn test -Dtest=Launch`. Starts the launcher activity as
 * a device's launcher does and follows a user through the screens, writing target/screens/*.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File photo = Screens.samplePhoto("sample.png");
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class name comes from the launch intent, so the flow starts at whatever activity the
        // manifest marks as the launcher.
        Class<Activity> first = (Class<Activity>) Class.forName(launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(first, launch).setup().get();
        shot(splash, "1-splash");
        // Lets three seconds of posted main-thread work run before the next screen is looked up.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        Activity pick = follow(splash);
        shot(pick, "2-pick-photo");
        pick.findViewById(R.id.btnPick).performClick();
        Activity album = follow(pick);
        shot(album, "3-album");
        Screens.findByDescription(album, photo.getAbsolutePath()).performClick();
        // Hands the album's result code and data back to the picking screen, as the system would
        // on return.
        shadowOf(pick).receiveResult(album.getIntent(), shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());

        Activity frames = follow(pick);
        RecyclerView strip = frames.findViewById(R.id.mRecycleview);
        // Waits until the strip has at least three items and the third shows a drawable, because
        // that item is tapped next.
        Screens.waitFor(() -> strip.getChildCount() > 2
                && ((ImageView) strip.getChildAt(2).findViewById(R.id.ivImage)).getDrawable() != null);
        strip.getChildAt(2).findViewById(R.id.ivImage).performClick();
        shot(frames, "4-pick-frame");
        frames.findViewById(R.id.txNext).performClick();

        MainActivity editor = follow(frames);
        View photoView = editor.findViewById(R.id.ivPhto);
        Screens.waitFor(() -> ((ImageView) photoView).getDrawable() != null);
        shot(editor, "5-editor");
        editor.findViewById(R.id.ivEffeccts).performClick();
        editor.findViewById(R.id.effect_sepia).performClick();
        // The dialog is captured right after the click, so the wait follows this effect's dialog.
        Dialog progress = ShadowDialog.getLatestDialog();
        Screens.waitFor(() -> !progress.isShowing());
        shot(editor, "6-effects");
        editor.findViewById(R.id.ivSticker).performClick();
        // Runs pending main-thread work so the sticker list has children before getChildAt(0).
        ShadowLooper.idleMainLooper();
        ((RecyclerView) editor.findViewById(R.id.rv_sticker)).getChildAt(0).findViewById(R.id.img_display).performClick();
        shot(editor, "7-sticker");
        editor.findViewById(R.id.txSave).performClick();

        Activity save = follow(editor);
        shot(save, "8-save");
    }
}
