/*
 * Hides the soft keyboard for the window the given view is attached to.
 */
package com.dorvovik.wallpageproject.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class InputMethodUtils {

    public static void closeInputMethod(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // A view not attached to a window has a null token, and the call then hides nothing.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
