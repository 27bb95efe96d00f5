/*
 * Binds DownFragment's three layout views to its fields. The constructor looks up each id in the
 * source view and stores it on the target; unbind nulls those fields and the stored target, so
 * calling it twice throws.
 */
package com.dorvovik.wallpageproject.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorvovik.wallpageproject.R;

public class DownFragment_ViewBinding implements Unbinder {
    private DownFragment target;

    @UiThread
    public DownFragment_ViewBinding(DownFragment target, View source) {
        this.target = target;

        // Throws if the id is absent from the layout or the view is not of the requested type.
        target.noResultLl = Utils.findRequiredViewAsType(source, R.id.no_result_ll, "field 'noResultLl'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DownFragment target = this.target;
        // A null target means the bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.noResultLl = null;
        target.recyclerView = null;
        target.refresh = null;
    }
}
