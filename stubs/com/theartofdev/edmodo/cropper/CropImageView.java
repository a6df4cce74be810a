/*
 * Part of the Android Image Cropper stand-in (see CropImage): shows the image with its crop frame;
 * dragging moves the frame's nearest corner. The guidelines split the frame in thirds.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }

    private final Paint paint = new Paint();
    private Bitmap bitmap;
    private RectF crop;
    private Guidelines guidelines = Guidelines.ON_TOUCH;
    private boolean touching;
    private int corner;

    public CropImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
    }

    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        this.bitmap = bitmap;
        // The frame starts as the whole image here, while the library by default starts it inset
        // from the image edges.
        crop = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
    }

    /** The part of the image inside the frame. */
    public Bitmap getCroppedImage() {
        return Bitmap.createBitmap(bitmap, Math.round(crop.left), Math.round(crop.top),
                Math.max(1, Math.round(crop.width())), Math.max(1, Math.round(crop.height())));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF frame = new RectF();
        getImageMatrix().mapRect(frame, crop);
        // Only the frame outline is drawn here, while the library also darkens the image outside
        // the frame.
        canvas.drawRect(frame, paint);
        if (guidelines == Guidelines.ON || guidelines == Guidelines.ON_TOUCH && touching) {
            for (int i = 1; i < 3; i++) {
                float x = frame.left + frame.width() * i / 3, y = frame.top + frame.height() * i / 3;
                canvas.drawLine(x, frame.top, x, frame.bottom, paint);
                canvas.drawLine(frame.left, y, frame.right, y, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        float[] p = {event.getX(), event.getY()};
        inverse.mapPoints(p);
        float x = Math.max(0, Math.min(bitmap.getWidth(), p[0])), y = Math.max(0, Math.min(bitmap.getHeight(), p[1]));
        int action = event.getActionMasked();
        // Only a corner can be grabbed here, while the library also lets an edge be dragged or the
        // whole frame be moved from inside.
        if (action == MotionEvent.ACTION_DOWN) {
            // Corners: 0 top left, 1 top right, 2 bottom right, 3 bottom left.
            boolean right = Math.abs(x - crop.right) < Math.abs(x - crop.left);
            boolean bottom = Math.abs(y - crop.bottom) < Math.abs(y - crop.top);
            corner = bottom ? (right ? 2 : 3) : (right ? 1 : 0);
        } else if (action == MotionEvent.ACTION_MOVE) {
            if (corner == 0 || corner == 3) {
                crop.left = Math.min(x, crop.right - 1);
            } else {
                crop.right = Math.max(x, crop.left + 1);
            }
            if (corner < 2) {
                crop.top = Math.min(y, crop.bottom - 1);
            } else {
                crop.bottom = Math.max(y, crop.top + 1);
            }
        }
        touching = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
        invalidate();
        return true;
    }
}
