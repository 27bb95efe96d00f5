/*
 * Connects the six view fields of GoldcoinFragment to views found by id in the inflated layout and
 * clears them again on unbind, as ButterKnife's Unbinder expects.
 */
package com.dorvovik.wallpageproject.fragment.goldcoin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvovik.wallpageproject.R;

public class GoldcoinFragment_ViewBinding implements Unbinder {
    private GoldcoinFragment target;

    @UiThread
    public GoldcoinFragment_ViewBinding(GoldcoinFragment target, View source) {
        this.target = target;

        target.goldTv = Utils.findRequiredViewAsType(source, R.id.goldTv, "field 'goldTv'", TextView.class);
        target.balanceRMBTv = Utils.findRequiredViewAsType(source, R.id.balanceRMBTv, "field 'balanceRMBTv'", TextView.class);
        target.signRcv = Utils.findRequiredViewAsType(source, R.id.signRcv, "field 'signRcv'", RecyclerView.class);
        target.dayTv = Utils.findRequiredViewAsType(source, R.id.dayTv, "field 'dayTv'", TextView.class);
        target.goldNumberTv = Utils.findRequiredViewAsType(source, R.id.goldNumberTv, "field 'goldNumberTv'", TextView.class);
        target.taskRcv = Utils.findRequiredViewAsType(source, R.id.taskRcv, "field 'taskRcv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoldcoinFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.goldTv = null;
        target.balanceRMBTv = null;
        target.signRcv = null;
        target.dayTv = null;
        target.goldNumberTv = null;
        target.taskRcv = null;
    }
}
