package com.obvazo.plus_camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.obvazo.plus_camera.stickerview.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    @Test
    public void startListsTheCategoriesWithTheirLabels() {
        ImageseDitorActivity activity = Robolectric.setupActivity(ImageseDitorActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView bar = activity.findViewById(R.id.rv_scorecard);
        assertEquals(11, bar.getAdapter().getItemCount());
        assertEquals("Text", ((TextView) bar.getChildAt(0).findViewById(R.id.texttype)).getText().toString());
        assertEquals("Dog", ((TextView) bar.getChildAt(1).findViewById(R.id.texttype)).getText().toString());
    }
}
