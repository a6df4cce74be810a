/*
 * Draws text into a bitmap sized to fit it and passes that to StickerView, so text moves, scales
 * and turns like any picture sticker.
 */
package com.obvazo.plus_camera.stickerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * A sticker that shows a line of text instead of a picture.
 */
public class BubbleTextView extends StickerView {

    public BubbleTextView(Context context) {
        super(context);
    }

    public void setText(String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(24 * getResources().getDisplayMetrics().scaledDensity);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // The width is at least one pixel so empty text still makes a valid bitmap. Drawing at y =
        // -ascent, with ascent negative, puts the tops of the glyphs at row 0.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, (int) Math.ceil(paint.measureText(text))),
                (int) Math.ceil(metrics.descent - metrics.ascent), Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawText(text, 0, -metrics.ascent, paint);
        setBitmap(bitmap);
    }
}
