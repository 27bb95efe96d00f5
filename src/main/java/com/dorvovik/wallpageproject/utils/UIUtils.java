package com.dorvovik.wallpageproject.utils;

import android.content.Context;
import android.os.Environment;

import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.io.File;
import java.io.IOException;

public class UIUtils {

    private static final UIUtils instance = new UIUtils();

    public static UIUtils getInstance(Context context) {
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
        return ScreenAdapterTools.getInstance().getScaleValue(px);
    }
}
