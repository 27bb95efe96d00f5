/*
 * Auto-advancing ViewPager carousel. With two or more models, setData builds an adapter with 2000
 * times as many pages as models and starts in the middle, so swiping either way seems endless;
 * each page maps back to a model by position modulo size. The next runnable advances one page
 * every INTERVAL ms while autoPlay is on and more than one model exists. Touches pause it, and
 * attaching or lifting the finger restarts it. The loader and click listener are read when pages
 * are built and clicked, so they should be set before setData.
 */
package com.dorvovik.wallpageproject.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

/**
 * Looping image carousel: one page per model, inflated from the item layout and filled by the loader.
 */
public class XXBanner extends FrameLayout {
    /**
     * Milliseconds between automatic page moves.
     */
    private static final int INTERVAL = 3000;
    private final ViewPager pager;
    private List<?> models;
    private int itemLayout;
    private boolean autoPlay = true;
    private OnItemClickListener clickListener;
    private XXBannerAdapter loader;
    /**
     * Reposts itself, so startPlay removes any pending copy before posting to keep a single chain
     * running.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            pager.setCurrentItem(pager.getCurrentItem() + 1);
            postDelayed(this, INTERVAL);
        }
    };

    public XXBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    public void loadImage(XXBannerAdapter adapter) {
        loader = adapter;
    }

    public void setAutoPlayAble(boolean autoPlay) {
        // Read only by startPlay, so a change takes effect at the next setData, attach or finger
        // lift.
        this.autoPlay = autoPlay;
    }

    /**
     * In clip mode the current page is inset so that parts of its neighbours show at the sides.
     */
    public void setIsClipChildrenMode(boolean clipMode) {
        // dp(30) side margins narrow the page, dp(10) separates pages, and clipping on this frame
        // is turned off in clip mode; at density 3 each side margin is 90 px.
        int margin = clipMode ? dp(30) : 0;
        ((LayoutParams) pager.getLayoutParams()).setMargins(margin, 0, margin, 0);
        pager.setPageMargin(clipMode ? dp(10) : 0);
        // Keeps two pages on each side alive so the neighbours are already built when they come
        // into view.
        pager.setOffscreenPageLimit(2);
        setClipChildren(!clipMode);
        pager.requestLayout();
    }

    public void setData(int itemLayoutRes, List<?> models, List<String> tips) {
        this.itemLayout = itemLayoutRes;
        this.models = models;
        // Captured once, so the page count does not follow later changes to the list's size.
        int size = models.size();
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // With 3 models the count is 6000 and paging starts at 3000, which maps to model
                // 0; one model gives one page and no looping, and an empty list gives none.
                return size > 1 ? size * 2000 : size;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Position 3004 with 3 models gives real 1, so pages 3001, 3004 and so on all show
                // model 1.
                int real = position % size;
                Object model = XXBanner.this.models.get(real);
                // A new view is inflated for each page and removed in destroyItem; nothing is
                // recycled.
                View view = LayoutInflater.from(getContext()).inflate(itemLayout, container, false);
                if (loader != null) {
                    loader.loadBanner(XXBanner.this, model, view, real);
                }
                view.setOnClickListener(v -> {
                    if (clickListener != null) {
                        clickListener.onItemClick(XXBanner.this, model, v, real);
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (size > 1) {
            // size * 1000 is a multiple of size, so the first page shown is model 0, with 1000
            // rounds of room in either direction.
            pager.setCurrentItem(size * 1000, false);
        }
        // Also clears the previous chain, so repeated setData calls do not stack timers.
        startPlay();
    }

    private void startPlay() {
        removeCallbacks(next);
        // models is null before setData, so attaching early does not start the timer.
        if (autoPlay && models != null && models.size() > 1) {
            postDelayed(next, INTERVAL);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Pauses while a finger is down so the automatic move does not fight a drag; up or
            // cancel restarts a full interval.
            removeCallbacks(next);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-reposting runnable so it does not keep going after the view leaves the
        // window.
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    private int dp(int value) {
        // Truncates: 30 dp at density 2.75 is 82.5, giving 82 px.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public interface OnItemClickListener {
        void onItemClick(XXBanner banner, Object model, View view, int position);
    }

    public interface XXBannerAdapter {
        void loadBanner(XXBanner banner, Object model, View view, int position);
    }
}
