/*
 * Robolectric tests of choosing, cropping and saving a photo. They drive the real picker and crop
 * activities and pass their replies to the editor by hand. The editor asks for the picker with
 * request code 27 and for the crop screen with 203, and crop runs the crop screen on the editor's
 * request and returns its result. The save test reads the album folder from ConstantAds and checks
 * both the PNG written there and the result screen opened after it.
 */
package com.obvazo.plus_camera;

import static com.obvazo.plus_camera.EditorTest.shownBitmap;
import static com.obvazo.plus_camera.EditorTest.sidewaysPhoto;
import static com.obvazo.plus_camera.EditorTest.start;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvazo.plus_camera.utils.ConstantAds;
import com.sangcomz.fishbun.PickerActivity;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhotoTest {

    /** Runs the crop screen that the editor asked for and hands its reply back to the editor. */
    private static void crop(ImageseDitorActivity editor, boolean pressCrop) {
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(203, request.requestCode);
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, request.intent).setup().get();
        // With pressCrop false nothing is tapped, so the reply is whatever the crop screen set on
        // its own, as in the error case below.
        if (pressCrop) {
            ViewGroup layout = (ViewGroup) ((ViewGroup) cropper.findViewById(android.R.id.content)).getChildAt(0);
            layout.getChildAt(1).performClick();
        }
        ShadowActivity shadow = shadowOf(cropper);
        shadowOf(editor).receiveResult(request.intent, shadow.getResultCode(), shadow.getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPickedAndCroppedPhotoReplacesTheShownOne() throws Exception {
        ImageseDitorActivity editor = start(sidewaysPhoto(40, 20));
        editor.findViewById(R.id.txtgallery).performClick();
        ShadowActivity.IntentForResult album = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(27, album.requestCode);

        PickerActivity picker = Robolectric.buildActivity(PickerActivity.class, album.intent).setup().get();
        // The picker does not choose a file itself: it starts the system ACTION_GET_CONTENT
        // chooser, and the picked Uri is handed back to it as that chooser's reply.
        Intent systemPicker = shadowOf(picker).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, systemPicker.getAction());
        Uri picked = sidewaysPhoto(60, 30);
        shadowOf(picker).receiveResult(systemPicker, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The picker's OK reply goes back to the editor as the answer to request 27, after which
        // the editor starts the crop request that crop picks up.
        shadowOf(editor).receiveResult(album.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        crop(editor, true);
        Bitmap shown = shownBitmap(editor.findViewById(R.id.userimage));
        // The sideways 60 by 30 photo comes back upright, 30 wide and 60 high.
        assertEquals(30, shown.getWidth());
        assertEquals(60, shown.getHeight());

        // A crop whose file can no longer be read keeps the shown photo usable.
        shadowOf(editor).receiveResult(album.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // The editor has again started a crop request. Answering it with a uri extra for a missing
        // file must leave the same, unrecycled bitmap on screen.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("uri", Uri.fromFile(new File("/no/such/crop.png"))));
        assertSame(shown, shownBitmap(editor.findViewById(R.id.userimage)));
        assertFalse(shown.isRecycled());
    }

    @Test
    public void aCropErrorShowsItsMessage() {
        ImageseDitorActivity editor = start(null);
        editor.findViewById(R.id.txtgallery).performClick();
        Intent reply = new Intent().putParcelableArrayListExtra("intent_path",
                new ArrayList<>(Arrays.asList(Uri.fromFile(new File("/no/such/photo.jpg")))));
        // getNextStartedActivity takes the picker request off the queue; the reply imitates the
        // picker with an intent_path list holding one missing file.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), Activity.RESULT_OK, reply);
        crop(editor, false);
        // The crop screen cannot load the missing file, and the toast shown then names its path.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("/no/such/photo.jpg"));
    }

    @Test
    public void saveWritesAPngAndOpensTheResult() throws Exception {
        ImageseDitorActivity editor = start(sidewaysPhoto(40, 20));
        View area = editor.findViewById(R.id.flEditor);
        editor.findViewById(R.id.imgsvae).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one file is expected, so the folder must hold no earlier saves when the test
        // runs.
        File[] saved = new File(ConstantAds.getFilePath(editor)).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("image\\d+\\.png"));
        byte[] magic = new byte[4];
        try (InputStream in = new FileInputStream(saved[0])) {
            in.read(magic);
        }
        // A PNG file starts with the byte 0x89 followed by the letters PNG.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, magic);
        Bitmap image = BitmapFactory.decodeFile(saved[0].getPath());
        // The saved image has the editor area's size in pixels.
        assertEquals(area.getWidth(), image.getWidth());
        assertEquals(area.getHeight(), image.getHeight());
        // The success message is looked up anywhere in the window's view tree.
        assertNotNull(findText(editor.getWindow().getDecorView(), "Image save successfully"));

        Intent result = shadowOf(editor).getNextStartedActivity();
        assertEquals("file://" + saved[0].getAbsolutePath(), result.getStringExtra("imageUri"));
        ImageView shown = Robolectric.buildActivity(ActivityReslT.class, result).setup().get().findViewById(R.id.resultimage);
        // The result screen loads through Glide off the main thread. The test polls up to 500
        // times, 10 ms apart, idling the looper each time until the drawable appears.
        for (int i = 0; i < 500 && shown.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(shown.getDrawable());
    }

    /**
     * Searches the view tree depth first for the first TextView whose whole text equals the given
     * string, returning null when there is none.
     */
    static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
