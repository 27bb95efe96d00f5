/*
 * Connects HomeTypeActivity's view fields to the views in its layout and sends taps on the back
 * control to onViewClicked. The constructor looks up each view by ID and stores it in the
 * activity. unbind clears those fields and the listener, and it may run only once.
 */
package com.dorvovik.wallpageproject.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorvovik.wallpageproject.R;

public class HomeTypeActivity_ViewBinding implements Unbinder {
  private HomeTypeActivity target;

  private View backRlView;

  @UiThread
  public HomeTypeActivity_ViewBinding(HomeTypeActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeTypeActivity_ViewBinding(final HomeTypeActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an exception if a view is missing or has a different type, so a layout without
    // one of these IDs fails at binding time.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.titleRelativeLayout = Utils.findRequiredViewAsType(source, R.id.titleRelativeLayout, "field 'titleRelativeLayout'", RelativeLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.no_result_ll = Utils.findRequiredViewAsType(source, R.id.no_result_ll, "field 'no_result_ll'", LinearLayout.class);
    // Keeps the back view in a field so unbind can later remove its listener.
    view = Utils.findRequiredView(source, R.id.backRl, "method 'onViewClicked'");
    backRlView = view;
    // The debouncing listener drops taps that arrive in quick succession, so a double tap does not
    // call finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeTypeActivity target = this.target;
    // Clearing target first means a second unbind call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.titleRelativeLayout = null;
    target.refresh = null;
    target.recyclerView = null;
    target.no_result_ll = null;

    // Removes the listener so it no longer refers to the activity after unbinding.
    backRlView.setOnClickListener(null);
    backRlView = null;
  }
}
