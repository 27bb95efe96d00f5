/*
 * Measures and empties the app's cache folders: the internal one always, the external one only
 * while external storage is mounted. Both public methods walk the tree recursively; getFolderSize
 * sums file lengths, and clear deletes children depth-first.
 */
package com.dorvovik.wallpageproject.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the app's internal and external cache folders.
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        // Example: 3,145,728 bytes is 3072 KB, which is at least 1024, so it shows as 3.00MB.
        // Anything under 1024 bytes shows as 0K.
        double kb = size / 1024d;
        if (kb < 1) {
            return "0K";
        } else if (kb < 1024) {
            return String.format(Locale.US, "%.2fKB", kb);
        } else if (kb < 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", kb / 1024);
        }
        return String.format(Locale.US, "%.2fGB", kb / 1024 / 1024);
    }

    public static boolean clearAllCache(Context context) {
        boolean ok = clear(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // &= keeps a false from the internal folder even when the external one clears fully.
            ok &= clear(context.getExternalCacheDir());
        }
        return ok;
    }

    private static long getFolderSize(File file) {
        // listFiles returns null for a plain file, so a file adds its own length; a null folder,
        // such as a missing external cache dir, adds 0.
        File[] files = file == null ? null : file.listFiles();
        if (files == null) {
            return file == null ? 0 : file.length();
        }
        long size = 0;
        for (File f : files) {
            size += getFolderSize(f);
        }
        return size;
    }

    /**
     * Deletes what the folder holds; the folder itself stays.
     */
    private static boolean clear(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        boolean ok = true;
        if (files != null) {
            for (File f : files) {
                // Children are cleared first, because a directory deletes only when empty. &&
                // skips f.delete() when the contents failed to clear, and the loop still goes on
                // to the next entry.
                ok &= clear(f) && f.delete();
            }
        }
        return ok;
    }
}
