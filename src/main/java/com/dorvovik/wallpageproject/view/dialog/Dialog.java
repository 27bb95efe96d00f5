/*
 * Builds a centered confirmation dialog from the dialog layout. The constructor inflates the view
 * into an inner platform dialog, the setters then change its text views, and show() displays that
 * inner dialog instead of this object's own window. Both buttons dismiss the inner dialog first.
 * The confirm button then calls the listener, while the cancel button either posts a string on the
 * default EventBus or calls the listener, depending on type.
 */
package com.dorvovik.wallpageproject.view.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.yatoooon.screenadaptation.ScreenAdapterTools;
import com.dorvovik.wallpageproject.R;

import org.greenrobot.eventbus.EventBus;

public class Dialog extends android.app.Dialog {

    private Context mcontext;
    /**
     * The window that is actually shown; initDialog creates it, so it is set once either
     * constructor returns.
     */
    private android.app.Dialog mDialog;
    private TextView infoTv;
    private TextView desTv;
    private TextView cancelTv;
    private View.OnClickListener mListener;
    private TextView OkTv;


    /**
     * Defaults to 0, which sends cancel taps to the listener instead of posting an event.
     */
    private int type;

    public void setType(int type) {
        this.type = type;
    }

    public Dialog(Context context, String info, View.OnClickListener mListener) {
        super(context);
        mcontext = context;
        this.mListener = mListener;
        initDialog(info);

    }

    /**
     * Without a listener, a confirm tap only dismisses, and a cancel tap does more only when type
     * is 1 or 2.
     */
    public Dialog(Context context, String info) {
        super(context);
        mcontext = context;
        initDialog(info);

    }

    @Override
    public void show() {
        // Back presses and outside touches are turned off on every show, which leaves the two
        // buttons to close the dialog.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.show();

    }


    public void setDes(String des) {
        // This reveals the description line as well as setting its text; no setter here hides it
        // again.
        desTv.setVisibility(View.VISIBLE);
        desTv.setText(des);
    }

    public void setSubmitInfo(String info) {
        OkTv.setText(info);
    }

    public void setCancelInfo(String info) {
        cancelTv.setText(info);
    }

    public void setCancelVis(boolean vis) {
        if (vis) {
            cancelTv.setVisibility(View.VISIBLE);
        } else {
            cancelTv.setVisibility(View.GONE);
        }
    }

    private void initDialog(String msg) {
        mDialog = new android.app.Dialog(mcontext, R.style.dialogNoSoft);
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.popwin_anim_style);
        View view = View.inflate(mcontext, R.layout.dialog, null);
        // The inflated view is scaled for the current screen before its child views are looked up
        // and filled.
        ScreenAdapterTools.getInstance().loadView(view);
        infoTv = view.findViewById(R.id.infoTv);
        infoTv.setText(msg);
        desTv = view.findViewById(R.id.desTv);
        cancelTv = view.findViewById(R.id.cancelTv);
        OkTv = view.findViewById(R.id.OkTv);
        // type is read at tap time, so setType may be called any time before the tap; with values
        // other than 1 or 2 no event is posted and the tap goes to the listener, if one is set.
        cancelTv.setOnClickListener(v -> {

            if (mDialog != null) {
                mDialog.dismiss();
            }
            if (type == 1) {
                EventBus.getDefault().post("关闭");
            } else if (type == 2) {
                EventBus.getDefault().post("取消保存");
            } else if (mListener != null) {
                mListener.onClick(v);
            }

        });

        OkTv.setOnClickListener(v -> {
            if (mDialog != null) {
                mDialog.dismiss();
            }
            if (mListener != null) {
                mListener.onClick(v);
            }
        });
        window.setContentView(view);
    }

}
