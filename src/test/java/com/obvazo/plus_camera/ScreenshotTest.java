/*
 * Launches the editor under Robolectric's native graphics on a fixed xxhdpi screen of 411 by 891
 * dp and lets the main thread settle. It then draws the whole window into a bitmap and writes it
 * as a PNG.
 */
package com.obvazo.plus_camera;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the editor as Android would and saves what it shows to target/editor.png. The
 * system property "image" names a photo to open, as the launcher's imageUri extra.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class ScreenshotTest {

    @Test
    public void startShowsTheEditor() throws Exception {
        Intent intent = new Intent();
        String image = System.getProperty("image");
        // An empty property counts as absent, so the editor starts with no image.
        if (image != null && !image.isEmpty()) {
            intent.putExtra("imageUri", Uri.fromFile(new File(image).getAbsoluteFile()).toString());
        }
        ImageseDitorActivity activity = Robolectric.buildActivity(ImageseDitorActivity.class, intent).setup().get();
        View screen = activity.getWindow().getDecorView();
        // Fifty idle passes with 20 ms sleeps give about one second for work finishing off the
        // main thread to post its results before the window is drawn.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File out = new File("target/editor.png");
        try (OutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
        // The check is only that some bytes were written, not what they show.
        assertTrue(out.length() > 0);
    }
}
