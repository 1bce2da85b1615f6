/*
 * Runs a photo-frame editor screen. A background task decodes the image at Constant.imgUri into
 * bmp1, bmp2 and bmp3 and shows it in ivPhto under the frame in ivFrame. Toolbar buttons, all
 * dispatched through onClick, open panels for frames, effects, brightness, stickers or text, each
 * hiding most of the others. Effects in buttonClicked always start from bmp2, and a flip re-points
 * all three bitmap fields, so these fields have to stay in step. Stickers are StickerViews added
 * to rlMain and tracked in mViews, with mCurrentView as the one being edited. SaveImage snapshots
 * rlMain to a PNG and opens SaveActivity, while a Handler loop and the panel toggles request
 * interstitial ads.
 */
package com.solrevel.photoframe;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.sangcomz.fishbun.FishBun;
import com.sangcomz.fishbun.define.Define;
import com.solrevel.photoframe.stickerview.BubbleInputDialog;
import com.solrevel.photoframe.stickerview.BubbleTextView;
import com.solrevel.photoframe.stickerview.StickerView;
import com.thuytrinh.android.collageviews.MultiTouchListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * Acts as the click listener for the toolbar and text-panel buttons registered in onCreate,
 * choosing the action in onClick by view id.
 */
public class MainActivity extends Activity implements OnClickListener {

    private RelativeLayout rlMain;
    private ImageView ivFrameSelect;
    private ImageView ivGallery;
    private ImageView ivEffeccts;
    private ImageView ivBraightness;
    private ImageView ivFlip;
    private ImageView ivText;
    private ImageView ivSticker;
    private ImageView ivBack;
    private TextView txSave;
    private ImageView ivFrame;
    /**
     * Photo layer: it takes touches through a MultiTouchListener and receives the bitmaps from the
     * load tasks, effects and flips. It also holds the brightness color filter.
     */
    private CollageView ivPhto;

    private RecyclerView rv_sticker, mFrameList;

    /**
     * ll_bottomview is the panel toggled by the sticker button; the other three are the text
     * toolbar and its style and size sub-panels, which that toolbar's buttons open.
     */
    private LinearLayout ll_bottomview, ll_bottomtextStyle, ll_bottomtextSize, ll_bottomTextFunction;

    private HorizontalScrollView scrollEffects;
    private AdView mAdView;
    private SeekBar seekbarbrightness;

    /**
     * showadd gates the periodic interstitial request in loadAd's runnable and is cleared when an
     * ad is shown, so after one display the loop keeps running but stops requesting. isShow is
     * true only between onResume and onPause, so an ad that loads while paused is not shown.
     */
    boolean showadd = true;
    boolean isShow = true;
    private Handler mHamdlernew = new Handler();
    /**
     * Period in milliseconds of the ad runnable, and also the delay before its first run after
     * each onResume.
     */
    private long Delay = 4000L;
    private InterstitialAd mInterstitialAd;
    private ListView listView;
    private TextView nameTextView;

    private ImageView setColor;
    private ImageView txttextSize;
    private ImageView txtStyle;
    private ImageView txt_correct;
    private ImageView txt_cencel;
    private ImageView txt_writetext;

    private ImageView correctsize;
    private ImageView imgcrosssize;
    private ImageView correct;
    private ImageView imgcross;

    private ImageView setImageText;

    private DiscreteSeekBar discreteSeekBar;

    /**
     * Size restored by the size cancel button; TextView.setTextSize(float) reads it as scaled
     * pixels, so 15 means 15sp.
     */
    private static int DEFAULT_TEXT_SIZE = 15;
    /**
     * Opaque color with red 255, green 175 and blue 64, applied to the preview text when the color
     * dialog is cancelled.
     */
    private static int DEFAULT_TEXT_COLOR = Color.argb(0xff, 0xff, 175, 0x40);
    /**
     * Labels for the font list. Its 15 entries match tf1 to tf15 by position, so row i both
     * previews and applies tf(i+1).
     */
    private String[] listData;
    private Typeface tf1, tf2, tf3, tf4, tf5, tf6, tf7, tf8, tf9, tf10, tf11, tf12, tf13, tf14, tf15;

    //frame
    MyAdapter mAdapter;
    /**
     * The 40 frame entries built in onCreate; mAdapter holds the same list.
     */
    public ArrayList<Category> image_list = new ArrayList<Category>();
    /**
     * Resource id of the frame now in ivFrame. It starts from the Drawable intent extra and is
     * replaced when a frame thumbnail is tapped.
     */
    private int ivDrawable;
    private BubbleTextView mCurrentEditTextView;
    private BubbleInputDialog mBubbleInputDialog;
    ProgressDialog pd;
    /**
     * bmp1 tracks the photo as last loaded or flipped, bmp2 is the unfiltered input every effect
     * starts from, and bmp3 is the unfiltered image effect_none restores. A load points all three
     * at one bitmap; a flip re-points them.
     */
    private Bitmap bmp1, bmp2, bmp3;
    /**
     * Request code handed to the gallery picker and matched in onActivityResult.
     */
    static final int ACTION_REQUEST_GALLERY = 1;
    /**
     * Self-rescheduling ad task built by loadAd, posted by onResume and removed by onPause.
     */
    private Runnable runnable;
    private int mShortAnimationDuration;
    /**
     * Sticker currently in edit mode, set by setCurrentEdit and onEdit. Most toolbar buttons and
     * any touch on the frame take it out of edit mode.
     */
    private StickerView mCurrentView;
    /**
     * Stickers added by addStickerView, in the order kept by onTop, with the most recently raised
     * one last.
     */
    private ArrayList<View> mViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        rlMain = findViewById(R.id.rlMain);
        ivFrameSelect = findViewById(R.id.ivFrameSelect);
        ivFrame = findViewById(R.id.ivFrame);
        ivPhto = findViewById(R.id.ivPhto);
        ivEffeccts = findViewById(R.id.ivEffeccts);
        ivBraightness = findViewById(R.id.ivBraightness);
        ivGallery = findViewById(R.id.ivGallery);
        ivFlip = findViewById(R.id.ivFlip);
        ivText = findViewById(R.id.ivText);
        seekbarbrightness = findViewById(R.id.seekBar1);
        ivBack = findViewById(R.id.ivBack);
        txSave = findViewById(R.id.txSave);
        ll_bottomview = findViewById(R.id.ll_bottomview);
        rv_sticker = findViewById(R.id.rv_sticker);
        ivSticker = findViewById(R.id.ivSticker);
        scrollEffects = findViewById(R.id.scrollEffects);

        // The frame chosen on the previous screen arrives as a drawable id in the Drawable extra;
        // without it frame1 is used.
        ivDrawable = getIntent().getIntExtra("Drawable", R.drawable.frame1);
        ivFrame.setImageResource(ivDrawable);

        // Decodes the photo off the main thread because Glide's get() blocks. The three bitmap
        // fields are written here and read on the UI thread only after onPostExecute runs.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    bmp1 = Glide.with(MainActivity.this).load("file://" + Constant.imgUri).asBitmap().into(-1, -1).get();
                    bmp2 = bmp1;
                    bmp3 = bmp1;
                } catch (final ExecutionException e) {
                } catch (final InterruptedException e) {
                }
                return null;
            }

            @Override
            protected void onPostExecute(final Void dummy) {
                if (null != bmp1)
                    ivPhto.setImageBitmap(bmp1);
            }
        }.execute();

        // Routes touches on the photo to a MultiTouchListener, separate from the frame's touch
        // handler below.
        ivPhto.setOnTouchListener(new MultiTouchListener());

        mFrameList = findViewById(R.id.mRecycleview);
        // Touching the frame drops the current sticker out of edit mode. Returning false leaves
        // the event unconsumed, so other handlers still receive it.
        ivFrame.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                return false;
            }
        });

        // Each RecyclerView gets its own LinearLayoutManager, since a layout manager can be
        // attached to only one RecyclerView at a time.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        rv_sticker.setLayoutManager(mLayoutManager);
        LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        mFrameList.setLayoutManager(mLayoutManager2);


        // Forty frames in display order. The title strings are only labels; MyAdapter's tap
        // handler uses just the image id.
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

        mAdapter = new MyAdapter(image_list);
        mFrameList.setAdapter(mAdapter);
        // The frame strip stays hidden until the frame button toggles it on.
        mFrameList.setVisibility(View.GONE);

        // Sticker thumbnails come from the names returned by Dragon.getBirthdaySticker().
        // CategoryAdapter resolves each name to a drawable both when binding and when tapped.
        rv_sticker.setAdapter(new CategoryAdapter(Dragon.getBirthdaySticker()));

        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.two);
        // Gap between sticker thumbnails, taken from the R.dimen.two dimension in pixels.
        rv_sticker.addItemDecoration(new SpacesItemDecoration(spacingInPixels));

        mAdView = findViewById(R.id.adView);
        // The banner ad is requested once, when the screen is created.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        Toast.makeText(MainActivity.this, "Processing...", Toast.LENGTH_SHORT).show();

        // Brightness is applied as a color filter on ivPhto rather than written into a bitmap.
        // Effects and flips, which read bitmaps, therefore never bake it in, while the filter
        // stays on the view over each new bitmap. Each progress change replaces the previous
        // filter instead of adding to it.
        seekbarbrightness.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            int brightness;

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                brightness = progress;
                ivPhto.setColorFilter(ColorFilterGenerator.adjustBrightness(progress));
            }
        });


        // These buttons all go to this activity's onClick, which picks the action by view id.
        ivFrameSelect.setOnClickListener(this);
        ivGallery.setOnClickListener(this);
        ivBraightness.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivEffeccts.setOnClickListener(this);
        txSave.setOnClickListener(this);
        ivText.setOnClickListener(this);
        ivSticker.setOnClickListener(this);
        ivFlip.setOnClickListener(this);

        // The interstitial is configured here, but loadAd only builds the loop's runnable. The
        // first periodic request happens one Delay after onResume posts it.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.intertialid));
        loadAd();
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // A loaded ad is shown at once only while the activity is resumed, and showing it
                // clears showadd so the loop stops requesting more.
                if (mInterstitialAd.isLoaded()) {
                    if (isShow) {
                        showadd = false;
                        mInterstitialAd.show();
                    }
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdClosed() {
            }
        });


        listView = findViewById(R.id.listitem);

        nameTextView = findViewById(R.id.nameTextView);
        setColor = findViewById(R.id.setColor);
        txttextSize = findViewById(R.id.txttextSize);
        txtStyle = findViewById(R.id.txtStyle);
        txt_correct = findViewById(R.id.txt_correct);
        txt_cencel = findViewById(R.id.txt_cencel);
        txt_writetext = findViewById(R.id.txt_writetext);

        correctsize = findViewById(R.id.correctsize);
        imgcrosssize = findViewById(R.id.imgcrosssize);

        setImageText = findViewById(R.id.setImageText);
        correct = findViewById(R.id.correct);
        imgcross = findViewById(R.id.imgcross);

        ll_bottomtextStyle = findViewById(R.id.ll_bottomtextStyle);
        ll_bottomtextSize = findViewById(R.id.ll_bottomtextSize);
        ll_bottomTextFunction = findViewById(R.id.ll_bottomTextFunction);

        discreteSeekBar = findViewById(R.id.seekbarTextSize);

        // The baked text image gets its own MultiTouchListener, separate from the photo's.
        setImageText.setOnTouchListener(new MultiTouchListener());

        correctsize.setOnClickListener(this);
        imgcrosssize.setOnClickListener(this);
        correct.setOnClickListener(this);
        imgcross.setOnClickListener(this);

        txttextSize.setOnClickListener(this);
        txtStyle.setOnClickListener(this);
        txt_correct.setOnClickListener(this);
        txt_cencel.setOnClickListener(this);
        txt_writetext.setOnClickListener(this);

        listData = new String[]{"select a font style",
                "select font style",
                "select a font style",
                "select a font style",
                "select a font style",
                "select a font style",
                "select a font style",
                "select a font style",
                "select a font style",
                "select a font style",
                "select a font style",
                "select a font style",
                "select a font style",
                "select a font style",
                "select a font style",};

        //font
        tf1 = Typeface.createFromAsset(getAssets(), "fonts/Head Case.ttf");
        // Font files are loaded once from assets. tfN serves list row N-1 in both the row preview
        // and the click handler, so the two switches must change together.
        tf2 = Typeface.createFromAsset(getAssets(), "fonts/influence.ttf");
        tf3 = Typeface.createFromAsset(getAssets(), "fonts/Pinstripe-Bitmap.ttf");
        tf4 = Typeface.createFromAsset(getAssets(), "fonts/FORTSSH_.ttf");
        tf5 = Typeface.createFromAsset(getAssets(), "fonts/My Angle.ttf");
        tf6 = Typeface.createFromAsset(getAssets(), "fonts/WithTheWaves.ttf");
        tf7 = Typeface.createFromAsset(getAssets(), "fonts/Old Bookshop HK.ttf");
        tf8 = Typeface.createFromAsset(getAssets(), "fonts/PalMod.ttf");
        tf9 = Typeface.createFromAsset(getAssets(), "fonts/Teenage Dreams.otf");
        tf10 = Typeface.createFromAsset(getAssets(), "fonts/Yedra Purpurea.ttf");
        tf11 = Typeface.createFromAsset(getAssets(), "fonts/Breakable.otf");
        tf12 = Typeface.createFromAsset(getAssets(), "fonts/Feathergraphy2.ttf");
        tf13 = Typeface.createFromAsset(getAssets(), "fonts/marcelle_script.ttf");
        tf14 = Typeface.createFromAsset(getAssets(), "fonts/ZombieTreats.ttf");
        tf15 = Typeface.createFromAsset(getAssets(), "fonts/Kingthings Inkydinky.ttf");

        // The font list adapter previews each label in the font that row applies.
        ListDataAdapter listDataAdapter = new ListDataAdapter(listData);
        listView.setAdapter(listDataAdapter);

        setColor.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

                openDialog();
            }
        });
        // The slider value becomes the preview text size in sp. The baked image picks it up later
        // when confirm reads getTextSize.
        discreteSeekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                nameTextView.setTextSize(value);

            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

            }
        });

        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // Clearing the typeface first means a position outside 0 to 14 leaves the default
                // font rather than the previous choice.
                nameTextView.setTypeface(null);
                switch (position) {
                    case 0:
                        nameTextView.setTypeface(tf1);
                        break;
                    case 1:
                        nameTextView.setTypeface(tf2);
                        break;
                    case 2:
                        nameTextView.setTypeface(tf3);
                        break;
                    case 3:
                        nameTextView.setTypeface(tf4);
                        break;
                    case 4:
                        nameTextView.setTypeface(tf5);
                        break;
                    case 5:
                        nameTextView.setTypeface(tf6);
                        break;
                    case 6:
                        nameTextView.setTypeface(tf7);
                        break;
                    case 7:
                        nameTextView.setTypeface(tf8);
                        break;
                    case 8:
                        nameTextView.setTypeface(tf9);
                        break;
                    case 9:
                        nameTextView.setTypeface(tf10);
                        break;
                    case 10:
                        nameTextView.setTypeface(tf11);
                        break;
                    case 11:
                        nameTextView.setTypeface(tf12);
                        break;
                    case 12:
                        nameTextView.setTypeface(tf13);
                        break;
                    case 13:
                        nameTextView.setTypeface(tf14);
                        break;
                    case 14:
                        nameTextView.setTypeface(tf15);
                        break;
                }
            }
        });

        //sticker view
        mViews = new ArrayList<>();
        // When the bubble input dialog completes, its text is written into the BubbleTextView it
        // reports.
        mBubbleInputDialog = new BubbleInputDialog(this);
        mBubbleInputDialog.setCompleteCallBack(new BubbleInputDialog.CompleteCallBack() {
            @Override
            public void onComplete(View bubbleTextView, String inputText) {
                ((BubbleTextView) bubbleTextView).setText(inputText);
            }
        });

        mShortAnimationDuration = getResources().getInteger(
                android.R.integer.config_shortAnimTime);

    }

    /**
     * Builds the periodic ad task without posting it; onResume does the posting. Each run requests
     * an interstitial only while showadd is true, then reposts itself Delay later, so the loop
     * ticks every 4000 ms until onPause removes it.
     */
    public void loadAd() {

        runnable = new Runnable() {
            @Override
            public void run() {
                if (showadd) {
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
                // Reposts through the field, so removeCallbacks on the same field in onPause can
                // cancel the next tick.
                mHamdlernew.postDelayed(runnable, Delay);

            }
        };
    }

    /**
     * Pausing blocks ad display and cancels the pending tick, so no requests are made while the
     * screen is in the background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isShow = false;
        if (runnable != null)
            mHamdlernew.removeCallbacks(runnable);
    }

    /**
     * Resuming re-enables display and restarts the loop one Delay from now. Because onPause
     * removed the pending tick, only one chain of posts is active.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isShow = true;
        if (runnable != null)
            mHamdlernew.postDelayed(runnable, Delay);
    }

    /**
     * Flip type codes for flip(); any other value makes it return null.
     */
    static final int FLIP_VERTICAL = 1;
    static final int FLIP_HORIZONTAL = 2;

    /**
     * Returns a new mirrored bitmap of the same size, drawn from src through a scale matrix with
     * filtering on, and leaves src unchanged. A horizontal flip moves the leftmost column to the
     * right edge, and two flips restore the original orientation.
     */
    public static Bitmap flip(Bitmap src, int type) {
        // create new matrix object
        Matrix matrix = new Matrix();
        if (type == FLIP_VERTICAL) {
            // if vertical
            matrix.preScale(1.0f, -1.0f);
        } else if (type == FLIP_HORIZONTAL) {
            // if horizonal
            matrix.preScale(-1.0f, 1.0f);
        } else {
            return null;
        }

        // return transformed image
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(),matrix, true);
    }

    /**
     * Opens the FishBun album picker for exactly one image, with no camera entry, thumbnails of
     * 150 and action-bar colors from colorPrimary. The pick comes back in onActivityResult under
     * ACTION_REQUEST_GALLERY.
     */
    static void pickFromGallery(Activity activity) {

        FishBun.with(activity).setAlbumThumnaliSize(150 ).setPickerCount(1)
                .setActionBarColor(ContextCompat.getColor(activity, R.color.colorPrimary), ContextCompat.getColor(activity, R.color.colorPrimary))
                .setRequestCode(ACTION_REQUEST_GALLERY)
                .setCamera(false)
                .textOnImagesSelectionLimitReached("Please select one image!")
                .textOnNothingSelected("Nothing Selected")
                .startAlbum();


    }

    /**
     * Handles only a successful gallery pick. The chosen path replaces Constant.imgUri, the photo
     * is reloaded in the background as in onCreate, and brightness is reset. Cancelled picks and
     * other request codes fall through untouched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ACTION_REQUEST_GALLERY: {
                    // get a list of image paths which are selected. (ArrayList<String>)
                    // Define.INTENT_PATH carries the selected paths. Since the picker count is 1,
                    // only the first path is used.
                    ArrayList<String> pathList = data.getStringArrayListExtra(Define.INTENT_PATH);
                    Constant.imgUri = Uri.parse(pathList.get(0));
                    if (Constant.imgUri != null) {

                        // Loading a new photo re-points all three bitmap fields, so earlier flips
                        // and effects are dropped. If the load fails, the fields keep their
                        // previous values and onPostExecute shows bmp1 again.
                        new AsyncTask<Void, Void, Void>() {
                            @Override
                            protected Void doInBackground(Void... params) {
                                try {

                                    bmp1 = Glide.with(MainActivity.this).load("file://" + Constant.imgUri).asBitmap().into(-1, -1).get();
                                    bmp2 = bmp1;
                                    bmp3 = bmp1;
                                } catch (final ExecutionException e) {
                                } catch (final InterruptedException e) {
                                }
                                return null;
                            }

                            @Override
                            protected void onPostExecute(final Void dummy) {
                                if (null != bmp1) {
                                    ivPhto.setImageBitmap(bmp1);

                                }
                            }
                        }.execute();
                        // Runs right after the task starts, not after it finishes. If progress was
                        // not already 0, the slider listener fires and replaces the color filter
                        // with the one computed for 0.
                        seekbarbrightness.setProgress(0);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Most toolbar cases first take the current sticker out of edit mode and hide the other
     * panels, then toggle their own panel.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            // Ends sticker editing and closes the panels before the snapshot is taken.
            case R.id.txSave:
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                ll_bottomview.setVisibility(View.GONE);
                scrollEffects.setVisibility(View.GONE);
                mFrameList.setVisibility(View.GONE);
                seekbarbrightness.setVisibility(View.GONE);
                SaveImage();
                break;
            case R.id.ivEffeccts:
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                ll_bottomview.setVisibility(View.GONE);
                mFrameList.setVisibility(View.GONE);
                seekbarbrightness.setVisibility(View.GONE);

                // A second tap on the effects button closes the strip; opening it also requests an
                // interstitial, which onAdLoaded shows if the activity is still resumed. The
                // sticker and frame toggles below do the same.
                if (scrollEffects.getVisibility() == View.VISIBLE)
                    scrollEffects.setVisibility(View.GONE);
                else {
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    scrollEffects.setVisibility(View.VISIBLE);
                }
                break;
            // Opens the text toolbar without toggling. Cancel, confirm or Back closes it.
            case R.id.ivText:
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                seekbarbrightness.setVisibility(View.GONE);
                scrollEffects.setVisibility(View.GONE);
                mFrameList.setVisibility(View.GONE);
                ll_bottomview.setVisibility(View.GONE);
                ll_bottomTextFunction.setVisibility(View.VISIBLE);
                break;

            // Toggles the brightness slider; its current value and filter stay in place while it
            // is hidden.
            case R.id.ivBraightness:
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                ll_bottomview.setVisibility(View.GONE);
                scrollEffects.setVisibility(View.GONE);
                mFrameList.setVisibility(View.GONE);
                if (seekbarbrightness.getVisibility() == View.VISIBLE)
                    seekbarbrightness.setVisibility(View.GONE);
                else
                    seekbarbrightness.setVisibility(View.VISIBLE);

                break;
            case R.id.ivSticker:
                seekbarbrightness.setVisibility(View.GONE);
                scrollEffects.setVisibility(View.GONE);
                mFrameList.setVisibility(View.GONE);
                if (ll_bottomview.getVisibility() == View.VISIBLE)
                    ll_bottomview.setVisibility(View.GONE);
                else {
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    ll_bottomview.setVisibility(View.VISIBLE);
                }
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                break;

            // Mirrors the photo horizontally without closing edit mode on the current sticker.
            case R.id.ivFlip:

                ll_bottomview.setVisibility(View.GONE);
                scrollEffects.setVisibility(View.GONE);
                seekbarbrightness.setVisibility(View.GONE);
                mFrameList.setVisibility(View.GONE);

                // This requires ivPhto to be showing a BitmapDrawable. The bitmap on screen, with
                // any effect already applied, is mirrored for display. bmp3 is mirrored separately
                // so "effect_none" and later effects keep the same orientation.
                Bitmap bmp = ((BitmapDrawable) ivPhto.getDrawable()).getBitmap();
                bmp3 = flip(bmp3, FLIP_HORIZONTAL);
                ivPhto.setImageBitmap(flip(bmp, FLIP_HORIZONTAL));

                // After a flip, bmp1 points at the bitmap now on screen, and bmp2 at the flipped
                // photo without effect, so a later effect replaces the one showing.
                bmp1 = ((BitmapDrawable) ivPhto.getDrawable()).getBitmap();
                bmp2 = bmp3;
                break;

            case R.id.ivFrameSelect:
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }

                ll_bottomview.setVisibility(View.GONE);
                scrollEffects.setVisibility(View.GONE);
                seekbarbrightness.setVisibility(View.GONE);

                if (mFrameList.getVisibility() == View.VISIBLE)
                    mFrameList.setVisibility(View.GONE);
                else {
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    mFrameList.setVisibility(View.VISIBLE);
                }
                break;
            // Closes every panel and opens the picker; the chosen image is handled in
            // onActivityResult.
            case R.id.ivGallery:
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                mFrameList.setVisibility(View.GONE);
                ll_bottomview.setVisibility(View.GONE);
                scrollEffects.setVisibility(View.GONE);
                seekbarbrightness.setVisibility(View.GONE);
                pickFromGallery(this);
                break;
            // Cancel hides the preview, but the text stays in nameTextView until the next write
            // replaces it.
            case R.id.txt_cencel:
                ll_bottomTextFunction.setVisibility(View.GONE);
                nameTextView.setVisibility(View.GONE);
                break;
            // Opens the dialog that fills the preview text.
            case R.id.txt_writetext:
                WriteTextDisloag();
                break;
            // The size and style buttons only open their sub-panels; the slider and font list
            // apply changes live.
            case R.id.txttextSize:
                ll_bottomtextSize.setVisibility(View.VISIBLE);
                break;
            case R.id.txtStyle:
                ll_bottomtextStyle.setVisibility(View.VISIBLE);
                break;
            // Confirm turns the preview into an image and hides the preview. Empty text is
            // refused, which also keeps textAsBitmap from being asked for a zero-width bitmap.
            case R.id.txt_correct:
                if (!nameTextView.getText().toString().equals("")) {
                    ll_bottomTextFunction.setVisibility(View.GONE);
                    setImageText.setVisibility(View.VISIBLE);

                    nameTextView.buildDrawingCache();
                    // getTextSize returns pixels, the unit Paint.setTextSize expects, so the image
                    // matches the preview's size, color and typeface.
                    setImageText.setImageBitmap(textAsBitmap(nameTextView.getText().toString(), nameTextView.getTextSize(), nameTextView.getCurrentTextColor(), nameTextView.getTypeface()));
                    nameTextView.setVisibility(View.GONE);
                } else {
                    Toast.makeText(getApplicationContext(), "Set Text as you want", Toast.LENGTH_LONG).show();
                }
                break;
            // Style cancel returns to the default typeface; style confirm keeps the chosen font.
            case R.id.imgcross:
                ll_bottomtextStyle.setVisibility(View.GONE);
                nameTextView.setTypeface(null);
                break;
            case R.id.correct:
                ll_bottomtextStyle.setVisibility(View.GONE);
                break;

            // Size cancel restores DEFAULT_TEXT_SIZE; size confirm keeps the slider's value.
            case R.id.imgcrosssize:
                ll_bottomtextSize.setVisibility(View.GONE);
                nameTextView.setTextSize(DEFAULT_TEXT_SIZE);
                break;
            case R.id.correctsize:
                ll_bottomtextSize.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Captures rlMain from its drawing cache, including stickers that addStickerView placed there,
     * and writes it as a PNG under Romantic_Photo on external storage. It then announces the file
     * to the media scanner and opens SaveActivity with the path. If the write fails, it shows a
     * toast and returns without scanning or opening anything.
     */
    private void SaveImage() {

        rlMain.setDrawingCacheEnabled(true);
        // The drawing cache is built from rlMain's current drawing and stays available only while
        // caching is enabled, which is why caching is turned off only after the write.
        Bitmap bitmap = rlMain.getDrawingCache();
        File myDir = new File(Environment.getExternalStorageDirectory().toString() + "/" + "Romantic_Photo");
        myDir.mkdirs();
        // The name is Romantic plus the current time in milliseconds, such as
        // Romantic1234567890123.png, so saves made in different milliseconds don't collide; the
        // delete below matters only if two saves do.
        String n = "Romantic" + System.currentTimeMillis();
        File file = new File(myDir, n + ".png");
        String filepath123 = file.getPath();

        Toast.makeText(getApplicationContext(), "Save Image", Toast.LENGTH_LONG).show();
        if (file.exists())
            file.delete();

        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream ostream = new FileOutputStream(file);
            // PNG is lossless, so the quality argument 10 has no effect on the output. A false
            // return is turned into an IOException so it reaches the same failure path.
            if (!bitmap.compress(CompressFormat.PNG, 10, ostream))
                throw new IOException("Could not write " + file);
            ostream.close();
            rlMain.setDrawingCacheEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
            // Nothing was saved, so there is no file to scan or show.
            Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_LONG).show();
            return;
        }
        // The scan broadcast lets gallery apps list the new file; SaveActivity reads the path from
        // the filepath123 extra.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(Uri.fromFile(file));
        this.sendBroadcast(mediaScanIntent);
        Intent in = new Intent(MainActivity.this,
                SaveActivity.class);
        in.putExtra("filepath123", filepath123);
        startActivity(in);

    }

    /**
     * Applies the effect chosen by the tapped view's id. Every effect except effect_none starts
     * from bmp2, so effects replace one another rather than stack; effect_none shows bmp3 instead.
     * An id matching none of the branches leaves the photo as it was, and the dialog in pd is
     * still dismissed.
     */
    public void buttonClicked(final View view) {

        pd = new ProgressDialog(this);
        pd.setMessage("Applying Effect");
        pd.show();

        // Only the slider is hidden; its color filter stays on ivPhto over the new bitmap.
        seekbarbrightness.setVisibility(View.GONE);

        Toast.makeText(MainActivity.this, "Processing...", Toast.LENGTH_SHORT).show();

        // The filters run in doInBackground so the screen keeps drawing; the progress dialog is
        // dismissed once the result is shown.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                FilterImageFilters imgFilter = new FilterImageFilters();
                Bitmap modifiedBitmap = null;

                // Apply None filter
                if (view.getId() == R.id.effect_none) {
                    // Initial original bitmap
                    showBitmap(bmp3, "effect_none");
                }

                // effect_none is tested in its own if, so control still runs through this chain,
                // which matches nothing for that id.
                if (view.getId() == R.id.effect_black) {
                    modifiedBitmap = imgFilter.applyBlackFilter(bmp2);
                    showBitmap(modifiedBitmap, "effect_black");
                } else if (view.getId() == R.id.effect_boost_1) {
                    modifiedBitmap = imgFilter.applyBoostEffect(bmp2, 1, 40);
                    showBitmap(modifiedBitmap, "effect_boost_1");
                } else if (view.getId() == R.id.effect_boost_2) {
                    modifiedBitmap = imgFilter.applyBoostEffect(bmp2, 2, 30);
                    showBitmap(modifiedBitmap, "effect_boost_2");
                } else if (view.getId() == R.id.effect_boost_3) {
                    modifiedBitmap = imgFilter.applyBoostEffect(bmp2, 3, 67);
                    showBitmap(modifiedBitmap, "effect_boost_3");
                } else if (view.getId() == R.id.effect_brightness) {
                    modifiedBitmap = imgFilter.applyBrightnessEffect(bmp2, 80);
                    showBitmap(modifiedBitmap, "effect_brightness");
                } else if (view.getId() == R.id.effect_color_red) {
                    // Red filter :
                    modifiedBitmap = imgFilter.applyColorFilterEffect(bmp2, 255, 0, 0);
                    showBitmap(modifiedBitmap, "effect_color_red");
                } else if (view.getId() == R.id.effect_color_green) {
                    modifiedBitmap = imgFilter.applyColorFilterEffect(bmp2, 0, 255, 0);
                    showBitmap(modifiedBitmap, "effect_color_green");
                } else if (view.getId() == R.id.effect_color_blue) {
                    modifiedBitmap = imgFilter.applyColorFilterEffect(bmp2, 0, 0, 255);
                    showBitmap(modifiedBitmap, "effect_color_blue");
                } else if (view.getId() == R.id.effect_color_depth_64) {
                    modifiedBitmap = imgFilter.applyDecreaseColorDepthEffect(bmp2, 64);
                    showBitmap(modifiedBitmap, "effect_color_depth_64");
                } else if (view.getId() == R.id.effect_color_depth_32) {
                    modifiedBitmap = imgFilter.applyDecreaseColorDepthEffect(bmp2, 32);
                    showBitmap(modifiedBitmap, "effect_color_depth_32");
                } else if (view.getId() == R.id.effect_contrast) {
                    modifiedBitmap = imgFilter.applyContrastEffect(bmp2, 70);
                    showBitmap(modifiedBitmap, "effect_contrast");
                } else if (view.getId() == R.id.effect_emboss) {
                    modifiedBitmap = imgFilter.applyEmbossEffect(bmp2);
                    showBitmap(modifiedBitmap, "effect_emboss");
                } else if (view.getId() == R.id.effect_engrave) {
                    modifiedBitmap = imgFilter.applyEngraveEffect(bmp2);
                    showBitmap(modifiedBitmap, "effect_engrave");
                } else if (view.getId() == R.id.effect_flea) {
                    modifiedBitmap = imgFilter.applyFleaEffect(bmp2);
                    showBitmap(modifiedBitmap, "effect_flea");
                } else if (view.getId() == R.id.effect_gaussian_blue) {
                    modifiedBitmap = imgFilter.applyGaussianBlurEffect(bmp2);
                    showBitmap(modifiedBitmap, "effect_gaussian_blue");
                } else if (view.getId() == R.id.effect_gamma) {
                    modifiedBitmap = imgFilter.applyGammaEffect(bmp2, 1.8, 1.8, 1.8);
                    showBitmap(modifiedBitmap, "effect_gamma");
                } else if (view.getId() == R.id.effect_grayscale) {
                    modifiedBitmap = imgFilter.applyGreyscaleEffect(bmp2);
                    showBitmap(modifiedBitmap, "effect_grayscale");
                } else if (view.getId() == R.id.effect_hue) {
                    modifiedBitmap = imgFilter.applyHueFilter(bmp2, 2);
                    showBitmap(modifiedBitmap, "effect_hue");
                } else if (view.getId() == R.id.effect_invert) {
                    modifiedBitmap = imgFilter.applyInvertEffect(bmp2);
                    showBitmap(modifiedBitmap, "effect_invert");
                } else if (view.getId() == R.id.effect_mean_remove) {
                    modifiedBitmap = imgFilter.applyMeanRemovalEffect(bmp2);
                    showBitmap(modifiedBitmap, "effect_mean_remove");
                } else if (view.getId() == R.id.effect_round_corner) {
                    modifiedBitmap = imgFilter.applyRoundCornerEffect(bmp2, 45);
                    showBitmap(modifiedBitmap, "effect_round_corner");
                } else if (view.getId() == R.id.effect_sepia) {
                    modifiedBitmap = imgFilter.applySepiaToningEffect(bmp2, 10, 1.5, .6, .12);
                    showBitmap(modifiedBitmap, "effect_sepia");
                } else if (view.getId() == R.id.effect_sepia_green) {
                    modifiedBitmap = imgFilter.applySepiaToningEffect(bmp2, 10, .88, 2.45,
                            1.43);
                    showBitmap(modifiedBitmap, "effect_sepia_green");
                } else if (view.getId() == R.id.effect_sepia_blue) {
                    modifiedBitmap = imgFilter.applySepiaToningEffect(bmp2, 10, 1.2, 0.87,
                            2.1);
                    showBitmap(modifiedBitmap, "effect_sepia_blue");
                } else if (view.getId() == R.id.effect_sheding_cyan) {
                    modifiedBitmap = imgFilter.applyShadingFilter(bmp2, Color.CYAN);
                    showBitmap(modifiedBitmap, "effect_sheding_cyan");
                } else if (view.getId() == R.id.effect_sheding_yellow) {
                    modifiedBitmap = imgFilter.applyShadingFilter(bmp2, Color.YELLOW);
                    showBitmap(modifiedBitmap, "effect_sheding_yellow");
                } else if (view.getId() == R.id.effect_sheding_green) {
                    modifiedBitmap = imgFilter.applyShadingFilter(bmp2, Color.GREEN);
                    showBitmap(modifiedBitmap, "effect_sheding_green");
                } else if (view.getId() == R.id.effect_tint) {
                    modifiedBitmap = imgFilter.applyTintEffect(bmp2, 100);
                    showBitmap(modifiedBitmap, "effect_tint");
                }
                return null;
            }

            @Override
            protected void onPostExecute(final Void dummy) {
                // Runs after doInBackground returns. The showBitmap post was queued on the main
                // thread earlier, so the new image is set before the dialog closes.
                pd.dismiss();
            }
        }.execute();
    }

    /**
     * Only shows the bitmap in ivPhto, on the UI thread; nothing is written to storage.
     */
    private void showBitmap(final Bitmap bmp, String fileName) {

        // setImageBitmap has to run on the UI thread, and this method is called from
        // doInBackground, so the update is posted there; fileName plays no part.
        runOnUiThread(new Runnable() {
            public void run() {
                ivPhto.setImageBitmap(bmp);
            }
        });
    }

    /**
     * Each Back press closes at most one panel, checked in this order, and the activity finishes
     * only when none is open. The style and size sub-panels are checked before the text toolbar
     * that opens them.
     */
    @Override
    public void onBackPressed() {
        if (ll_bottomview.getVisibility() == View.VISIBLE)
            ll_bottomview.setVisibility(View.GONE);
        else if (seekbarbrightness.getVisibility() == View.VISIBLE)
            seekbarbrightness.setVisibility(View.GONE);
        else if (scrollEffects.getVisibility() == View.VISIBLE)
            scrollEffects.setVisibility(View.GONE);
        else if (ll_bottomtextStyle.getVisibility() == View.VISIBLE)
            ll_bottomtextStyle.setVisibility(View.GONE);
        else if (ll_bottomtextSize.getVisibility() == View.VISIBLE)
            ll_bottomtextSize.setVisibility(View.GONE);
        else if (ll_bottomTextFunction.getVisibility() == View.VISIBLE)
            ll_bottomTextFunction.setVisibility(View.GONE);
        else if (mFrameList.getVisibility() == View.VISIBLE)
            mFrameList.setVisibility(View.GONE);
        else
            super.onBackPressed();
    }

    /**
     * Asks for text in an AlertDialog. OK copies it into nameTextView and shows the preview;
     * Cancel hides the preview. The EditText starts empty each time, so the previous text is not
     * offered for editing.
     */
    public void WriteTextDisloag() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Write Text");
        final EditText input = new EditText(this);
        builder.setView(input);

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                nameTextView.setText(input.getText());
                nameTextView.setVisibility(View.VISIBLE);

            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                nameTextView.setVisibility(View.GONE);
                dialog.cancel();
            }
        });

        builder.show();
    }

    /**
     * Shows a flower-style color wheel starting at white. Only the OK button applies the picked
     * color, since the selection listener does nothing; cancel sets DEFAULT_TEXT_COLOR rather than
     * keeping the current color.
     */
    public void openDialog() {

        ColorPickerDialogBuilder
                .with(this)
                .setTitle("Choose color")
                .initialColor(Color.WHITE)
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {

                    }
                })
                .setPositiveButton("ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {

                        setTextColor(selectedColor);
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setTextColor(DEFAULT_TEXT_COLOR);
                    }
                })
                .build()
                .show();


    }

    /**
     * Colors only the preview text; the baked image reads this color when the text is confirmed.
     */
    public void setTextColor(int color) {
        nameTextView.setTextColor(color);

    }

    /**
     * Draws the text on one line, left aligned, into a bitmap just large enough for it, with the
     * baseline at -ascent so the tallest glyphs reach the top. Example: ascent -18.2, descent 4.6
     * and a measured width of 120.3 give baseline 18.2, width 120 and height (int)(18.2 + 4.6 +
     * 0.5) = 23. The text must measure at least half a pixel wide, because createBitmap rejects a
     * width of 0.
     */
    public Bitmap textAsBitmap(String text, float textSize, int textColor, Typeface texttypeface) {


        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setTypeface(texttypeface);

        paint.setTextAlign(Paint.Align.LEFT);
        float baseline = -paint.ascent(); // ascent() is negative
        int width = (int) (paint.measureText(text) + 0.5f); // round
        int height = (int) (baseline + paint.descent() + 0.5f);
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawText(text, 0, baseline, paint);
        return image;
    }

    /**
     * Binds frame thumbnails from the list it is given, which is image_list in onCreate, and swaps
     * the frame in ivFrame when one is tapped.
     */
    public class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public ArrayList<Category> image_list;

        public MyAdapter(ArrayList<Category> image_list) {
            this.image_list = image_list;

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.image_item, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            ViewHolder holderfinal = (ViewHolder) holder;
            Category data = image_list.get(position);

            // Glide loads the drawable id into the thumbnail, center-cropped with a cross-fade.
            Glide.with(MainActivity.this).load(data.image).centerCrop().crossFade().into(holderfinal.ivImage);

        }

        @Override
        public int getItemCount() {
            return image_list.size();

        }

        public class ViewHolder extends RecyclerView.ViewHolder implements OnClickListener {

            ImageView ivImage;

            public ViewHolder(View v) {
                super(v);
                ivImage = v.findViewById(R.id.ivImage);
                ivImage.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {

                // The position is read at tap time, so it reflects what the holder is bound to
                // now; the chosen id is also kept in ivDrawable.
                switch (v.getId()) {
                    case R.id.ivImage:
                        ivFrame.setImageResource(image_list.get(getAdapterPosition()).image);
                        ivDrawable = image_list.get(getAdapterPosition()).image;

                }

            }

        }
    }

    /**
     * Pairs a drawable resource id with a label for the frame list.
     */
    public class Category {
        int image;
        String title;

        Category(int image, String title) {
            this.image = image;
            this.title = title;

        }
    }

    /**
     * Backs the font list with one row per label, each shown in the font its position selects. It
     * uses the same position-to-typeface mapping as the click listener in onCreate.
     */
    public class ListDataAdapter extends BaseAdapter {
        String Title[] = null;

        public ListDataAdapter() {
            this.Title = null;
        }

        public ListDataAdapter(String[] listData) {
            this.Title = listData;
        }

        @Override
        public int getCount() {
            return Title.length;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position,View v, ViewGroup parent) {
            View row = getLayoutInflater().inflate(R.layout.list,parent,false);
            TextView text = row.findViewById(R.id.listText);
            text.setText(Title[position]);
            switch (position){
                case 0:
                    text.setTypeface(tf1);
                    break;
                case 1:
                    text.setTypeface(tf2);
                    break;
                case 2:
                    text.setTypeface(tf3);
                    break;
                case 3:
                    text.setTypeface(tf4);
                    break;
                case 4:
                    text.setTypeface(tf5);
                    break;
                case 5:
                    text.setTypeface(tf6);
                    break;
                case 6:
                    text.setTypeface(tf7);
                    break;
                case 7:
                    text.setTypeface(tf8);
                    break;
                case 8:
                    text.setTypeface(tf9);
                    break;
                case 9:
                    text.setTypeface(tf10);
                    break;
                case 10:
                    text.setTypeface(tf11);
                    break;
                case 11:
                    text.setTypeface(tf12);
                    break;
                case 12:
                    text.setTypeface(tf13);
                    break;
                case 13:
                    text.setTypeface(tf14);
                    break;
                case 14:
                    text.setTypeface(tf15);
                    break;
            }

            return row;
        }
    }

    /**
     * Turns a sticker name into a drawable id by looking it up among the drawables of the package
     * com.solrevel.romanticphotoframe; getIdentifier returns 0 when no such resource exists.
     */
    private int getStickerId(String filepath) {

        return getResources().getIdentifier("com.solrevel.romanticphotoframe:drawable/" + filepath, null, null);
    }

    /**
     * Lists sticker thumbnails by name. Binding and tapping both resolve the name through the same
     * resource lookup, and a tap adds that sticker to rlMain.
     */
    public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        ArrayList<String> object;


        public CategoryAdapter(ArrayList<String> object) {
            this.object = object;

        }

        @Override
        public int getItemCount() {
            return object.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            if (holder instanceof ImageHolder) {
                ImageHolder holder1 = (ImageHolder) holder;
                int id = getResources().getIdentifier("com.solrevel.romanticphotoframe:drawable/" + object.get(position), null, null);
                Glide.with(MainActivity.this).load(id).centerCrop().crossFade().into(holder1.img_display);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.displayview, parent, false);
            return new ImageHolder(v);
        }

        public class ImageHolder extends RecyclerView.ViewHolder {
            ImageView img_display;

            public ImageHolder(View v) {
                super(v);
                img_display = v.findViewById(R.id.img_display);
                img_display.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition gives the position bound at tap time, so the name of
                        // the thumbnail actually tapped is used.
                        addStickerView(getStickerId(object.get(getAdapterPosition())));
                    }
                });

            }
        }
    }


    /**
     * Adds a sticker as a StickerView over the whole of rlMain, records it in mViews and makes it
     * the one in edit mode. Its callbacks delete it from both places, move edit mode to it, or
     * move it to the end of mViews.
     */
    private void addStickerView(int imageid) {
        final StickerView stickerView = new StickerView(this);
        stickerView.setImageResource(imageid);
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                // Removes the sticker from both the tracking list and the layout, so later onTop
                // calls no longer see it.
                mViews.remove(stickerView);
                rlMain.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerView stickerView) {
                if (mCurrentEditTextView != null) {
                    mCurrentEditTextView.setInEdit(false);
                }
                // setCurrentEdit assigns mCurrentView when a sticker is added, before any sticker
                // can report an edit, so it is not null here.
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);
            }

            @Override
            public void onTop(StickerView stickerView) {
                // Only the order in mViews changes. A sticker already last returns early;
                // otherwise it moves to the end, so raising A in [A, B, C] gives [B, C, A].
                int position = mViews.indexOf(stickerView);
                if (position == mViews.size() - 1) {
                    return;
                }
                View stickerTemp = mViews.remove(position);
                mViews.add(mViews.size(), stickerTemp);
            }
        });
        // MATCH_PARENT on both axes makes the sticker view cover the whole of rlMain.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rlMain.addView(stickerView, lp);
        mViews.add(stickerView);
        setCurrentEdit(stickerView);
    }

    /**
     * Leaves only the given sticker in edit mode, turning off the previous sticker and any text
     * bubble first.
     */
    private void setCurrentEdit(StickerView stickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        if (mCurrentEditTextView != null) {
            mCurrentEditTextView.setInEdit(false);
        }
        mCurrentView = stickerView;
        stickerView.setInEdit(true);
    }

}
