/*
 * Lets the user choose one of forty frame drawables from a horizontal list, shows the choice in a
 * large preview and sends its resource id to MainActivity. onCreate fills the Category list and
 * hands it to the inner MyAdapter, whose rows load thumbnails with Glide. Tapping a thumbnail
 * updates ivFrame and the shared field ivDrawable, which the Next click puts in the "Drawable"
 * extra. Interstitial polling works the same way as in SaveActivity. loadAd builds a
 * self-rescheduling runnable that onResume posts every two seconds, and it requests an ad only
 * while showadd is true. The listener shows the ad only while isShow is true.
 */
package com.solrevel.photoframe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.Serializable;
import java.util.ArrayList;

public class SelectFrameActivity extends Activity implements View.OnClickListener, Serializable {
    ImageView ivBack;
    RecyclerView mRecycleview;
    MyAdapter mAdapter;
    private InterstitialAd mInterstitialAd;
    public ArrayList<Category> image_list = new ArrayList<>();
    TextView txNext;
    ImageView ivFrame;
    /**
     * Holds the resource id of the frame shown in the preview; if Next is tapped before any
     * thumbnail, it still holds frame1.
     */
    int ivDrawable;
    private AdView mAdView;
    /**
     * Set false once an interstitial is shown or closed, which ends further ad requests from the
     * poll.
     */
    boolean  showadd =true;
    /**
     * True between onResume and onPause; it decides whether a freshly loaded interstitial is
     * shown.
     */
    boolean isShow=true;
    private Handler mHamdlernew=new Handler();
    private Runnable runnable;
    /**
     * Poll interval in milliseconds; 2000 gives one request attempt about every two seconds while
     * showadd is true.
     */
    private long Delay = 2000;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_frame);

        mRecycleview=findViewById(R.id.mRecycleview);
        ivFrame=findViewById(R.id.ivFrame);
        txNext=findViewById(R.id.txNext);
        ivBack=findViewById(R.id.ivBack);
        // A horizontal, non-reversed layout, so the thumbnails scroll sideways in list order.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        mRecycleview.setLayoutManager(mLayoutManager);
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        ivFrame.setImageResource(R.drawable.frame1);
        // Sets the default selection to match the preview image shown by the line above.
        ivDrawable=R.drawable.frame1;



        // Insertion order is display order: position 0 is frame1 and position 39 is frame40. Each
        // title is the frame's number as text.
        image_list.add(new Category(R.drawable.frame1, "1"));
        image_list.add(new Category(R.drawable.frame2, "2"));
        image_list.add(new Category(R.drawable.frame3, "3"));
        image_list.add(new Category(R.drawable.frame4, "4"));
        image_list.add(new Category(R.drawable.frame5, "5"));
        image_list.add(new Category(R.drawable.frame6, "6"));
        image_list.add(new Category(R.drawable.frame7, "7"));
        image_list.add(new Category(R.drawable.frame8, "8"));
        image_list.add(new Category(R.drawable.frame9, "9"));
        image_list.add(new Category(R.drawable.frame10, "10"));
        image_list.add(new Category(R.drawable.frame11, "11"));
        image_list.add(new Category(R.drawable.frame12, "12"));
        image_list.add(new Category(R.drawable.frame13, "13"));
        image_list.add(new Category(R.drawable.frame14, "14"));
        image_list.add(new Category(R.drawable.frame15, "15"));
        image_list.add(new Category(R.drawable.frame16, "16"));
        image_list.add(new Category(R.drawable.frame17, "17"));
        image_list.add(new Category(R.drawable.frame18, "18"));
        image_list.add(new Category(R.drawable.frame19, "19"));
        image_list.add(new Category(R.drawable.frame20, "20"));
        image_list.add(new Category(R.drawable.frame21, "21"));
        image_list.add(new Category(R.drawable.frame22, "22"));
        image_list.add(new Category(R.drawable.frame23, "23"));
        image_list.add(new Category(R.drawable.frame24, "24"));
        image_list.add(new Category(R.drawable.frame25, "25"));
        image_list.add(new Category(R.drawable.frame26, "26"));
        image_list.add(new Category(R.drawable.frame27, "27"));
        image_list.add(new Category(R.drawable.frame28, "28"));
        image_list.add(new Category(R.drawable.frame29, "29"));
        image_list.add(new Category(R.drawable.frame30, "30"));
        image_list.add(new Category(R.drawable.frame31, "31"));
        image_list.add(new Category(R.drawable.frame32, "32"));
        image_list.add(new Category(R.drawable.frame33, "33"));
        image_list.add(new Category(R.drawable.frame34, "34"));
        image_list.add(new Category(R.drawable.frame35, "35"));
        image_list.add(new Category(R.drawable.frame36, "36"));
        image_list.add(new Category(R.drawable.frame37, "37"));
        image_list.add(new Category(R.drawable.frame38, "38"));
        image_list.add(new Category(R.drawable.frame39, "39"));
        image_list.add(new Category(R.drawable.frame40, "40"));

        // The adapter keeps this same list object, so positions in click handling match the order
        // added here.
        mAdapter=new MyAdapter(image_list);
        mRecycleview.setAdapter(mAdapter);

        txNext.setOnClickListener(this);
        ivBack.setOnClickListener(this);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.intertialid));
        // Builds the runnable only; the first request happens when onResume posts it.
        loadAd();
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Both conditions must hold: a loaded ad and a resumed activity.
                if (mInterstitialAd.isLoaded() && isShow) {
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
                // Also cleared here, so a closed ad keeps polling from loading another.
                showadd = false;

            }
        });
    }

    public void loadAd() {
        runnable = new Runnable() {

            @Override
            public void run() {
                if (showadd) {
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
                // Reposts on every run, whatever showadd is, until onPause removes the callback.
                mHamdlernew.postDelayed(runnable, Delay);
            }
        };
    }
    @Override
    protected void onPause() {
        super.onPause();
        isShow=false;
        if(runnable!=null) {
            // Removing the pending run stops requests while the activity is not in the foreground.
            mHamdlernew.removeCallbacks(runnable);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isShow=true;
        if(runnable!=null) {
            // After resuming, the first attempt comes one full Delay later.
            mHamdlernew.postDelayed(runnable, Delay);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.txNext:
                Intent in = new Intent(getApplicationContext(), MainActivity.class);
                // Passes the selected drawable resource id as an int extra under "Drawable".
                in.putExtra("Drawable",ivDrawable);
                startActivity(in);
                break;

        }

    }

    /**
     * A non-static inner class, so its holders can write the enclosing activity's ivFrame and
     * ivDrawable directly.
     */
    public class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public ArrayList<Category> image_list;

        public MyAdapter(ArrayList<Category> image_list) {
            this.image_list = image_list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Passes attachToRoot false because RecyclerView attaches the row itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_item, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever returns this adapter's
            // ViewHolder.
            ViewHolder holderfinal = (ViewHolder) holder;
            Category data = image_list.get(position);
            // Loads the drawable by resource id, crops it to fill the thumbnail and fades it in.
            Glide.with(SelectFrameActivity.this)
                    .load(data.image)
                    .centerCrop()
                    .crossFade()
                    .into(holderfinal.ivImage);
        }

        @Override
        public int getItemCount() {
            return image_list.size();
        }


        /**
         * Each holder listens on its own thumbnail and resolves which frame was tapped from its
         * current adapter position.
         */
        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            ImageView ivImage;

            public ViewHolder(View v) {
                super(v);
                ivImage = v.findViewById(R.id.ivImage);
                ivImage.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.ivImage:
                        // Reads the position at click time rather than at bind time, so the
                        // selection follows the row the holder currently shows.
                        ivFrame.setImageResource(image_list.get(getAdapterPosition()).image);
                        // Updates the preview and the value that Next sends together, keeping them
                        // in step.
                        ivDrawable=image_list.get(getAdapterPosition()).image;

                        break;
                }
            }
        }
    }


    /**
     * Pairs a drawable resource id with a display title; the fixed serialVersionUID keeps the
     * serialized form's version stable.
     */
    public class Category implements Serializable {
        private static final long serialVersionUID = 1L;
        int image;
        String title;
        Category(int image, String title) {
            this.image = image;
            this.title = title;
        }
    }

}
