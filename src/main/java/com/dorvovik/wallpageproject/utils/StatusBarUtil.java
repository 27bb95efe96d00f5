package com.dorvovik.wallpageproject.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    /**
     * @param colored true: a white bar above the content; false: a transparent bar the content
     *                draws under
     * @param light   true: white icons; false: dark icons (from API 23; a colored bar is black
     *                instead of white wherever the icons stay white)
     */
    public static void setStatusBar(Activity activity, boolean colored, boolean light) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int flags = colored ? 0 : View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        boolean darkIcons = !light && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        if (darkIcons) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        window.setStatusBarColor(!colored ? Color.TRANSPARENT : darkIcons ? Color.WHITE : Color.BLACK);
    }
}
