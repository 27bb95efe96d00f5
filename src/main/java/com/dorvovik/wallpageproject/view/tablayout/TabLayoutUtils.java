/*
 * Reaches by reflection into the mTabStrip linear layout of a tab layout and gives every tab child
 * new layout params, so tabs share the width equally with dp margins at both sides and the bottom.
 * If the field cannot be found or read, the stack trace is printed and nothing changes.
 */
package com.dorvovik.wallpageproject.view.tablayout;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import java.lang.reflect.Field;

public class TabLayoutUtils {
    /**
     * 设置tabLayout下标的两端距离,单位dp
     *
     * @param marginStart
     * @param marginEnd
     */
    public static void setIndicator(final TabLayout layout, final int marginStart, final int marginEnd, final int withdraw ) {
        Class clazz = layout.getClass();
        Field field = null;
        try {
            // getDeclaredField looks only at the runtime class, so a subclass that does not itself
            // declare mTabStrip ends here.
            field = clazz.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return;
        }
        field.setAccessible(true);
        LinearLayout linearLayout = null;
        try {
            linearLayout = (LinearLayout) field.get(layout);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return;
        }

        // dp become pixels by system display density and are truncated, e.g. 10 dp at density 2.75
        // is 27.5, so 27 px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginStart, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginEnd, Resources.getSystem().getDisplayMetrics());
        int bottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, withdraw, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            View child = linearLayout.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 splits the strip evenly among tabs, and the margins then come
            // out of each tab's share.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            params.bottomMargin = bottom;//设置底部偏移，
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

}
