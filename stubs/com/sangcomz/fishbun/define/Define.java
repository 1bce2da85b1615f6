// Stand-in for FishBun's Define constants (not served by any registry): a small working replacement.
package com.sangcomz.fishbun.define;

public class Define {
    public static final String INTENT_PATH = "intent_path";
    public static final String THUMB_SIZE = "thumb_size";
    public static final String PICKER_COUNT = "picker_count";
    public static final String BAR_COLOR = "bar_color";
    public static final String TEXT_NOTHING = "text_nothing";
}
