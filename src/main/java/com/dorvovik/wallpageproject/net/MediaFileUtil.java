package com.dorvovik.wallpageproject.net;

import java.util.Locale;

public class MediaFileUtil {

    /**
     * True for an image file by its extension.
     */
    public static boolean isImageFileType(String path) {
        return path != null && path.toLowerCase(Locale.US).matches(".*\\.(jpe?g|png|gif|bmp|webp)");
    }
}
