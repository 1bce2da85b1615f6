/*
 * Builds its content in code: a full-width text field above a full-width button, stacked in a
 * vertical LinearLayout. The callback is stored by setCompleteCallBack and read only when Done is
 * tapped, so it can be set any time after construction and before that tap.
 */
package com.solrevel.photoframe.stickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Text input with a Done button. Done hands the typed text to the callback (with no bubble
 * view, so the view argument is null) and closes the dialog.
 */
public class BubbleInputDialog extends Dialog {

    private CompleteCallBack completeCallBack;

    public BubbleInputDialog(Context context) {
        super(context);
        final EditText input = new EditText(context);
        Button done = new Button(context);
        done.setText("Done");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a callback the typed text is dropped, but the dialog still closes.
                if (completeCallBack != null) {
                    // The text is read at tap time, so an empty field yields an empty string.
                    completeCallBack.onComplete(null, input.getText().toString());
                }
                dismiss();
            }
        });
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(input, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.addView(done, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(layout);
    }

    public void setCompleteCallBack(CompleteCallBack completeCallBack) {
        this.completeCallBack = completeCallBack;
    }

    public interface CompleteCallBack {
        void onComplete(View bubbleTextView, String str);
    }
}
