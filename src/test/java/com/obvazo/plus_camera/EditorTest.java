/*
 * Robolectric tests of the editor screen, started through start, which launches it with an
 * optional imageUri extra and drains the main looper. sidewaysPhoto builds JPEGs whose EXIF says
 * to turn them, so the tests can check orientation and fitting. Private fields are read by
 * reflection to see which ad object was made, and the static ad type is reset after each test.
 */
package com.obvazo.plus_camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.media.ExifInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvazo.plus_camera.stickerview.CommonUtils;
import com.obvazo.plus_camera.utils.ConstantAds;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    /**
     * ADS_TYPE is static and outlives a test, so a test that switches it to facebook would
     * otherwise carry that into later tests.
     */
    @After
    public void restoreAdType() {
        ConstantAds.ADS_TYPE = "admob";
    }

    /** Writes a JPEG of the given size that says, in its EXIF, that it must be turned by 90 degrees. */
    static Uri sidewaysPhoto(int width, int height) throws Exception {
        File file = File.createTempFile("photo", ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The orientation tag is written after the pixels are compressed, so the stored pixels
        // stay width by height while the upright image is height by width.
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        return Uri.fromFile(file);
    }

    static ImageseDitorActivity start(Uri image) {
        Intent intent = new Intent();
        if (image != null) {
            intent.putExtra("imageUri", image.toString());
        }
        ImageseDitorActivity activity = Robolectric.buildActivity(ImageseDitorActivity.class, intent).setup().get();
        // Idling runs any work the activity posted to the main thread during setup before the test
        // looks at it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Assumes the view holds a BitmapDrawable; any other drawable makes the cast throw.
     */
    static Bitmap shownBitmap(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void startListsTheCategoriesWithTheirLabels() {
        RecyclerView bar = start(null).findViewById(R.id.rv_scorecard);
        // The bar holds the text tool at position 0 followed by the categories, 11 items in all.
        assertEquals(11, bar.getAdapter().getItemCount());
        assertEquals("Text", ((TextView) bar.getChildAt(0).findViewById(R.id.texttype)).getText().toString());
        assertEquals("Dog", ((TextView) bar.getChildAt(1).findViewById(R.id.texttype)).getText().toString());
    }

    @Test
    public void startWithAnImageShowsItUprightAndFittedToTheScreen() throws Exception {
        int screenHeight = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().heightPixels;
        // A photo 4H wide and 2H high, turned 90 degrees, is 2H wide and 4H high. Fitting it to
        // height H gives a scale of 0.25, so the result is H high and H / 2 wide, with H the
        // screen height in pixels.
        Bitmap shown = shownBitmap(start(sidewaysPhoto(screenHeight * 4, screenHeight * 2)).findViewById(R.id.userimage));
        assertEquals(screenHeight, shown.getHeight());
        assertEquals(screenHeight / 2, shown.getWidth());
    }

    @Test
    public void backAsksBeforeLeaving() {
        ImageseDitorActivity activity = start(null);
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to exit?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The negative button only closes the dialog; the second round shows that the positive one
        // finishes the activity.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adsAreRequestedOfTheSetTypeOnlyWhenOnline() throws Exception {
        // Fields are looked up by name, so renaming mInterstitialAd or interstitialAd in the
        // activity breaks these checks.
        assertNotNull(field(start(null), "mInterstitialAd"));
        ConstantAds.ADS_TYPE = "facebook";
        ImageseDitorActivity facebook = start(null);
        assertNotNull(field(facebook, "interstitialAd"));
        assertNull(field(facebook, "mInterstitialAd"));
        // An ad that never loads leaves saving to open the result at once.
        facebook.findViewById(R.id.imgsvae).performClick();
        assertEquals(ActivityReslT.class.getName(), shadowOf(facebook).getNextStartedActivity().getComponent().getClassName());

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network and the type still facebook, start makes no interstitialAd.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertNull(field(start(null), "interstitialAd"));
    }

    private static Object field(ImageseDitorActivity activity, String name) throws Exception {
        java.lang.reflect.Field field = ImageseDitorActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(activity);
    }

    @Test
    public void lengthCountsAsciiAsHalf() {
        // The expected values: two ASCII letters count 1 and three count 2, so a half rounds up.
        // Each of the two CJK characters counts 1, and empty text counts 0.
        assertEquals(1, CommonUtils.calculateLength("ab"));
        assertEquals(2, CommonUtils.calculateLength("abc"));
        assertEquals(2, CommonUtils.calculateLength("\u4f60\u597d"));
        assertEquals(0, CommonUtils.calculateLength(""));
    }
}
