package com.dorvovik.wallpageproject.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * The process-wide loading dialog: one at a time; hiding is safe when none shows.
 */
public class UtilsDialog {

    private static ProgressDialog dialog;

    public static void showDialog(Context context) {
        hintDialog();
        dialog = show(context, "加载中...");
    }

    public static void hintDialog() {
        hide(dialog);
        dialog = null;
    }

    /**
     * Null when the context is no live activity.
     */
    static ProgressDialog show(Context context, String msg) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return null;
        }
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    static void hide(ProgressDialog dialog) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (RuntimeException e) {
            // its activity is already gone
        }
    }
}
