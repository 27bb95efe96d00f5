/*
 * Binds TuiJianActivity's views with ButterKnife. The constructor finds five required views by id
 * under source and stores them in the activity's fields, then wires the back button to
 * onViewClicked. unbind undoes all of that, and it throws if it is called a second time.
 */
package com.dorvovik.wallpageproject.activity.mine;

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

public class TuiJianActivity_ViewBinding implements Unbinder {
  private TuiJianActivity target;

  /**
   * Kept so that unbind can detach the click listener it set.
   */
  private View backRlView;

  @UiThread
  public TuiJianActivity_ViewBinding(TuiJianActivity target) {
    // With no source given, the whole window's decor view is the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TuiJianActivity_ViewBinding(final TuiJianActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception quoting the field description if the view is missing or
    // has another type.
    target.noResultLl = Utils.findRequiredViewAsType(source, R.id.no_result_ll, "field 'noResultLl'", LinearLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.titleRelativeLayout = Utils.findRequiredViewAsType(source, R.id.titleRelativeLayout, "field 'titleRelativeLayout'", RelativeLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.backRl, "method 'onViewClicked'");
    backRlView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so finish cannot be
    // triggered twice by one double tap.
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
    TuiJianActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind hit the check above and throw.
    this.target = null;

    target.noResultLl = null;
    target.titleTv = null;
    target.titleRelativeLayout = null;
    target.refresh = null;
    target.recyclerView = null;

    backRlView.setOnClickListener(null);
    backRlView = null;
  }
}
