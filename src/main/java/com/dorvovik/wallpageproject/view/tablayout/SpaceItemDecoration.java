package com.dorvovik.wallpageproject.view.tablayout;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gap of space px after each cell and bottom px below it.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private int bottom;

    public SpaceItemDecoration(int space, int bottom) {
        this.space = space;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, space, bottom);
    }
}
