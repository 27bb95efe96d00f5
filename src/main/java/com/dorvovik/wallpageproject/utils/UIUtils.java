package com.dorvovik.wallpageproject.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class UIUtils {

    /**
     * Width of the design the layouts' pixel sizes refer to.
     */
    private static final float DESIGN_WIDTH = 1080f;
    private static UIUtils instance;
    private final Context context;

    private UIUtils(Context context) {
        this.context = context;
    }

    public static UIUtils getInstance(Context context) {
        if (instance == null) {
            instance = new UIUtils(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Creates the folder on external storage if needed and returns its path, without a trailing
     * slash.
     */
    public String createSvagPath(String dir) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), dir);
        if (!file.isDirectory() && !file.mkdirs()) {
            throw new IOException("cannot create " + file);
        }
        return file.getAbsolutePath();
    }

    public boolean isFileExit(String path) {
        return new File(path).exists();
    }

    /**
     * Design pixels scaled to this screen's width.
     */
    public float getScaleValue(int px) {
        return px * context.getResources().getDisplayMetrics().widthPixels / DESIGN_WIDTH;
    }
}
