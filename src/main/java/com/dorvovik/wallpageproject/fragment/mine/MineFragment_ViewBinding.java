package com.dorvovik.wallpageproject.fragment.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvovik.wallpageproject.R;
import com.dorvovik.wallpageproject.view.ScaleRoundedImageView;

/**
 * Binds MineFragment's view fields and click handlers to the inflated layout, and unbind() undoes
 * both. Each instance supports one bind and one unbind; a second unbind() throws.
 */
public class MineFragment_ViewBinding implements Unbinder {
    private MineFragment target;

    /**
     * Each clickable view is kept here so unbind() can detach its listener. Views bound only as
     * fields get no slot.
     */
    private View view2131230907;
    private View view2131230807;
    private View view2131230871;
    private View view2131230981;
    private View view2131231180;
    private View view2131231315;
    private View view2131231387;
    private View view2131230866;
    private View view2131230832;
    private View view2131231008;
    private View view2131231128;
    private View view2131231116;
    private View view2131231007;

    @UiThread
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.headIv, "field 'headIv' and method 'onViewClicked'");
        target.headIv = Utils.castView(view, R.id.headIv, "field 'headIv'", ScaleRoundedImageView.class);
        view2131230907 = view;
        // DebouncingOnClickListener ignores a click that follows an accepted one before the main
        // thread has run again, so a fast double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every clickable view calls the same onViewClicked(View), so the fragment has to
                // tell them apart by v.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cameraIv, "field 'cameraIv' and method 'onViewClicked'");
        target.cameraIv = Utils.castView(view, R.id.cameraIv, "field 'cameraIv'", ImageView.class);
        view2131230807 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // nameTv must be an EditText in the layout, or the cast fails when binding.
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", EditText.class);
        view = Utils.findRequiredView(source, R.id.edtIv, "field 'edtIv' and method 'onViewClicked'");
        target.edtIv = Utils.castView(view, R.id.edtIv, "field 'edtIv'", ImageView.class);
        view2131230871 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.loginTv, "field 'loginTv' and method 'onViewClicked'");
        target.loginTv = Utils.castView(view, R.id.loginTv, "field 'loginTv'", TextView.class);
        view2131230981 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.IDTv = Utils.findRequiredViewAsType(source, R.id.IDTv, "field 'IDTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tiXianTv, "field 'tiXianTv' and method 'onViewClicked'");
        target.tiXianTv = Utils.castView(view, R.id.tiXianTv, "field 'tiXianTv'", TextView.class);
        view2131231180 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.numTuiJianTv = Utils.findRequiredViewAsType(source, R.id.numTuiJianTv, "field 'numTuiJianTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tuiJianLl, "field 'tuiJianLl' and method 'onViewClicked'");
        target.tuiJianLl = Utils.castView(view, R.id.tuiJianLl, "field 'tuiJianLl'", LinearLayout.class);
        view2131231315 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.zuoPinTv = Utils.findRequiredViewAsType(source, R.id.zuoPinTv, "field 'zuoPinTv'", TextView.class);
        target.downTv = Utils.findRequiredViewAsType(source, R.id.downTv, "field 'downTv'", TextView.class);
        target.collectionTv = Utils.findRequiredViewAsType(source, R.id.collectionTv, "field 'collectionTv'", TextView.class);
        target.goldTv = Utils.findRequiredViewAsType(source, R.id.goldTv, "field 'goldTv'", TextView.class);
        target.yuETv = Utils.findRequiredViewAsType(source, R.id.yuETv, "field 'yuETv'", TextView.class);
        // The field mExpressContainer is filled from R.id.adRl. The field and id names differ, so
        // a rename must change both here.
        target.mExpressContainer = Utils.findRequiredViewAsType(source, R.id.adRl, "field 'mExpressContainer'", LinearLayout.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root, "field 'rootView'", LinearLayout.class);
        // These rows are click targets only. No field receives them, so the message names just the
        // method.
        view = Utils.findRequiredView(source, R.id.zuoPinLl, "method 'onViewClicked'");
        view2131231387 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.downLl, "method 'onViewClicked'");
        view2131230866 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.collectionLl, "method 'onViewClicked'");
        view2131230832 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.myYuELl, "method 'onViewClicked'");
        view2131231008 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.shareLl, "method 'onViewClicked'");
        view2131231128 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.settingLl, "method 'onViewClicked'");
        view2131231116 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.myGoldLl, "method 'onViewClicked'");
        view2131231007 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is nulled before any clearing, so a repeated unbind fails fast with
        // IllegalStateException.
        MineFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the fragment from holding the old views once they are
        // released.
        target.headIv = null;
        target.cameraIv = null;
        target.nameTv = null;
        target.edtIv = null;
        target.loginTv = null;
        target.IDTv = null;
        target.tiXianTv = null;
        target.numTuiJianTv = null;
        target.tuiJianLl = null;
        target.zuoPinTv = null;
        target.downTv = null;
        target.collectionTv = null;
        target.goldTv = null;
        target.yuETv = null;
        target.mExpressContainer = null;
        target.rootView = null;

        // Each anonymous listener captured target. Removing the listeners breaks the path from the
        // views back to the fragment.
        view2131230907.setOnClickListener(null);
        view2131230907 = null;
        view2131230807.setOnClickListener(null);
        view2131230807 = null;
        view2131230871.setOnClickListener(null);
        view2131230871 = null;
        view2131230981.setOnClickListener(null);
        view2131230981 = null;
        view2131231180.setOnClickListener(null);
        view2131231180 = null;
        view2131231315.setOnClickListener(null);
        view2131231315 = null;
        view2131231387.setOnClickListener(null);
        view2131231387 = null;
        view2131230866.setOnClickListener(null);
        view2131230866 = null;
        view2131230832.setOnClickListener(null);
        view2131230832 = null;
        view2131231008.setOnClickListener(null);
        view2131231008 = null;
        view2131231128.setOnClickListener(null);
        view2131231128 = null;
        view2131231116.setOnClickListener(null);
        view2131231116 = null;
        view2131231007.setOnClickListener(null);
        view2131231007 = null;
    }
}
