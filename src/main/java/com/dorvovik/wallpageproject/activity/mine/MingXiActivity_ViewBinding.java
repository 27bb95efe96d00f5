/*
 * Connects a MingXiActivity to its views: the constructor finds five views by id and stores them
 * in the activity's fields, then sends clicks on backRl and rightRl to its onViewClicked, and
 * unbind reverses both. The one-argument constructor searches the window's decor view, so the
 * content view must already be set.
 */
package com.dorvovik.wallpageproject.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorvovik.wallpageproject.R;

public class MingXiActivity_ViewBinding implements Unbinder {
  private MingXiActivity target;

  private View viewBackRl;

  private View viewRightRl;

  @UiThread
  public MingXiActivity_ViewBinding(MingXiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MingXiActivity_ViewBinding(final MingXiActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field in the message, if the id is missing from source or the
    // view has another type, so a layout mismatch fails here at bind time.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.noResultLl = Utils.findRequiredViewAsType(source, R.id.no_result_ll, "field 'noResultLl'", LinearLayout.class);
    target.noResultInfoTv = Utils.findRequiredViewAsType(source, R.id.no_result_infoTv, "field 'noResultInfoTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.backRl, "method 'onViewClicked'");
    viewBackRl = view;
    // Both buttons share onViewClicked, which has to tell them apart by v's id; the debouncing
    // listener ignores a repeat click that arrives before it re-enables itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rightRl, "method 'onViewClicked'");
    viewRightRl = view;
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
    MingXiActivity target = this.target;
    // A second unbind call fails here, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.noResultLl = null;
    target.noResultInfoTv = null;
    target.recyclerView = null;
    target.refresh = null;

    viewBackRl.setOnClickListener(null);
    viewBackRl = null;
    viewRightRl.setOnClickListener(null);
    viewRightRl = null;
  }
}
