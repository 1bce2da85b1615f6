/*
 * Shows a splash layout, initializes the mobile ads SDK, then opens SelectImageActivity and
 * finishes itself once the activity has been in the foreground for three seconds. The runnable
 * built in onCreate is posted in onResume and removed in onPause, so leaving the screen cancels
 * the timer and returning starts the full 3000 ms wait again.
 */
package com.solrevel.photoframe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.ads.MobileAds;

public class Splash extends Activity {
    Runnable runnable;
    long Delay = 3000;
    Handler mHamdler = new Handler();

    @Override
    protected void onResume() {

        super.onResume();
        if (runnable != null) {
            mHamdler.postDelayed(runnable, Delay);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (runnable != null) {
            mHamdler.removeCallbacks(runnable);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        MobileAds.initialize(getApplicationContext(), "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        runnable = new Runnable() {
            @Override
            public void run() {
                redirectToMain();
            }
        };
    }

    private void redirectToMain() {
        Intent intent = new Intent(this, SelectImageActivity.class);
        startActivity(intent);
        // Finishing removes the splash from the back stack, so pressing back from the next screen
        // does not return here.
        finish();
    }

}
