package com.dorvovik.wallpageproject.view.widget;

import android.view.View;

/**
 * Page callbacks for a paging view. Each one also receives the towPointView it concerns.
 */
public interface OnViewPagerListener {

    /**
     * 初始化完成
     */
    void onInitComplete(View towPointView);

    /**
     * 释放View
     *
     * @param isNext   释放的是否是下一个item
     * @param position 当前position
     */
    void onPageRelease(boolean isNext, int position, View mTowPointView);

    /**
     * 选中的View
     *
     * @param position       position
     */
    void onPageSelected(int position, boolean isBottom, View mTowPointView);

}
