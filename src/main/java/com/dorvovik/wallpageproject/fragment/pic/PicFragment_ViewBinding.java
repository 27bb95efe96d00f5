/*
 * Binds a PicFragment's three fields to views in its layout and routes clicks on the search box to
 * onViewClicked(). unbind undoes this once and throws if called again.
 */
package com.dorvovik.wallpageproject.fragment.pic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorvovik.wallpageproject.R;

public class PicFragment_ViewBinding implements Unbinder {
    private PicFragment target;

    /**
     * The search view is kept only here, not on the fragment, so unbind can remove its listener.
     */
    private View infoSearchEdtView;

    @UiThread
    public PicFragment_ViewBinding(final PicFragment target, View source) {
        this.target = target;

        View view;
        target.noResultLl = Utils.findRequiredViewAsType(source, R.id.no_result_ll, "field 'noResultLl'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        // This view is required: a layout without info_search_edt fails at binding with an
        // IllegalStateException.
        view = Utils.findRequiredView(source, R.id.info_search_edt, "method 'onViewClicked'");
        infoSearchEdtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PicFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.noResultLl = null;
        target.recyclerView = null;
        target.refresh = null;

        // Dropping the listener releases the anonymous class's reference to the fragment.
        infoSearchEdtView.setOnClickListener(null);
        infoSearchEdtView = null;
    }
}
