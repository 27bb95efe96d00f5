package com.dorvovik.wallpageproject.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Keeps the open activities (weakly, so destroyed ones drop out) to finish them by class.
 */
public class AppManager {

    private static final AppManager instance = new AppManager();
    private final Set<Activity> activities = Collections.newSetFromMap(new WeakHashMap<>());

    public static AppManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * Finishes every kept instance of exactly this class.
     */
    public void finishSingleActivityByClass(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == cls) {
                activities.remove(activity);
                activity.finish();
            }
        }
    }
}
