// Stands in for ScreenAdapterTools: scales sizes of a 1080 px wide design to this screen's width; loadView has
// nothing to rescale, as the project's layouts are in dp.
package com.yatoooon.screenadaptation;

import android.content.Context;
import android.view.View;

public class ScreenAdapterTools {
    private static ScreenAdapterTools instance;
    private float scale;

    private ScreenAdapterTools(Context context) {
        reset(context);
    }

    public static void init(Context context) {
        instance = new ScreenAdapterTools(context);
    }

    public static ScreenAdapterTools getInstance() {
        return instance;
    }

    public void reset(Context context) {
        scale = context.getResources().getDisplayMetrics().widthPixels / 1080f;
    }

    public float getScaleValue(int designPx) {
        return designPx * scale;
    }

    public void loadView(View view) {
    }
}
