/*
 * Vertical RecyclerView pager, wrapped in a FrameLayout, that snaps one item per page with
 * PagerSnapHelper. When scrolling settles, and after each layout, selectPage finds the snapped
 * item. If its position differs from the last one reported and the adapter implements
 * OnPageChangeListener, it calls onPageSelected. current holds that last reported position and
 * setAdapter resets it.
 */
package com.dorvovik.wallpageproject.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.lmx.library.media.OnPageChangeListener;

/**
 * Vertical pager of full-screen items; tells an adapter that is an OnPageChangeListener which page became current.
 */
public class VideoPlayRecyclerView extends FrameLayout {
    private final RecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    /**
     * -1 means nothing has been reported yet, so the first snapped page, position 0 included, is
     * reported.
     */
    private int current = -1;

    public VideoPlayRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    selectPage();
                }
            }
        });
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Resetting current first lets the new adapter get onPageSelected even for the same position
     * the old one had.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        current = -1;
        recyclerView.setAdapter(adapter);
    }

    public void scrollToPosition(int position) {
        recyclerView.scrollToPosition(position);
    }

    /**
     * An enclosing view asks the inner list, not this frame, whether scrolling can continue.
     */
    @Override
    public boolean canScrollVertically(int direction) {
        return recyclerView.canScrollVertically(direction);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Posted so the check runs once layout is done and the snapped child exists; this catches
        // the first page and jumps made by scrollToPosition, which bring no settle callback.
        post(this::selectPage);
    }

    private void selectPage() {
        View view = snapHelper.findSnapView(layoutManager);
        // Skips while a drag or fling is still under way; the idle scroll callback calls again
        // when it stops.
        if (view == null || recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        int position = layoutManager.getPosition(view);
        // current changes only when the adapter listens, so a non-listening adapter never advances
        // it.
        if (position != current && recyclerView.getAdapter() instanceof OnPageChangeListener) {
            current = position;
            ((OnPageChangeListener) recyclerView.getAdapter()).onPageSelected(position, view);
        }
    }
}
