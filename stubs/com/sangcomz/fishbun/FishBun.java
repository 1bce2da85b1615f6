// Stand-in for the FishBun album picker (not served by any registry): a small working replacement.
package com.sangcomz.fishbun;

import android.app.Activity;
import android.content.Intent;

import com.sangcomz.fishbun.define.Define;

public class FishBun {
    private final Activity activity;
    private int thumbSize = 150;
    private int pickerCount = 1;
    private int barColor = 0xff3f51b5;
    private int requestCode = 27;
    private String nothingText = "Nothing selected";

    private FishBun(Activity activity) {
        this.activity = activity;
    }

    public static FishBun with(Activity activity) {
        return new FishBun(activity);
    }

    public FishBun setAlbumThumnaliSize(int size) {
        thumbSize = size;
        return this;
    }

    public FishBun setPickerCount(int count) {
        pickerCount = count;
        return this;
    }

    /**
     * statusBarColor is ignored in this stub, unlike FishBun, which applies it to the status bar.
     */
    public FishBun setActionBarColor(int barColor, int statusBarColor) {
        this.barColor = barColor;
        return this;
    }

    public FishBun setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /**
     * The flag is ignored in this stub, while FishBun uses it to offer a camera option.
     */
    public FishBun setCamera(boolean camera) {
        return this;
    }

    public FishBun textOnImagesSelectionLimitReached(String text) {
        return this;
    }

    public FishBun textOnNothingSelected(String text) {
        nothingText = text;
        return this;
    }

    public void startAlbum() {
        Intent i = new Intent(activity, AlbumActivity.class);
        i.putExtra(Define.THUMB_SIZE, thumbSize);
        i.putExtra(Define.PICKER_COUNT, pickerCount);
        i.putExtra(Define.BAR_COLOR, barColor);
        i.putExtra(Define.TEXT_NOTHING, nothingText);
        activity.startActivityForResult(i, requestCode);
    }
}
