/*
 * Shows an image whose URI string arrives in the launching intent, and lets the user share it
 * through a general chooser or straight to one messaging app's package when that app is installed.
 * Two banner ads load once in onCreate. An interstitial is requested by a runnable that
 * reschedules itself: loadAd builds it and onResume first posts it. The ad listener shows the
 * interstitial as soon as it loads, but only while isShow marks the activity as resumed, and then
 * clears showadd so later runs of the runnable stop requesting. onPause removes the pending run
 * and onResume posts it again.
 */
package com.solrevel.photoframe;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class SaveActivity extends Activity {
    ImageView ivBack;
    ImageView ivImage;
    ImageView ivShare, ivWhats;
    String filepath;
    AdView mAdView;
    AdView mAdView2;
    /**
     * Starts true and is set false when the interstitial is shown; from then on the runnable keeps
     * rescheduling but sends no more ad requests.
     */
    boolean showadd = true;
    private InterstitialAd mInterstitialAd;
    private Handler mHamdlernew = new Handler();
    private Runnable runnable;
    /**
     * Poll interval in milliseconds: at 1000, a resumed activity whose showadd is still true asks
     * for an interstitial about once a second.
     */
    private long Delay = 1000;
    /**
     * True between onResume and onPause, so an interstitial that finishes loading while the
     * activity is paused is not shown.
     */
    boolean isShow = true;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saveactivity);
        ivImage = findViewById(R.id.ivImage);
        ivWhats = findViewById(R.id.ivWhats);
        ivShare = findViewById(R.id.ivShare);
        ivBack = findViewById(R.id.ivBack);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mAdView2 = findViewById(R.id.adView2);
        AdRequest adRequest2 = new AdRequest.Builder().build();
        mAdView2.loadAd(adRequest2);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });

        // Assumes the intent has extras holding "filepath123"; the parsed URI is used here for
        // display and again by both share buttons.
        filepath = getIntent().getExtras().getString("filepath123");
        ivImage.setImageURI(Uri.parse(filepath));
        Toast.makeText(getApplicationContext(), "Save Image", Toast.LENGTH_LONG).show();

        ivShare.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(filepath));
                shareIntent.setType("image/*");

                // Grants the receiving app read access to the URI, which it needs when the URI is
                // a content URI this app controls.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                startActivity(Intent.createChooser(shareIntent, "Share images..."));

            }
        });

        ivWhats.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                PackageManager pm = getPackageManager();

                try {

                    Intent waIntent = new Intent(Intent.ACTION_SEND);

                    // Throws NameNotFoundException when the package is absent, which jumps to the
                    // catch before any activity is started.
                    pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
                    //Check if package exists or not. If not then code
                    //in catch block will be called
                    waIntent.setPackage("com.whatsapp");

                    waIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(filepath));
                    waIntent.setType("image/*");

                    waIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    // The package set above limits the chooser to that one app's share targets.
                    startActivity(Intent.createChooser(waIntent, "Share with"));

                } catch (PackageManager.NameNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "WhatsApp not Installed", Toast.LENGTH_SHORT).show();

                }
            }
        });


        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.intertialid));
        // Only builds the runnable; nothing is requested until onResume, which runs after
        // onCreate, posts it.
        loadAd();
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Requires a resumed activity as well as a loaded ad, so a load that completes in
                // the background is skipped.
                if (mInterstitialAd.isLoaded() && isShow) {
                    // Clearing the flag before showing stops the poll from requesting another ad
                    // while this one is on screen.
                    showadd = false;
                    mInterstitialAd.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdClosed() {

            }
        });
    }


    /**
     * Appends a package id to the store details URL based on which view was tapped, then opens it
     * with ACTION_VIEW. An id that matches none of the seven branches leaves the URL ending in
     * "id=" and still opens it.
     */
    public void buttonClicked(View view) {
        String url_more_app = "https://play.google.com/store/apps/details?id=";
        if (view.getId() == R.id.more_birthday) {
            url_more_app += "com.example.happybirthdayphotoframe";
        } else if (view.getId() == R.id.more_wedding) {
            url_more_app += "com.example.anniversaryphotoframe";
        } else if (view.getId() == R.id.more_video) {
            url_more_app += "com.example.videoeditor";
        } else if (view.getId() == R.id.more_sunset) {
            url_more_app += "com.example.sunsetphotoframe";
        } else if (view.getId() == R.id.more_waterfall) {
            url_more_app += "com.example.waterfallphotoframes";
        } else if (view.getId() == R.id.more_hoarding) {
            url_more_app += "com.example.hoarding.photo.frame";
        } else if (view.getId() == R.id.more_nature) {
            url_more_app += "com.example.naturephotoframe";
        }

        Intent viewIntent =
                new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url_more_app));
        startActivity(viewIntent);
        
    }


    public void loadAd() {
        // Replaces any earlier runnable. The onPause and onResume null checks rely on this field
        // being set by the call in onCreate.
        runnable = new Runnable() {

            @Override
            public void run() {
                if (showadd) {
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
                // Reschedules itself on every run, whether or not it requested an ad. Polling
                // therefore continues until onPause removes it.
                mHamdlernew.postDelayed(runnable, Delay);
            }
        };
    }

    @Override
    protected void onPause() {
        super.onPause();
        isShow = false;
        if (runnable != null) {
            // Drops the pending run so no ad request is made while the activity is in the
            // background.
            mHamdlernew.removeCallbacks(runnable);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isShow = true;
        if (runnable != null) {
            // The first run after resuming waits one full Delay.
            mHamdlernew.postDelayed(runnable, Delay);
        }
    }
}
