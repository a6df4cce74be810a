/*
 * Runs a photo editor screen: the picked image loads into an ImageView, and a horizontal category
 * bar opens either a text dialog or a pager of sticker fragments. Chosen bitmaps become
 * StickerView children of the editor frame. They reach the frame through two dialogs, one that
 * renders styled text and one that tints and fades an image; both snapshot their preview layout
 * and hand it to addStickerView. Saving draws the frame into a PNG, scans it into the media store
 * and opens the result screen, after an interstitial ad when one is loaded. mCurrentView and
 * mCurrentEditTextView track the view in edit mode, and selectedCategory remembers which category
 * panel is open.
 */
package com.obvazo.plus_camera;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.obvazo.plus_camera.data.CategoryData;
import com.obvazo.plus_camera.data.StickerLists;
import com.obvazo.plus_camera.fragment.FreeFragment;
import com.obvazo.plus_camera.stickerview.BubbleInputDialog;
import com.obvazo.plus_camera.stickerview.BubbleTextView;
import com.obvazo.plus_camera.stickerview.StickerView;
import com.obvazo.plus_camera.utils.ConstantAds;
import com.sangcomz.fishbun.FishBun;
import com.sangcomz.fishbun.adapter.image.impl.GlideAdapter;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import uz.shift.colorpicker.LineColorPicker;
import uz.shift.colorpicker.OnColorChangedListener;

/**
 * Holds the editor state that the click, pager, dialog and ad listeners below share; every
 * listener runs on the main thread and reads or replaces these fields directly.
 */
public class ImageseDitorActivity extends AppCompatActivity {

    RecyclerView rv_bottombar;
    RelativeLayout ll_fullview;
    LinearLayout ll_bottomview;
    /**
     * Base image shown in userimage. LoadImage replaces it and recycles the old one, and it stays
     * null until a load succeeds.
     */
    Bitmap croppedImage;
    /**
     * Stickers in the order they were added. onDeleteClick removes entries and onTop moves one to
     * the end; this is a list kept beside the frame's children, not the children themselves.
     */
    private ArrayList<View> mViews;
    /**
     * Sticker in edit mode, or null before the first sticker is added. The save and
     * background-click handlers clear its edit state.
     */
    private StickerView mCurrentView;
    private ViewPager mViewPager;
    ImageView userimage;
    /**
     * Editor frame (flEditor). Stickers are added to it, and captureImage draws it into the saved
     * PNG.
     */
    private FrameLayout mContentRootView;
    TextView imggallery,imgsave;
    /**
     * Measured size of userimage, filled once by the pre-draw listener in onCreate. Both stay 0
     * until the first draw pass.
     */
    int finalHeight, finalWidth;
    /**
     * Checked for null before each use in the edit handlers, which turn off its edit state
     * whenever a sticker takes over.
     */
    private BubbleTextView mCurrentEditTextView;
    /**
     * Text input dialog whose completion callback writes the typed text into the BubbleTextView it
     * was opened for.
     */
    private BubbleInputDialog mBubbleInputDialog;
    /**
     * Interstitial created only by loadFBFullscreenAds, so it is null when that loader did not
     * run; generateBitmap checks for that.
     */
    InterstitialAd interstitialAd;
    /**
     * Interstitial created only by loadFullScreenAds, so it is null when that loader did not run;
     * generateBitmap checks for that.
     */
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_editor_07);

        // Ads are requested only while online and when ADS_STATUS is on. ADS_TYPE picks which
        // network's interstitial is loaded, and any other value loads none.
        if (isOnline()) {

            if(ConstantAds.ADS_STATUS) {

                if(ConstantAds.ADS_TYPE.equals("admob"))
                {
                    // A failure while setting up the ad is printed and ignored, so the editor
                    // still opens without an ad.
                    try
                    {
                        loadFullScreenAds();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                }
                else if(ConstantAds.ADS_TYPE.equals("facebook"))
                {
                    try
                    {
                        loadFBFullscreenAds();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }

        rv_bottombar = findViewById(R.id.rv_scorecard);
        ll_bottomview = findViewById(R.id.ll_bottomview);
        ll_fullview = findViewById(R.id.ll_fullview);
        userimage = findViewById(R.id.userimage);
        imggallery = findViewById(R.id.txtgallery);
        imgsave = findViewById(R.id.imgsvae);
        // The image Uri comes from the launching Intent under "imageUri". Without that extra,
        // LoadImage skips decoding and sets the still-null croppedImage on the view.
        this.LoadImage(getIntent().getStringExtra("imageUri"), this.userimage);
        // The save file name is fixed once here from the current time in milliseconds, so every
        // save from this activity instance writes under the same name.
        mImagename = "image" + Calendar.getInstance().getTimeInMillis() + ".png";

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        rv_bottombar.setLayoutManager(linearLayoutManager);
        // The adapter treats position 0 as the text tool and every later row as a sticker category
        // from StickerLists.
        CategoryAdapter adapter = new CategoryAdapter(StickerLists.getCategoryList(getApplicationContext()));
        rv_bottombar.setAdapter(adapter);


        mContentRootView = findViewById(R.id.flEditor);
        this.mViewPager = findViewById(R.id.pager);
        ((PagerTabStrip) findViewById(R.id.pager_tab_strip)).setTabIndicatorColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        ((PagerTabStrip) findViewById(R.id.pager_tab_strip)).setDrawFullUnderline(true);

        mViews = new ArrayList<>();

        mBubbleInputDialog = new BubbleInputDialog(this);
        // The callback casts its view to BubbleTextView, so the dialog must only be opened for
        // such views.
        mBubbleInputDialog.setCompleteCallBack(new BubbleInputDialog.CompleteCallBack() {
            @Override
            public void onComplete(View v, String inputText) {
                BubbleTextView tv = (BubbleTextView) v;
                tv.setText(inputText);
            }
        });

        imgsave.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                // The current sticker leaves edit mode before the frame is drawn, so the capture
                // shows it in its normal state.
                if(mCurrentView != null)
                    mCurrentView.setInEdit(false);

                generateBitmap();
            }
        });

        // A tap on the empty frame only ends edit mode on the current sticker; no sticker is
        // selected in its place.
        mContentRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurrentView != null)
                    mCurrentView.setInEdit(false);


            }
        });

        imggallery.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Opens an album picker limited to exactly one image with the camera off. Its
                // reply arrives in onActivityResult under FISHBUN_REQUEST_CODE and is passed on to
                // the cropper.
                FishBun.with(ImageseDitorActivity.this).setImageAdapter(new GlideAdapter())
                        .setActionBarColor(ContextCompat.getColor(ImageseDitorActivity.this, R.color.fishbun_actionbar_color),
                                ContextCompat.getColor(ImageseDitorActivity.this, R.color.fishbun_actionbar_color), false)
                        .setAlbumThumbnailSize(150)
                        .setMaxCount(1)
                        .setMinCount(1)
                        .setCamera(false)
                        .textOnImagesSelectionLimitReached("Limit Reached!")
                        .textOnNothingSelected("Nothing Selected")
                        .setReachLimitAutomaticClose(false)
                        .startAlbum();
                // The transition is set right after starting the picker, so it animates that
                // launch.
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
            }
        });

        // The listener removes itself on its first call, so the size is recorded once; returning
        // true lets that draw go ahead.
        userimage.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                userimage.getViewTreeObserver().removeOnPreDrawListener(this);
                finalHeight = userimage.getMeasuredHeight();
                finalWidth = userimage.getMeasuredWidth();
                return true;
            }
        });

    }



    /**
     * Back never finishes directly. A non-cancelable dialog asks first: Yes finishes with the
     * slide animation, and No only closes the dialog.
     */
    @Override
    public void onBackPressed() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        ImageseDitorActivity.this.finish();
                        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        builder.show();

    }

    /**
     * Creates the admob interstitial with the configured unit id and starts loading it.
     * generateBitmap shows it later only if isLoaded() is true by then.
     */
    void loadFullScreenAds() throws Exception
    {

        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);

        mInterstitialAd.setAdUnitId(ConstantAds.ADS_ADMOB_FULLSCREEN_ID);

        requestNewInterstitial();

    }

    /**
     * Creates the facebook interstitial with the configured placement id and starts loading it.
     * generateBitmap shows it only if isAdLoaded() is true by then.
     */
    void loadFBFullscreenAds()
    {

        interstitialAd = new InterstitialAd(this, ConstantAds.ADS_FACEBOOK_FULLSCREEN_ID);

        requestNewFBInterstitial();

    }



    /**
     * Reports whether the active network is connected or connecting. getActiveNetworkInfo returns
     * null when no network is active; the exception that follows, like any other, is caught and
     * reported as offline.
     */
    private boolean isOnline() {
        try {
            ConnectivityManager cm = (ConnectivityManager) this
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            return netInfo.isConnectedOrConnecting();
        } catch (Exception e) {
            return false;
        }
    }

    private void requestNewFBInterstitial()
    {
        interstitialAd.loadAd();
    }


    /**
     * A default AdRequest with no extra parameters is built for each request.
     */
    private void requestNewInterstitial()
    {
        AdRequest adRequest = new AdRequest.Builder().build();

        mInterstitialAd.loadAd(adRequest);
    }


    private void generateBitmap() {

       File saved = captureImage();
       if (saved == null) {
           return;
       }
       // Kept final because the ad listeners below capture it to build the result Intent after the
       // ad closes.
       final String strpath = saved.getAbsolutePath();

        if (isOnline()) {

            if(ConstantAds.ADS_STATUS)
            {

                if(ConstantAds.ADS_TYPE.equals("admob"))
                {

                    // A null ad means loadFullScreenAds did not run, for example when the device
                    // was offline at start. isLoaded is false until the request has finished.
                    if (mInterstitialAd != null && mInterstitialAd.isLoaded())
                    {
                        mInterstitialAd.show();

                        // In this branch the close callback is what opens the result screen, so
                        // the user reaches it only after dismissing the ad.
                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed()
                            {
                                super.onAdClosed();

                                Intent i = new Intent(ImageseDitorActivity.this, ActivityReslT.class);

                                i.putExtra("imageUri", "file://" + strpath);

                                startActivity(i);

                                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);

                            }

                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                            }
                        });

                    }
                    else
                    {
                        Intent i = new Intent(ImageseDitorActivity.this, ActivityReslT.class);

                        i.putExtra("imageUri", "file://" + strpath);

                        startActivity(i);

                        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                    }

                }
                else if(ConstantAds.ADS_TYPE.equals("facebook"))
                {

                    if (interstitialAd != null && interstitialAd.isAdLoaded())
                    {

                        interstitialAd.show();

                        // Only the dismissal callback acts, by opening the result screen; the
                        // other callbacks do nothing.
                        interstitialAd.setAdListener(new InterstitialAdListener() {
                            @Override
                            public void onError(Ad ad, AdError error) {
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                            }

                            @Override
                            public void onAdClicked(Ad ad) {
                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {
                            }

                            @Override
                            public void onInterstitialDisplayed(Ad ad) {
                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad)
                            {
                                Intent i = new Intent(ImageseDitorActivity.this, ActivityReslT.class);

                                i.putExtra("imageUri", "file://" + strpath);

                                startActivity(i);

                                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                            }
                        });

                    }
                    else
                    {
                        Intent i = new Intent(ImageseDitorActivity.this, ActivityReslT.class);

                        i.putExtra("imageUri", "file://" + strpath);

                        startActivity(i);

                        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                    }

                }
                else
                {
                    // An ADS_TYPE other than admob or facebook opens the result screen at once.
                    Intent i = new Intent(ImageseDitorActivity.this, ActivityReslT.class);

                    i.putExtra("imageUri", "file://" + strpath);

                    startActivity(i);

                    overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                }

            }
            else
            {
                // With ads switched off, or while offline in the branch below, the result screen
                // opens at once with no ad.
                Intent i = new Intent(ImageseDitorActivity.this, ActivityReslT.class);

                i.putExtra("imageUri", "file://" + strpath);

                startActivity(i);

                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }

        }
        else
        {
            Intent i = new Intent(ImageseDitorActivity.this, ActivityReslT.class);

            i.putExtra("imageUri", "file://" + strpath);

            startActivity(i);

            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
        }

    }

    /**
     * Draws the editor frame, stickers included, into an ARGB_8888 bitmap of the frame's current
     * size and writes it as PNG to getFilePath() under getImageName(). Returns the file on
     * success, or null after showing a failure snackbar.
     */
    private File captureImage() {

        Bitmap bitmap = Bitmap.createBitmap(this.mContentRootView.getWidth(), this.mContentRootView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        this.mContentRootView.draw(canvas);


        File file = new File(getFilePath(), getImageName());
        FileOutputStream outStream = null;
        try {
            outStream = new FileOutputStream(file);

            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
            outStream.flush();
            outStream.close();
            // Clearing the reference after a successful close means the finally block only closes
            // a stream left open by a failure.
            outStream = null;

            // The scan adds the new file to the media store so gallery apps can list it; the
            // completion callback does nothing.
            MediaScannerConnection.scanFile(getApplicationContext(), new String[]{file.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                public void onScanCompleted(String path, Uri uri) {

                }
            });
            ConstantAds.ShowSnackBar("Image save successfully", this);

        } catch (Exception e) {
            e.printStackTrace();
            ConstantAds.ShowSnackBar("Image not saved", this);
            // A failed write returns null, so no result screen opens for it.
            return null;
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        return file;
    }

    public String getFilePath() {
        return ConstantAds.getFilePath(this);
    }

        public String getImageName() {
            return this.mImagename;
        }

    private String mImagename;

    /**
     * Decodes imageUri through AdjustBitmap, passing the screen height, then keeps a mutable
     * ARGB_8888 copy as croppedImage and shows it. An IOException is printed and the view shows
     * the earlier bitmap again.
     */
    private void LoadImage(String imageUri, ImageView imageView) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenHeight = displayMetrics.heightPixels;
        if (imageUri != null) {
            try {
                Bitmap previous = this.croppedImage;
                this.croppedImage = AdjustBitmap.getCorrectlyOrientedImage(getApplicationContext(), Uri.parse(imageUri), screenHeight);
                int width = this.croppedImage.getWidth();
                int height = this.croppedImage.getHeight();
                // Scaling to the bitmap's own width and height keeps its size; the copy below then
                // gives a mutable ARGB_8888 bitmap.
                this.croppedImage = Bitmap.createScaledBitmap(this.croppedImage, width, height, false);
                this.croppedImage = this.croppedImage.copy(Bitmap.Config.ARGB_8888, true);
                // The previous bitmap is recycled once its replacement has loaded, so each reload
                // frees the earlier pixels, and a failed load keeps showing them.
                if (previous != null) {
                    previous.recycle();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        imageView.setImageBitmap(this.croppedImage);
    }

    /**
     * Entry point for a picked sticker bitmap. It closes the category panel and opens the tint
     * dialog, whose OK adds the result through addStickerView.
     */
    public void openEditTatoo(Bitmap sticker) {
        hideCategory();


        CustomDialogClass dialog = new CustomDialogClass(ImageseDitorActivity.this, sticker);
        dialog.show();


    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // FISHBUN_REQUEST_CODE is treated as the picker's reply. On RESULT_OK, the first Uri from
        // the INTENT_PATH list is sent to the cropper. Any other code is checked for a crop result.
        if (requestCode != FishBun.FISHBUN_REQUEST_CODE) {
            if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                // The cropped Uri replaces the editor's base image in place, without restarting
                // the activity. On the cropper's error result, its message is shown.
                if (resultCode == RESULT_OK) {
                    Uri resultUri = result.getUri();
                    ImageseDitorActivity.this.LoadImage(resultUri.toString(), ImageseDitorActivity.this.userimage);
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    Toast.makeText(this, result.getError().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        } else if (resultCode == RESULT_OK) {
            // The picker allows exactly one image, so the Uri list is read at index 0. The cropper
            // starts with guidelines on and replies under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
            CropImage.activity((Uri) data.getParcelableArrayListExtra(FishBun.INTENT_PATH).get(0)).setGuidelines(CropImageView.Guidelines.ON).setActivityTitle("Crop Image").start(this);

            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
        }
    }

    /**
     * Wraps a bitmap in a new StickerView that fills the frame, appends it to mViews and makes it
     * the view in edit mode. Its listener removes it on delete, moves edit mode to it on edit, and
     * moves it to the end of mViews on top.
     */
    private void addStickerView(Bitmap resource) {

        final StickerView stickerView = new StickerView(ImageseDitorActivity.this);
        stickerView.setBitmap(resource);
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                // Both the list entry and the child view are removed, so mViews stays in step with
                // the frame's stickers.
                ImageseDitorActivity.this.mViews.remove(stickerView);
                ImageseDitorActivity.this.mContentRootView.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerView stickerView) {
                if (ImageseDitorActivity.this.mCurrentEditTextView != null) {
                    ImageseDitorActivity.this.mCurrentEditTextView.setInEdit(false);
                }
                // mCurrentView needs no null check here, because setCurrentEdit assigns it on
                // every add and nothing resets it to null.
                ImageseDitorActivity.this.mCurrentView.setInEdit(false);

                ImageseDitorActivity.this.mCurrentView = stickerView;
                ImageseDitorActivity.this.mCurrentView.setInEdit(true);
            }

            @Override
            public void onTop(StickerView stickerView) {
                // Example: with three stickers and this one at index 0, it is removed and
                // appended, ending at index 2; a sticker already last returns at once. Only mViews
                // changes here, and the frame's child order stays as it is.
                int position = ImageseDitorActivity.this.mViews.indexOf(stickerView);
                if (position == ImageseDitorActivity.this.mViews.size() - 1) {
                    return;
                }
                StickerView stickerTemp = (StickerView) ImageseDitorActivity.this.mViews.remove(position);
                ImageseDitorActivity.this.mViews.add(ImageseDitorActivity.this.mViews.size(), stickerTemp);
            }
        });

        // MATCH_PARENT in both directions gives every sticker view the full size of the frame.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        this.mContentRootView.addView(stickerView, params);
        this.mViews.add(stickerView);
        setCurrentEdit(stickerView);

    }

    /**
     * Turns off edit mode on the previous sticker and text view before turning it on for the new
     * sticker, so only the new sticker shows edit mode.
     */
    private void setCurrentEdit(StickerView stickerView) {
        if (this.mCurrentView != null) {
            this.mCurrentView.setInEdit(false);
        }
        if (this.mCurrentEditTextView != null) {
            this.mCurrentEditTextView.setInEdit(false);
        }
        this.mCurrentView = stickerView;
        stickerView.setInEdit(true);
    }

    /**
     * Name of the open category panel, or empty when the panel is closed; openCategoryImage
     * compares against it to toggle.
     */
    private String selectedCategory = "";


    /**
     * Tapping the open category again closes the panel, and any other name installs a new pager
     * for it and shows the panel. Example: tap A opens A, tap B switches to B, and tapping B again
     * closes it.
     */
    private void openCategoryImage(String name) {

        if (selectedCategory.equals(name)) {
            selectedCategory = "";
            hideCategory();
        } else {
            selectedCategory = name;
            MyPager adapter = new MyPager(getSupportFragmentManager(), name);
            mViewPager.setAdapter(adapter);
            showCategory();
        }

    }

    /**
     * Pager adapter with a single page: a FreeFragment whose "category" argument carries the
     * chosen name, titled with that name in upper case.
     */
    private class MyPager extends FragmentStatePagerAdapter {
        String category = "";

        private MyPager(FragmentManager fm, String category) {
            super(fm);
            this.category = category;

        }

        /**
         * A new fragment is built for each request, and the category reaches it through the
         * arguments Bundle, which a state pager keeps when it destroys and rebuilds pages.
         */
        @Override
        public Fragment getItem(int pos) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("category", category);
            Fragment freeFragment = new FreeFragment();
            freeFragment.setArguments(bundle);
            return freeFragment;
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            return category.toUpperCase();
        }

        @Override
        public int getCount() {
            return 1;
        }
    }

    /**
     * Clears selectedCategory so the next tap on any category opens it. Then it slides the panel
     * down, hides it and restores full opacity on the bottom bar.
     */
    public void hideCategory() {
        selectedCategory = "";
        Animation bottomDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_down);
        ll_fullview.startAnimation(bottomDown);
        ll_fullview.setVisibility(View.GONE);
        ll_bottomview.setAlpha(1.0f);
    }

    /**
     * Slides the panel up and dims the bottom bar to 0.8 alpha while the panel is shown.
     */
    private void showCategory() {
        Animation bottomUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_up);
        ll_fullview.startAnimation(bottomUp);
        ll_fullview.setVisibility(View.VISIBLE);
        ll_bottomview.setAlpha(0.8f);
    }

//Bottombar

    private class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Replaced by the constructor argument, so the list passed in is the one the adapter
         * reads.
         */
        ArrayList<CategoryData> categoryList = new ArrayList<>();

        private CategoryAdapter(ArrayList<CategoryData> categoryList) {
            this.categoryList = categoryList;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.dsplay_view_04, parent, false);
            return new ImageHolder(view);

        }

        private class ImageHolder extends RecyclerView.ViewHolder {
            ImageView img_display;
            TextView texttype;

            private ImageHolder(final View item) {
                super(item);
                img_display = item.findViewById(R.id.img_display);
                texttype = item.findViewById(R.id.texttype);
                img_display.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Row 0 always opens the text dialog, whatever its category data holds;
                        // rows from 1 up open their category by name.
                        if (getAdapterPosition() == 0) {
                            ImageseDitorActivity.CustomDialogText dialog = new ImageseDitorActivity.CustomDialogText(ImageseDitorActivity.this);
                            dialog.show();

                        } else {
                            ImageseDitorActivity.this.openCategoryImage(categoryList.get(getAdapterPosition()).getCat_name());
                        }
                    }
                });
            }
        }


        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            CategoryAdapter.ImageHolder imageHolder = (CategoryAdapter.ImageHolder) holder;
            CategoryData categoryData = categoryList.get(position);

            // Category thumbnails load from the app's assets under tatoos/category/, using the
            // file name stored in the data.
            Glide.with(getApplicationContext()).load("file:///android_asset/tatoos/category/" + categoryData.getCat_image()).into(imageHolder.img_display);
            // Capitalizes the first letter, so "animals" shows as "Animals"; cat_name must have at
            // least one character.
            imageHolder.texttype.setText(categoryData.getCat_name().substring(0, 1).toUpperCase() + categoryData.getCat_name().substring(1));
        }

        @Override
        public int getItemCount() {
            return categoryList.size();
        }

    }

    /**
     * Dialog that styles text (font, size, color, alignment, bold or italic) in an EditText inside
     * imglayout. On OK, it turns a snapshot of imglayout into a sticker.
     */
    private class CustomDialogText extends Dialog implements View.OnClickListener {
        Spinner fontspinner;
        EditText tatootext;
        DiscreteSeekBar seekbartextsize;
        TextView yes;
        TextView llcancelbutton;
        ImageView aright;
        ImageView alignleft;
        ImageView acenter;
        ImageView imgtextcolor;
        ImageView textstypebold;
        ImageView textstypeitalik;
        ImageView textstypebolditalik;
        ImageView textstypenormal;
        RelativeLayout imglayout;
        Activity activity;
        /**
         * Font picked in the spinner. It stays null until the first selection, and the style
         * buttons then use the default family.
         */
        Typeface myFont;

        private CustomDialogText(Activity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.popup_dialog_txt_12);
            // Asset file names under fonts/, from the fontcategory string array. Both the spinner
            // rows and the selection handler build asset paths from it.
            final List fontList = Arrays.asList(ImageseDitorActivity.this.getResources().getStringArray(R.array.fontcategory));

            imglayout = findViewById(R.id.imglayout);
            yes = findViewById(R.id.llokbutton);
            tatootext = findViewById(R.id.tatootext);

            imgtextcolor = findViewById(R.id.imgtextcolor);
            llcancelbutton = findViewById(R.id.llcancelbutton);

            textstypebold = findViewById(R.id.textstypebold);
            textstypeitalik = findViewById(R.id.textstypeitalik);
            textstypebolditalik = findViewById(R.id.textstypebolditalik);
            textstypenormal = findViewById(R.id.textstypenormal);

            alignleft = findViewById(R.id.alignleft);
            acenter = findViewById(R.id.acenter);
            aright = findViewById(R.id.aright);


            fontspinner = findViewById(R.id.buttonchange);

            SpinerAdapter customSpinnerAdapter = new SpinerAdapter(activity, fontList);

            fontspinner.setAdapter(customSpinnerAdapter);

            fontspinner.setOnItemSelectedListener(
                    new AdapterView.OnItemSelectedListener()
                    {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
                        {
                            // Each pick loads the font from assets again and replaces the
                            // typeface, dropping any bold or italic style set earlier with the
                            // buttons.
                            myFont = Typeface.createFromAsset(getOuterActivity().getAssets(),"fonts/" + fontList.get(i));
                            tatootext.setTypeface(myFont);
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                        }
                    });

            aright.setOnClickListener(this);
            alignleft.setOnClickListener(this);
            acenter.setOnClickListener(this);
            yes.setOnClickListener(this);
            llcancelbutton.setOnClickListener(this);
            imgtextcolor.setOnClickListener(this);
            textstypebold.setOnClickListener(this);
            textstypeitalik.setOnClickListener(this);
            textstypebolditalik.setOnClickListener(this);
            textstypenormal.setOnClickListener(this);


            seekbartextsize = findViewById(R.id.seekbarbrightness);
            // Starts at 25. Each change calls setTextSize with the value, which TextView reads as
            // scaled pixels (sp).
            seekbartextsize.setProgress(25);
            seekbartextsize.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener()
            {
                @Override
                public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser)
                {
                    tatootext.setTextSize(value);
                }

                @Override
                public void onStartTrackingTouch(DiscreteSeekBar seekBar)
                {
                }

                @Override
                public void onStopTrackingTouch(DiscreteSeekBar seekBar)
                {
                }

            });
        }

        /**
         * Spinner adapter over the font file names; each row shows a trimmed name drawn in its own
         * font.
         */
        private class SpinerAdapter extends BaseAdapter {

            Activity activity;
            List fontList;

            private SpinerAdapter(Activity a, List fontList) {

                activity = a;
                this.fontList = fontList;
            }

            @Override
            public int getCount() {
                return fontList.size();
            }

            @Override
            public Object getItem(int position) {
                return this.fontList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                // A fresh row is inflated on every call instead of reusing convertView, and each
                // row loads its own Typeface from assets to preview the font.
                convertView = LayoutInflater.from(activity).inflate(R.layout.spinner_item_14, null);
                TextView tv = convertView.findViewById(R.id.txttype);
                // The label drops the first character and the last four; for example, the
                // 9-character entry "xFont.ttf" becomes substring(1, 5) = "Font". Entries need at
                // least five characters.
                tv.setText(((String) fontList.get(position)).substring(1, ((String) fontList.get(position)).length() - 4));
                tv.setTypeface(Typeface.createFromAsset(ImageseDitorActivity.this.getAssets(),"fonts/"+ fontList.get(position)));
                return convertView;

            }
        }

        /**
         * Dispatches on the clicked view's id. Alignment and style buttons only change the
         * EditText, and OK, cancel and color act on the dialog.
         */
        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.aright) {
                tatootext.setGravity(Gravity.RIGHT);
            } else if (v.getId() == R.id.alignleft) {
                tatootext.setGravity(Gravity.LEFT);
            } else if (v.getId() == R.id.acenter) {
                tatootext.setGravity(Gravity.CENTER);
            } else if (v.getId() == R.id.llokbutton) {

                // Empty text only shows a snackbar and keeps the dialog open.
                if (!tatootext.getText().toString().equals("")) {
                    // The cursor is hidden first so it is not drawn into the snapshot.
                    tatootext.setCursorVisible(false);
                    ImageseDitorActivity.this.addStickerView(textAsBitmap(tatootext.getText().toString(), tatootext.getTextSize(), tatootext.getCurrentTextColor(), tatootext.getTypeface()));
                    dismiss();
                } else {
                    ConstantAds.ShowSnackBar("Please write text.", ImageseDitorActivity.this);
                }
            } else if (v.getId() == R.id.llcancelbutton) {
                dismiss();
            } else if (v.getId() == R.id.imgtextcolor) {
                openDialog();
            } else if (v.getId() == R.id.textstypebold) {

                // When myFont is still null, setTypeface applies this style to the default family.
                tatootext.setTypeface(myFont, Typeface.BOLD);

            } else if (v.getId() == R.id.textstypeitalik) {

                tatootext.setTypeface(myFont, Typeface.ITALIC);

            } else if (v.getId() == R.id.textstypebolditalik) {

                tatootext.setTypeface(myFont, Typeface.BOLD_ITALIC);

            } else if (v.getId() == R.id.textstypenormal) {

                tatootext.setTypeface(myFont, Typeface.NORMAL);

            }

        }

        /**
         * Opens a color wheel starting at white. Only the OK button applies the color; the live
         * selection callback and cancel do nothing.
         */
        private void openDialog() {
            ColorPickerDialogBuilder
                    .with(ImageseDitorActivity.this)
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

                            setEditTextColor(selectedColor);

                        }
                    })
                    .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .build()
                    .show();
        }

        private void setEditTextColor(int pickColor) {
            tatootext.setTextColor(pickColor);
        }

        /**
         * Snapshots imglayout at its current laid-out size. The sticker therefore carries the
         * text, font, size, color and gravity the EditText shows, and its dimensions match the
         * dialog layout.
         */
        private Bitmap textAsBitmap(String text, float textSize, int pickedColor, Typeface font) {

            Bitmap bm = Bitmap.createBitmap(imglayout.getWidth(), imglayout.getHeight(), Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(bm);
            imglayout.draw(canvas);
            return bm;
        }

        /**
         * Lets the spinner listener reach the enclosing activity for asset access.
         */
        ImageseDitorActivity getOuterActivity() {
            return ImageseDitorActivity.this;
        }

    }

    /**
     * Dialog for adjusting one sticker bitmap with alpha and a tint from a palette or
     * color wheel. OK turns the layout into a sticker.
     */
    private class CustomDialogClass extends Dialog
            implements View.OnClickListener {
        /**
         * Preview of the sticker. setColorImage replaces its bitmap with tinted snapshots, and the
         * alpha slider fades it.
         */
        ImageView mainimage;
        ImageView imgtextcolor, imgremove;
        RelativeLayout imglayout;
        TextView yes, llcancelbutton;
        /**
         * Untinted source bitmap. Every tint starts again from it, so a new color replaces the old
         * one instead of layering on it.
         */
        Bitmap sticker;
        DiscreteSeekBar seekbaralpha;
        ImageseDitorActivity tatoosActivity;
        LineColorPicker colorPicker;

        private CustomDialogClass(ImageseDitorActivity activity, Bitmap sticker) {
            super(activity);
            this.tatoosActivity = activity;
            this.sticker = sticker;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.popup_dialog_11);

            mainimage = findViewById(R.id.mainimage);
            imgremove = findViewById(R.id.imgremove);
            imgtextcolor = findViewById(R.id.imgtextcolor);
            imglayout = findViewById(R.id.imglayout);
            yes = findViewById(R.id.llokbutton);
            llcancelbutton = findViewById(R.id.llcancelbutton);
            colorPicker = findViewById(R.id.picker);

            seekbaralpha = findViewById(R.id.seekbarbrightness);
            yes.setOnClickListener(this);
            llcancelbutton.setOnClickListener(this);
            imgremove.setOnClickListener(this);
            imgtextcolor.setOnClickListener(this);
            mainimage.setImageBitmap(sticker);
            seekbaralpha.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
                @Override
                public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {

                    // ImageView.setImageAlpha exists from Jelly Bean, so older versions use
                    // setAlpha(int). Both take 0 (transparent) to 255 (opaque).
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        mainimage.setAlpha(value);
                    } else {
                        mainimage.setImageAlpha(value);
                    }
                }

                @Override
                public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

                }
            });

            // Palette for the color strip; every change in the strip tints the preview through
            // setColorImage.
            int[] colors = {
                    Color.parseColor("#284A4A"),
                    Color.parseColor("#4C2B2B"),
                    Color.parseColor("#4C2B40"),
                    Color.parseColor("#422B49"),
                    Color.parseColor("#2C2B49"),
                    Color.parseColor("#000000"),
                    Color.parseColor("#2A3B49"),
                    Color.parseColor("#29454A"),
                    Color.parseColor("#284A43"),
                    Color.parseColor("#4B3C2C"),
                    Color.parseColor("#4B332C")};
            colorPicker.setColors(colors);
            colorPicker.setSelectedColor(0);
            colorPicker.setOnColorChangedListener(new OnColorChangedListener() {
                @Override
                public void onColorChanged(int c) {
                    setColorImage(c);
                }
            });
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // OK snapshots imglayout, so the preview's alpha and tint become part of the sticker
            // bitmap; it then adds the sticker and closes the dialog.
            if (id == R.id.llokbutton) {

                Bitmap bm = Bitmap.createBitmap(imglayout.getWidth(), imglayout.getHeight(), Bitmap.Config.ARGB_8888);
                final Canvas canvas = new Canvas(bm);
                imglayout.draw(canvas);
                ImageseDitorActivity.this.addStickerView(bm);
                dismiss();
            } else if (id == R.id.llcancelbutton) {
                dismiss();
            } else if (id == R.id.imgremove) {
                // Color 0 is fully transparent. Under setColorFilter's SRC_ATOP mode a transparent
                // source leaves every pixel unchanged, so this clears the tint.
                setColorImage(0);
            } else if (id == R.id.imgtextcolor) {
                openDialog();
            }

        }

        /**
         * Restores the source bitmap and applies pickColor as a SRC_ATOP filter. It then snapshots
         * imglayout and shows that snapshot in mainimage.
         */
        private void setColorImage(int pickColor) {
            mainimage.setImageBitmap(null);
            mainimage.setImageBitmap(sticker);
            mainimage.setColorFilter(pickColor);

            Bitmap bm = Bitmap.createBitmap(imglayout.getWidth(), imglayout.getHeight(), Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(bm);
            imglayout.draw(canvas);

            mainimage.setImageBitmap(bm);

        }

        /**
         * Same wheel as in the text dialog. OK closes the wheel, then tints the preview with the
         * chosen color.
         */
        private void openDialog() {
            ColorPickerDialogBuilder
                    .with(tatoosActivity)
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

                            dialog.dismiss();
                            CustomDialogClass.this.setColorImage(selectedColor);

                        }
                    })
                    .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .build()
                    .show();
        }
    }
}
