package com.dorvovik.wallpageproject.view.tablayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The home tab strip; Tab and ViewPagerOnTabSelectedListener come from the design TabLayout.
 */
public class TabLayout extends android.support.design.widget.TabLayout {

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
