/*
 * Shows a centered, non-cancelable red-envelope dialog whose frame animation acts as its main
 * button: tapping it dismisses the inner dialog and calls the caller's listener. The close button
 * stays inert until its 3-second countdown, started while the view is built, has finished.
 * showDialog builds and then shows the inner dialog field.
 */
package com.dorvovik.wallpageproject.view.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.yatoooon.screenadaptation.ScreenAdapterTools;
import com.dorvovik.wallpageproject.R;

public class HongbaoDialog extends android.app.Dialog {
    /**
     * The window that is actually shown; it stays null until initShareDialog runs.
     */
    public android.app.Dialog dialog;
    Context mcontext;
    private ImageView shanIv;
    private View.OnClickListener mListener;
    private ImageView closeIv;
    private CountDownTimer timer;
    private boolean isClose = false;

    public HongbaoDialog(@NonNull Context context, View.OnClickListener mListener) {
        super(context);
        mcontext = context;
        this.mListener = mListener;

    }

    public void showDialog() {
        initShareDialog();
        dialog.show();
    }

    public void initShareDialog() {
        dialog = new android.app.Dialog(mcontext, R.style.dialog_bottom_full);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.popwin_anim_style);
        View view = View.inflate(mcontext, R.layout.dialog_hongbao, null);
        ScreenAdapterTools.getInstance().loadView(view);
        shanIv = view.findViewById(R.id.shanIv);
        shanIv.setImageResource(R.drawable.hb_abunation);
        // The cast succeeds only when hb_abunation is an animation-list drawable; playback starts
        // at build time, before the dialog shows.
        AnimationDrawable animationDrawable = (AnimationDrawable) shanIv.getDrawable();
        animationDrawable.start();
        shanIv.setOnClickListener(v -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (mListener != null) {
                // Passes the inflated root view, not the tapped image, to the listener.
                mListener.onClick(view);
            }
        });
        closeIv = view.findViewById(R.id.closeIv);
        // Counting starts before the dialog is shown, so the 3 s run from build time rather than
        // from display.
        countDown();
        closeIv.setOnClickListener(v -> {
            // A tap before onFinish has run does nothing.
            if (timer == null && isClose) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        window.setContentView(view);

    }

    /**
     * 关闭键倒计时
     */
    private void countDown() {
        // Ticks each second over 3 s. The remaining milliseconds pick image 3 above 2000, 2 above
        // 1000, and 1 at or below 1000.
        timer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long l) {
                if (l <= 3000 && l > 2000) {
                    closeIv.setImageResource(R.drawable.img_num3);

                } else if (l <= 2000 && l > 1000) {
                    closeIv.setImageResource(R.drawable.img_num2);
                } else if (l <= 1000) {
                    closeIv.setImageResource(R.drawable.img_num1);
                }

            }

            @Override
            public void onFinish() {
                // Clearing the timer together with setting isClose is what unlocks the close
                // button.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                closeIv.setImageResource(R.drawable.img_dialog_close);
                isClose = true;
            }
        }.start();
    }
}
