/*
 * Drives the editor's text tool. Text is typed in a dialog, then coloured through the colour
 * picker, sized with a seek bar and given a font from a list, and finally the styled TextView is
 * turned into an image. Each panel is opened, confirmed or cancelled by clicking views by id. One
 * test checks that confirming with no text shows a toast and keeps the panel open. Another checks
 * that each cancel puts back the starting colour, 15 sp size and null typeface.
 */
package com.solrevel.photoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.flask.colorpicker.ColorPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextToolTest {

    /**
     * Opens the text panel, then the write-text dialog, types the text into it and confirms.
     */
    private static void write(MainActivity editor, String text) {
        editor.findViewById(R.id.ivText).performClick();
        editor.findViewById(R.id.txt_writetext).performClick();
        // This dialog is the support-library AlertDialog, while the colour picker below is the
        // framework one, so the two casts differ.
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The text goes into the first EditText found in the dialog.
        Screens.find(dialog.getWindow().getDecorView(), EditText.class).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the confirm posted before the caller checks the text view.
        ShadowLooper.idleMainLooper();
    }

    /** Opens the colour picker, taps swatch 2 (the first hue, red) and presses the given button. */
    private static void pickRed(MainActivity editor, int button) {
        editor.findViewById(R.id.setColor).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        View picker = Screens.find(dialog.getWindow().getDecorView(), ColorPickerView.class);
        // Matches the stub's 48 dp swatch; the stub rounds this value, but at density 1 both are
        // 48.
        float size = 48 * picker.getResources().getDisplayMetrics().density;
        // x = 2.5 * size is the middle of column 2 and y = size / 2 the middle of row 0, so index
        // 2 is the first hue. Hue 0 at full saturation and value is exactly Color.RED, whatever
        // density the editor passes.
        picker.dispatchTouchEvent(Screens.touch(MotionEvent.ACTION_DOWN, 2.5f * size, size / 2));
        // The stub also selects on up; the same point picks the same colour again.
        picker.dispatchTouchEvent(Screens.touch(MotionEvent.ACTION_UP, 2.5f * size, size / 2));
        // The positive button hands the picker's selected colour to the editor;
        // cancelsRestoreDefaults presses the negative one instead.
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void styledTextBecomesImage() throws Exception {
        MainActivity editor = Screens.openEditor();
        TextView name = editor.findViewById(R.id.nameTextView);
        write(editor, "Hello");
        assertEquals(View.VISIBLE, name.getVisibility());
        assertEquals("Hello", name.getText().toString());
        pickRed(editor, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Color.RED, name.getCurrentTextColor());
        editor.findViewById(R.id.txttextSize).performClick();
        ((SeekBar) editor.findViewById(R.id.seekbarTextSize)).setProgress(40);
        editor.findViewById(R.id.correctsize).performClick();
        editor.findViewById(R.id.txtStyle).performClick();
        ListView fonts = editor.findViewById(R.id.listitem);
        // A null view with position and id 1 selects the second font in the list.
        fonts.performItemClick(null, 1, 1);
        editor.findViewById(R.id.correct).performClick();
        assertNotNull(name.getTypeface());
        // Progress 40 becomes 40 sp, so the size in px is 40 * scaledDensity; the 0.01 tolerance
        // absorbs float rounding.
        assertEquals(40 * editor.getResources().getDisplayMetrics().scaledDensity, name.getTextSize(), 0.01f);

        // Turns the styled text into a bitmap in setImageText and hides the text view and the
        // bottom panel.
        editor.findViewById(R.id.txt_correct).performClick();
        ImageView image = editor.findViewById(R.id.setImageText);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals(View.GONE, name.getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.ll_bottomTextFunction).getVisibility());
        Bitmap text = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // At the default scaled density of 1, a 40 sp line is at least 40 px tall.
        assertTrue(text.getHeight() >= 40);
        // One exactly red pixel is enough: edges blend with the background, but glyph interiors
        // keep the set colour. The loops stop at the first one found.
        boolean red = false;
        for (int x = 0; x < text.getWidth() && !red; x++) {
            for (int y = 0; y < text.getHeight() && !red; y++) {
                red = text.getPixel(x, y) == Color.RED;
            }
        }
        assertTrue(red);
    }

    @Test
    public void emptyTextIsRefused() throws Exception {
        MainActivity editor = Screens.openEditor();
        editor.findViewById(R.id.ivText).performClick();
        // Confirms without writing any text.
        editor.findViewById(R.id.txt_correct).performClick();
        assertEquals("Set Text as you want", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.ll_bottomTextFunction).getVisibility());
        // No image is made from the empty text.
        assertNull(((ImageView) editor.findViewById(R.id.setImageText)).getDrawable());
    }

    @Test
    public void cancelsRestoreDefaults() throws Exception {
        MainActivity editor = Screens.openEditor();
        TextView name = editor.findViewById(R.id.nameTextView);
        write(editor, "Hi");
        pickRed(editor, DialogInterface.BUTTON_NEGATIVE);
        // Cancelling keeps the starting colour, even though the red swatch had been tapped.
        assertEquals(Color.argb(0xff, 0xff, 175, 0x40), name.getCurrentTextColor());
        editor.findViewById(R.id.txttextSize).performClick();
        ((SeekBar) editor.findViewById(R.id.seekbarTextSize)).setProgress(40);
        // Cancelling the size panel drops the progress of 40 and leaves 15 sp.
        editor.findViewById(R.id.imgcrosssize).performClick();
        assertEquals(15 * editor.getResources().getDisplayMetrics().scaledDensity, name.getTextSize(), 0.01f);
        editor.findViewById(R.id.txtStyle).performClick();
        ((ListView) editor.findViewById(R.id.listitem)).performItemClick(null, 3, 3);
        // Picking a font applies it at once, before any confirm.
        assertNotNull(name.getTypeface());
        editor.findViewById(R.id.imgcross).performClick();
        // The cross clears the typeface back to null and closes the style panel.
        assertNull(name.getTypeface());
        assertEquals(View.GONE, editor.findViewById(R.id.ll_bottomtextStyle).getVisibility());
    }
}
