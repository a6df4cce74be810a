/*
 * Adds the same padding on all four sides of every RecyclerView item, so neighbouring items end up
 * separated by twice the given space.
 */
package com.obvazo.plus_camera.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DecorationSpaceItems extends RecyclerView.ItemDecoration {
    private int space;

    /**
     * The value is used as raw pixel offsets; nothing converts it from dp.
     */
    public DecorationSpaceItems(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;
        outRect.top = space;
    }
}
