/*
 * Binds HomeFragment's tab layout and pager and wires the search area's click to onViewClicked.
 * The constructor finds each view in the inflated source and sets the click listener; unbind nulls
 * the fields, removes the listener and drops the target, so a second call throws.
 */
package com.dorvovik.wallpageproject.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvovik.wallpageproject.R;
import com.dorvovik.wallpageproject.view.tablayout.TabLayout;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View searchRlView;

    @UiThread
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        target.mTbtitle = Utils.findRequiredViewAsType(source, R.id.tbtitle, "field 'mTbtitle'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        View view;
        // Fails if the layout has no searchRl view.
        view = Utils.findRequiredView(source, R.id.searchRl, "method 'onViewClicked'");
        searchRlView = view;
        // DebouncingOnClickListener drops clicks that arrive right after one already handled, so a
        // double tap opens search only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTbtitle = null;
        target.mViewPager = null;

        // Removing the listener stops it from keeping a reference to the fragment through the
        // view.
        searchRlView.setOnClickListener(null);
        searchRlView = null;
    }
}
