/*
 * Connects SearchActivity's view fields to the views in its layout and sends taps on the cancel
 * control to onViewClicked. The constructor looks up each required view and assigns it to the
 * activity. unbind clears the fields and the listener and throws if it is called a second time.
 */
package com.dorvovik.wallpageproject.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorvovik.wallpageproject.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View cancelRlView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Searches from the window's decor view, so every view in the activity layout is reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // Throws if a required view is absent or has a different type, so a layout without one of
    // these IDs fails at binding time.
    target.infoSearchEdt = Utils.findRequiredViewAsType(source, R.id.info_search_edt, "field 'infoSearchEdt'", EditText.class);
    target.no_result_ll = Utils.findRequiredViewAsType(source, R.id.no_result_ll, "field 'no_result_ll'", LinearLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.cancelRl, "method 'onViewClicked'");
    cancelRlView = view;
    // The debouncing listener ignores rapid repeat taps, so finish runs once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // Because target is set to null just after this check, a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.infoSearchEdt = null;
    target.no_result_ll = null;
    target.recycler = null;
    target.refresh = null;

    // Removes the listener so the cancel view no longer refers to the activity after unbinding.
    cancelRlView.setOnClickListener(null);
    cancelRlView = null;
  }
}
