/*
 * Gives every RecyclerView item a fixed right gap and a fixed bottom gap, in the pixel values
 * passed to the constructor. The bottom gap falls back to the right value when bottom is zero or
 * negative.
 */
package com.evrovex.aikan.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int right;

    private int bottom;

    public SpaceItemDecoration(int right, int bottom) {
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        rect.right = right;
        rect.bottom = right;
        // For example, (10, 0) gives right 10 and bottom 10, while (10, 20) gives bottom 20.
        if (bottom > 0) {
            rect.bottom = bottom;
        }
    }
}
