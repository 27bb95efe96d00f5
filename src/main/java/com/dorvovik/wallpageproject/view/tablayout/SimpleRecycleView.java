package com.dorvovik.wallpageproject.view.tablayout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class SimpleRecycleView extends RecyclerView {

    public SimpleRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Scrolls horizontally until the item at position sits in the middle, bringing the next items into view.
     */
    public void smoothHorizontalScrollToNext(int position) {
        View child = getLayoutManager() == null ? null : getLayoutManager().findViewByPosition(position);
        if (child != null) {
            smoothScrollBy(child.getLeft() + child.getWidth() / 2 - getWidth() / 2, 0);
        }
    }
}
