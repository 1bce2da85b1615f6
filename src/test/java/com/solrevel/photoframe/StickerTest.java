/*
 * Adds two stickers to the editor from the sticker strip, deletes the newer one through its delete
 * control, then drags the older one and checks that its touch area moves with it. The tapped
 * stickers become StickerView children appended after rlMain's existing children. Their indices
 * are therefore counted from the child count taken before the first tap.
 */
package com.solrevel.photoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.solrevel.photoframe.stickerview.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerTest {

    @Test
    public void stickersAreAddedMovedAndDeleted() throws Exception {
        MainActivity editor = Screens.openEditor();
        ViewGroup rlMain = editor.findViewById(R.id.rlMain);
        int before = rlMain.getChildCount();
        editor.findViewById(R.id.ivSticker).performClick();
        // Lets the strip that ivSticker reveals lay out its items before they are tapped.
        ShadowLooper.idleMainLooper();
        RecyclerView strip = editor.findViewById(R.id.rv_sticker);
        strip.getChildAt(0).findViewById(R.id.img_display).performClick();
        strip.getChildAt(1).findViewById(R.id.img_display).performClick();
        ShadowLooper.idleMainLooper();
        // Each tap adds exactly one view.
        assertEquals(before + 2, rlMain.getChildCount());
        StickerView first = (StickerView) rlMain.getChildAt(before);
        StickerView last = (StickerView) rlMain.getChildAt(before + 1);

        // Stickers start centred at their own size (120 px); the delete control sits on the
        // top-right corner of the one in edit, the last added.
        float cx = last.getWidth() / 2f, cy = last.getHeight() / 2f;
        // (cx + 60, cy - 60) is the top-right corner of a 120 px sticker centred at (cx, cy). The
        // touch is consumed and removes that sticker.
        assertTrue(last.dispatchTouchEvent(Screens.touch(MotionEvent.ACTION_DOWN, cx + 60, cy - 60)));
        assertEquals(before + 1, rlMain.getChildCount());
        // Removing the last sticker leaves the first one at the same index.
        assertSame(first, rlMain.getChildAt(before));

        // A touch at (2, 2) lies outside the centred sticker, so it is not consumed.
        assertFalse(first.dispatchTouchEvent(Screens.touch(MotionEvent.ACTION_DOWN, 2, 2)));
        assertTrue(first.dispatchTouchEvent(Screens.touch(MotionEvent.ACTION_DOWN, cx, cy)));
        // Moving 130 px right, more than the 120 px width, puts the sticker clear of its old spot.
        // The two downs after this show the old centre is now outside it and the new centre
        // inside.
        first.dispatchTouchEvent(Screens.touch(MotionEvent.ACTION_MOVE, cx + 130, cy));
        first.dispatchTouchEvent(Screens.touch(MotionEvent.ACTION_UP, cx + 130, cy));
        assertFalse(first.dispatchTouchEvent(Screens.touch(MotionEvent.ACTION_DOWN, cx, cy)));
        assertTrue(first.dispatchTouchEvent(Screens.touch(MotionEvent.ACTION_DOWN, cx + 130, cy)));
    }
}
