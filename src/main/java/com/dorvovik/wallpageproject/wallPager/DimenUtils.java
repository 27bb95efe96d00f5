/*
 * Converts pixels to dp, rounded half away from zero: 45 px at density 2 gives 23, and -45 px
 * gives -23.
 */
package com.dorvovik.wallpageproject.wallPager;

import android.content.Context;

public class DimenUtils {

    public static int px2dp(Context context, int px) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) ((px >= 0 ? 1 : -1) * .5f + px / scale);
    }
}
