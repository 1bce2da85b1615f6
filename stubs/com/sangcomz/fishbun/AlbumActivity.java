// Stand-in for FishBun's album screen (not served by any registry): lists the pictures folder and returns the picked paths.
package com.sangcomz.fishbun;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.sangcomz.fishbun.define.Define;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class AlbumActivity extends Activity {
    private final ArrayList<String> picked = new ArrayList<>();
    private int pickerCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        int thumb = in.getIntExtra(Define.THUMB_SIZE, 150);
        pickerCount = Math.max(1, in.getIntExtra(Define.PICKER_COUNT, 1));
        String nothing = in.getStringExtra(Define.TEXT_NOTHING);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(in.getIntExtra(Define.BAR_COLOR, 0xff3f51b5));
        TextView title = new TextView(this);
        title.setText("Pick a photo");
        title.setTextColor(0xffffffff);
        bar.addView(title, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button done = new Button(this);
        done.setText("Done");
        done.setOnClickListener(v -> {
            if (picked.isEmpty()) {
                Toast.makeText(this, nothing == null ? "Nothing selected" : nothing, Toast.LENGTH_SHORT).show();
            } else {
                finishPicked();
            }
        });
        bar.addView(done);
        root.addView(bar);

        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        // Only the top level of the public Pictures folder is listed, by file name; FishBun finds
        // images through MediaStore.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File[] files = dir.listFiles((d, name) -> {
            String n = name.toLowerCase();
            return n.endsWith(".jpg") || n.endsWith(".jpeg") || n.endsWith(".png");
        });
        if (files != null) {
            Arrays.sort(files, (a, b) -> a.getName().compareTo(b.getName()));
            for (File f : files) {
                String path = f.getAbsolutePath();
                ImageView iv = new ImageView(this);
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                iv.setContentDescription(path);
                iv.setImageBitmap(decodeSmall(path, thumb));
                iv.setOnClickListener(v -> {
                    if (!picked.contains(path)) {
                        picked.add(path);
                    }
                    if (picked.size() >= pickerCount) {
                        finishPicked();
                    }
                });
                list.addView(iv, new LinearLayout.LayoutParams(thumb, thumb));
            }
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        root.addView(scroll, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    private static android.graphics.Bitmap decodeSmall(String path, int size) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        int sample = 1;
        while (o.outWidth / (sample * 2) >= size && o.outHeight / (sample * 2) >= size) {
            sample *= 2;
        }
        o = new BitmapFactory.Options();
        o.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, o);
    }

    private void finishPicked() {
        Intent data = new Intent();
        data.putStringArrayListExtra(Define.INTENT_PATH, new ArrayList<>(picked));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
