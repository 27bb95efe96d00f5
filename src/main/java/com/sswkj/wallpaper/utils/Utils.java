package com.sswkj.wallpaper.utils;

import android.graphics.BitmapFactory;

public class Utils {

    /**
     * True when the local image at the path is wider than tall; false for remote or unreadable images.
     */
    public static boolean isLandscape(String imageUrl) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageUrl, options);
        return options.outWidth > options.outHeight;
    }
}
