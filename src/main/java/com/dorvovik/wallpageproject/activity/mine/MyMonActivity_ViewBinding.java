/*
 * Connects a MyMonActivity to its layout: the constructor finds nine views by id, stores them in
 * the activity's fields, and points clicks on backRl, rightRl and tiXianTv at its onViewClicked.
 * unbind clears the fields and detaches the listeners. The activity's init dereferences several of
 * these fields, such as the list and the refresh layout, so binding has to come first.
 */
package com.dorvovik.wallpageproject.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorvovik.wallpageproject.R;

public class MyMonActivity_ViewBinding implements Unbinder {
  private MyMonActivity target;

  private View viewBackRl;

  private View viewRightRl;

  private View viewTiXianTv;

  @UiThread
  public MyMonActivity_ViewBinding(MyMonActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMonActivity_ViewBinding(final MyMonActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted field name if the id is absent or the view's class
    // doesn't match, so every one of these ids must exist in the layout.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.rightTv, "field 'rightTv'", TextView.class);
    target.totalMonTv = Utils.findRequiredViewAsType(source, R.id.totalMonTv, "field 'totalMonTv'", TextView.class);
    target.monTodayTv = Utils.findRequiredViewAsType(source, R.id.monTodayTv, "field 'monTodayTv'", TextView.class);
    target.leiJiMonTv = Utils.findRequiredViewAsType(source, R.id.leiJiMonTv, "field 'leiJiMonTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.ratioTv = Utils.findRequiredViewAsType(source, R.id.ratioTv, "field 'ratioTv'", TextView.class);
    target.tableTv = Utils.findRequiredViewAsType(source, R.id.tableTv, "field 'tableTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.backRl, "method 'onViewClicked'");
    viewBackRl = view;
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
    view = Utils.findRequiredView(source, R.id.tiXianTv, "method 'onViewClicked'");
    viewTiXianTv = view;
    // All three listeners forward to one method, which switches on v's id; the debouncing listener
    // drops a click that comes in before it re-enables itself.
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
    MyMonActivity target = this.target;
    // Calling unbind twice fails here, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.rightTv = null;
    target.totalMonTv = null;
    target.monTodayTv = null;
    target.leiJiMonTv = null;
    target.recyclerView = null;
    target.refresh = null;
    target.ratioTv = null;
    target.tableTv = null;

    // Detaching the listeners releases the references the anonymous listeners hold to the
    // activity.
    viewBackRl.setOnClickListener(null);
    viewBackRl = null;
    viewRightRl.setOnClickListener(null);
    viewRightRl = null;
    viewTiXianTv.setOnClickListener(null);
    viewTiXianTv = null;
  }
}
