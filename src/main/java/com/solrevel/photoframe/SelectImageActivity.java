/*
 * One button starts the shared album picker. A successful gallery result has its first path stored
 * in Constant.imgUri before the frame screen is started, so the path is in place by the time that
 * screen is created.
 */
package com.solrevel.photoframe;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.sangcomz.fishbun.define.Define;

/**
 * Picks the photo to frame with the album picker, then opens SelectFrameActivity. A cancelled
 * pick leaves the user here.
 */
public class SelectImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_image);
        findViewById(R.id.btnPick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.pickFromGallery(SelectImageActivity.this);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any other request code are ignored.
        if (resultCode == RESULT_OK && requestCode == MainActivity.ACTION_REQUEST_GALLERY) {
            // Only the first returned path is kept, even when the list holds several.
            Constant.imgUri = Uri.parse(data.getStringArrayListExtra(Define.INTENT_PATH).get(0));
            startActivity(new Intent(this, SelectFrameActivity.class));
        }
    }
}
