/*
 * Links HotSearchActivity to its layout. The constructor looks up the four views the activity uses
 * and assigns them to its fields, then routes taps on the cancel view to onViewClicked. unbind
 * undoes both steps and can run only once.
 */
package com.dorvovik.wallpageproject.activity.pic;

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

public class HotSearchActivity_ViewBinding implements Unbinder {
  private HotSearchActivity target;

  private View cancelRlView;

  @UiThread
  public HotSearchActivity_ViewBinding(HotSearchActivity target) {
    // Uses the window's decor view as the root to search for the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotSearchActivity_ViewBinding(final HotSearchActivity target, View source) {
    this.target = target;

    // The ButterKnife helper throws if the id is missing or the view has a different type. The
    // quoted text names the field in that error.
    target.infoSearchEdt = Utils.findRequiredViewAsType(source, R.id.info_search_edt, "field 'infoSearchEdt'", EditText.class);
    target.noResultLl = Utils.findRequiredViewAsType(source, R.id.no_result_ll, "field 'noResultLl'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    View view;
    cancelRlView = view = Utils.findRequiredView(source, R.id.cancelRl, "method 'onViewClicked'");
    // The debouncing listener drops a second click that follows too closely, so finish is not
    // called twice in a row.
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
    HotSearchActivity target = this.target;
    // Clearing target first means a second unbind fails at once instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.infoSearchEdt = null;
    target.noResultLl = null;
    target.recyclerView = null;
    target.refresh = null;

    // Drops the listener so the cancel view no longer keeps a reference to the activity.
    cancelRlView.setOnClickListener(null);
    cancelRlView = null;
  }
}
