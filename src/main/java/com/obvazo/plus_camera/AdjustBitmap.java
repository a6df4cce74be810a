/*
 * Decodes a picture from a content Uri into an upright bitmap no taller than a given height. The
 * Uri is opened twice through open, once for the EXIF rotation and once for the pixels, since
 * reading the EXIF uses up the first stream. One matrix then holds both the turn and the scale,
 * and a single createBitmap call applies them.
 */
package com.obvazo.plus_camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.support.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

public class AdjustBitmap {

    /**
     * Decodes the image behind uri, turned upright by its EXIF orientation and scaled down so that
     * it is at most maxHeight pixels high.
     */
    public static Bitmap getCorrectlyOrientedImage(Context context, Uri uri, int maxHeight) throws IOException {
        int degrees;
        try (InputStream in = open(context, uri)) {
            degrees = new ExifInterface(in).getRotationDegrees();
        }
        Bitmap bitmap;
        try (InputStream in = open(context, uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) {
            throw new IOException("Not an image: " + uri);
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // After a 90 or 270 degree turn the width becomes the height: a 4000 by 2000 photo turned
        // 90 is 4000 high, so a maxHeight of 1000 gives a scale of 0.25.
        int height = degrees % 180 == 0 ? bitmap.getHeight() : bitmap.getWidth();
        if (height > maxHeight) {
            float scale = (float) maxHeight / height;
            matrix.postScale(scale, scale);
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private static InputStream open(Context context, Uri uri) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot open " + uri);
        }
        return in;
    }
}
