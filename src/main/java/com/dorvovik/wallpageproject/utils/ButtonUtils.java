package com.dorvovik.wallpageproject.utils;

import android.os.SystemClock;

/**
 * Fast double-click guards; each method has its own timer.
 */
public class ButtonUtils {

    private static final long[] lastClick = new long[2];

    public static boolean isFastDoubleClick() {
        return isFast(0, 1000);
    }

    public static boolean isFastDoubleClick2() {
        return isFast(1, 500);
    }

    /**
     * True when called again within interval ms of the last accepted click.
     */
    private static boolean isFast(int i, long interval) {
        long now = SystemClock.elapsedRealtime();
        if (lastClick[i] != 0 && now - lastClick[i] < interval) {
            return true;
        }
        lastClick[i] = now;
        return false;
    }
}
