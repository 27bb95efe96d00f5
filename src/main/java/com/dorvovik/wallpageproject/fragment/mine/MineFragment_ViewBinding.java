/*
 * Connects a MineFragment to its inflated layout. The constructor looks up sixteen views by
 * resource id and stores them in the fragment's fields. It also attaches a debouncing click
 * listener to thirteen views, all of which forward to the fragment's single onViewClicked(View),
 * so that method must tell them apart by the clicked view's id. The views that carry listeners are
 * also kept here so that unbind can detach them. Binding happens once in the constructor, and
 * unbind may run only once after it; a second call throws.
 */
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

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. unbind sets it to null, which is how a repeated unbind is
     * detected.
     */
    private MineFragment target;

    /**
     * Each of these holds a view that got a click listener, so unbind can remove it. Seven of
     * them, zuoPinLl through myGoldLl, are kept only here and are never written to the fragment.
     */
    private View headIvView;
    private View cameraIvView;
    private View edtIvView;
    private View loginTvView;
    private View tiXianTvView;
    private View tuiJianLlView;
    private View zuoPinLlView;
    private View downLlView;
    private View collectionLlView;
    private View myYuELlView;
    private View shareLlView;
    private View settingLlView;
    private View myGoldLlView;

    /**
     * Must run on the main thread. Every lookup is required: ButterKnife's Utils throws
     * IllegalStateException, quoting the description string, when an id is absent from source or
     * the view has another type. A layout change that drops or retypes any of these ids therefore
     * fails here, as soon as the fragment binds.
     */
    @UiThread
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        View view;
        // A view bound to both a field and a click handler is found once as a plain View, then
        // cast to its field type, and the same object is kept for unbind.
        view = Utils.findRequiredView(source, R.id.headIv, "field 'headIv' and method 'onViewClicked'");
        target.headIv = Utils.castView(view, R.id.headIv, "field 'headIv'", ScaleRoundedImageView.class);
        headIvView = view;
        // The anonymous listener captures target, so the view keeps the fragment reachable until
        // unbind clears it. The debouncing base class ignores a click that arrives before the main
        // thread re-enables clicks after the previous one. That flag is shared by all such
        // listeners, so quick taps on two different items here produce a single onViewClicked
        // call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cameraIv, "field 'cameraIv' and method 'onViewClicked'");
        target.cameraIv = Utils.castView(view, R.id.cameraIv, "field 'cameraIv'", ImageView.class);
        cameraIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Field-only views use the one-step findRequiredViewAsType and get no listener, so nothing
        // about them is stored for unbind.
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", EditText.class);
        view = Utils.findRequiredView(source, R.id.edtIv, "field 'edtIv' and method 'onViewClicked'");
        target.edtIv = Utils.castView(view, R.id.edtIv, "field 'edtIv'", ImageView.class);
        edtIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.loginTv, "field 'loginTv' and method 'onViewClicked'");
        target.loginTv = Utils.castView(view, R.id.loginTv, "field 'loginTv'", TextView.class);
        loginTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.IDTv = Utils.findRequiredViewAsType(source, R.id.IDTv, "field 'IDTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tiXianTv, "field 'tiXianTv' and method 'onViewClicked'");
        target.tiXianTv = Utils.castView(view, R.id.tiXianTv, "field 'tiXianTv'", TextView.class);
        tiXianTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.numTuiJianTv = Utils.findRequiredViewAsType(source, R.id.numTuiJianTv, "field 'numTuiJianTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tuiJianLl, "field 'tuiJianLl' and method 'onViewClicked'");
        target.tuiJianLl = Utils.castView(view, R.id.tuiJianLl, "field 'tuiJianLl'", LinearLayout.class);
        tuiJianLlView = view;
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
        // Field and id names differ here: mExpressContainer is filled from adRl, and rootView from
        // root.
        target.mExpressContainer = Utils.findRequiredViewAsType(source, R.id.adRl, "field 'mExpressContainer'", LinearLayout.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root, "field 'rootView'", LinearLayout.class);
        // The views from here on only carry a click handler, so they are found as a plain View
        // with no cast and never assigned to the fragment.
        view = Utils.findRequiredView(source, R.id.zuoPinLl, "method 'onViewClicked'");
        zuoPinLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.downLl, "method 'onViewClicked'");
        downLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.collectionLl, "method 'onViewClicked'");
        collectionLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.myYuELl, "method 'onViewClicked'");
        myYuELlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.shareLl, "method 'onViewClicked'");
        shareLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.settingLl, "method 'onViewClicked'");
        settingLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.myGoldLl, "method 'onViewClicked'");
        myGoldLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Valid only once, after the constructor; a second call sees target as null and throws.
     * Subclasses that override it must call super.
     */
    @Override
    @CallSuper
    public void unbind() {
        MineFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the stored target first marks the binding as released; the local copy is used
        // for the resets below.
        this.target = null;

        // Nulls all sixteen fields the constructor set, so the fragment keeps no views from the
        // released layout.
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

        // Removing each listener drops the view's reference to the anonymous listener and, through
        // it, to the fragment; the thirteen stored views are then released as well.
        headIvView.setOnClickListener(null);
        headIvView = null;
        cameraIvView.setOnClickListener(null);
        cameraIvView = null;
        edtIvView.setOnClickListener(null);
        edtIvView = null;
        loginTvView.setOnClickListener(null);
        loginTvView = null;
        tiXianTvView.setOnClickListener(null);
        tiXianTvView = null;
        tuiJianLlView.setOnClickListener(null);
        tuiJianLlView = null;
        zuoPinLlView.setOnClickListener(null);
        zuoPinLlView = null;
        downLlView.setOnClickListener(null);
        downLlView = null;
        collectionLlView.setOnClickListener(null);
        collectionLlView = null;
        myYuELlView.setOnClickListener(null);
        myYuELlView = null;
        shareLlView.setOnClickListener(null);
        shareLlView = null;
        settingLlView.setOnClickListener(null);
        settingLlView = null;
        myGoldLlView.setOnClickListener(null);
        myGoldLlView = null;
    }
}
