package com.dorvovik.wallpageproject.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.dorvovik.wallpageproject.base.MyApplication;

/**
 * Toasts on the application context (also when the caller's context is null).
 */
public class ToastUtils {

    public static void showShortToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    /**
     * Shows the number itself, not a string resource.
     */
    public static void showShortToast(Context context, int number) {
        show(context, String.valueOf(number), Toast.LENGTH_SHORT);
    }

    public static void showLongToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    private static void show(Context context, String msg, int duration) {
        Context app = context != null ? context.getApplicationContext() : MyApplication.getApplication();
        if (app != null && !TextUtils.isEmpty(msg)) {
            Toast.makeText(app, msg, duration).show();
        }
    }
}
