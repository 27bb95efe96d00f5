/*
 * Keeps at most one shared "下载中..." dialog through UtilsDialog: showing a new one first hides and
 * forgets the previous one, and hiding also drops the reference.
 */
package com.dorvovik.wallpageproject.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The process-wide download dialog, like UtilsDialog.
 */
public class UtilsDownDialog {

    private static ProgressDialog dialog;

    public static void showDialog(Context context) {
        hintDialog();
        dialog = UtilsDialog.show(context, "下载中...");
    }

    public static void hintDialog() {
        UtilsDialog.hide(dialog);
        dialog = null;
    }
}
