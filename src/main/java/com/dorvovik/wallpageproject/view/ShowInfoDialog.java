package com.dorvovik.wallpageproject.view;

import android.content.Context;
import android.view.View;

import com.dorvovik.wallpageproject.view.dialog.Dialog;

/**
 * The confirm dialog; both buttons dismiss it and pass the clicked view (OkTv or cancelTv) to the
 * listener.
 */
public class ShowInfoDialog extends Dialog {

    public ShowInfoDialog(Context context, String title, View.OnClickListener listener) {
        super(context, title, listener);
    }
}
