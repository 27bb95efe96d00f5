/*
 * Keeps one process-wide, lazily created list of activities in the order they registered, so the
 * most recently registered activity counts as the top one.
 */
package com.dorvovik.wallpageproject.Presenter;

import android.app.Activity;

import java.util.ArrayList;

public class ActivityManager2 {

    private static ActivityManager2 mSingleton;

    public static ActivityManager2 getSingleton() {
        if (mSingleton == null) {
            synchronized (ActivityManager2.class) {
                if (mSingleton == null) {
                    mSingleton = new ActivityManager2();
                }
            }
        }
        return mSingleton;
    }

    private ArrayList<Activity> activities = new ArrayList<>();

    public void register(Activity activity) {
        activities.add(activity);
    }

    /**
     * remove drops the first equal entry; passing an activity that was never registered leaves the
     * list unchanged.
     */
    public void unRegister(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Reads the last registered entry; with nothing registered the index is -1 and get throws
     * IndexOutOfBoundsException.
     */
    public Activity getTopActivity() {
        return activities.get(getSize() - 1);
    }

    public int getSize() {
        return activities.size();
    }
}
