/*
 * Shows a full-width sheet anchored to the bottom, inflated from dialog_tixian, that closes on an
 * outside tap, on back, or on a tap on cancelRl. The window on screen is the inner dialog built by
 * initShareDialog, so callers use showDialog rather than show on this instance.
 */
package com.dorvovik.wallpageproject.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.yatoooon.screenadaptation.ScreenAdapterTools;
import com.dorvovik.wallpageproject.R;

/**
 * 提现弹框
 */
public class TiXianShuoMingDialog extends Dialog {
    Context mcontext;
    public Dialog dialog;
    public TiXianShuoMingDialog(@NonNull Context context) {
        super(context);
        this.mcontext = context;
    }
    public void showDialog() {
        initShareDialog();
        dialog.show();
    }
    /**
     * Creates a new Dialog on each call and stores it in dialog. The cancel handler dismisses
     * whichever dialog the field holds when it is tapped.
     */
    public void initShareDialog() {
        dialog = new Dialog(mcontext, R.style.dialog_bottom_full);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.popwin_anim_style);
        View view = View.inflate(mcontext, R.layout.dialog_tixian, null);
        ScreenAdapterTools.getInstance().loadView(view);
        view.findViewById(R.id.cancelRl).setOnClickListener(v -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        });
        window.setContentView(view);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
