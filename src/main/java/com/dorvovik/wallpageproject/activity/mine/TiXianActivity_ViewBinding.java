/*
 * Binds TiXianActivity's views and click handlers. The constructor finds each view by id in a
 * source view and assigns the annotated fields. It also attaches a click listener to five views,
 * each of which forwards to onViewClicked. Those five views are kept so that unbind can detach
 * their listeners and drop every reference, and unbind works only once per instance.
 */
package com.dorvovik.wallpageproject.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvovik.wallpageproject.R;

public class TiXianActivity_ViewBinding implements Unbinder {
  private TiXianActivity target;

  private View tiXianTvView;

  private View backRlView;

  private View rightRlView;

  private View tiXianBindLlView;

  private View nowTvView;

  @UiThread
  public TiXianActivity_ViewBinding(TiXianActivity target) {
    // Uses the window's decor view as the source, so the activity's layout must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TiXianActivity_ViewBinding(final TiXianActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the source or the view has another
    // type, so a mismatched layout fails here rather than later.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.rightTv, "field 'rightTv'", TextView.class);
    target.totalMonTv = Utils.findRequiredViewAsType(source, R.id.totalMonTv, "field 'totalMonTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tiXianTv, "field 'tiXianTv' and method 'onViewClicked'");
    target.tiXianTv = Utils.castView(view, R.id.tiXianTv, "field 'tiXianTv'", TextView.class);
    // Kept so unbind can remove this view's listener.
    tiXianTvView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling onViewClicked, which
    // switches on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tiXianIv = Utils.findRequiredViewAsType(source, R.id.tiXianIv, "field 'tiXianIv'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.bottomTv = Utils.findRequiredViewAsType(source, R.id.bottomTv, "field 'bottomTv'", TextView.class);
    target.bindTv = Utils.findRequiredViewAsType(source, R.id.bindTv, "field 'bindTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.backRl, "method 'onViewClicked'");
    backRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rightRl, "method 'onViewClicked'");
    rightRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tiXianBindLl, "method 'onViewClicked'");
    tiXianBindLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.nowTv, "method 'onViewClicked'");
    nowTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TiXianActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.rightTv = null;
    target.totalMonTv = null;
    target.tiXianTv = null;
    target.tiXianIv = null;
    target.recyclerView = null;
    target.bottomTv = null;
    target.bindTv = null;

    // The listeners capture the activity, so clearing them releases it along with the field
    // references above.
    tiXianTvView.setOnClickListener(null);
    tiXianTvView = null;
    backRlView.setOnClickListener(null);
    backRlView = null;
    rightRlView.setOnClickListener(null);
    rightRlView = null;
    tiXianBindLlView.setOnClickListener(null);
    tiXianBindLlView = null;
    nowTvView.setOnClickListener(null);
    nowTvView = null;
  }
}
