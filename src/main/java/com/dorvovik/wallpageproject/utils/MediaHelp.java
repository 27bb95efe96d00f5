/*
 * Lists image paths from the MediaStore through one stateless shared instance.
 */
package com.dorvovik.wallpageproject.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

public class MediaHelp {

    private static final MediaHelp instance = new MediaHelp();

    public static MediaHelp getInstance() {
        return instance;
    }

    /**
     * File paths of the device's images, newest first; never null.
     */
    public List<String> getAllPhoto(Context context) {
        List<String> photos = new ArrayList<>();
        // Only the DATA column is projected, so getString(0) below reads the file path.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // query may return null, for example when the provider is unavailable; the list then comes
        // back empty.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                photos.add(cursor.getString(0));
            }
            cursor.close();
        }
        return photos;
    }
}
