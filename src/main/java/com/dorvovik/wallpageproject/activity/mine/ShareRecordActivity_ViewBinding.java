package com.dorvovik.wallpageproject.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorvovik.wallpageproject.R;

/**
 * Connects ShareRecordActivity to its layout by filling its six view fields and routing clicks on
 * the back, search and calendar views to onViewClicked, then undoes both in unbind. Each lookup
 * fails if its id is missing from the source hierarchy or the view has another type. unbind may
 * run only once.
 */
public class ShareRecordActivity_ViewBinding implements Unbinder {
  private ShareRecordActivity target;

  private View backRlView;

  private View rightRlView;

  private View riLiIvView;

  @UiThread
  public ShareRecordActivity_ViewBinding(ShareRecordActivity target) {
    // Passing the window's decor view makes the lookups search the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareRecordActivity_ViewBinding(final ShareRecordActivity target, View source) {
    this.target = target;

    View view;
    target.noResultLl = Utils.findRequiredViewAsType(source, R.id.no_result_ll, "field 'noResultLl'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.rightIv, "field 'rightIv'", ImageView.class);
    target.totalMonTv = Utils.findRequiredViewAsType(source, R.id.totalMonTv, "field 'totalMonTv'", TextView.class);
    // Each clickable view gets its own field so unbind can detach it; the local variable is reused
    // for all three lookups.
    view = Utils.findRequiredView(source, R.id.backRl, "method 'onViewClicked'");
    backRlView = view;
    // The clicked view p0 is passed on so onViewClicked can switch on its id, and the debouncing
    // listener filters rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rightRl, "method 'onViewClicked'");
    rightRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.riLiIv, "method 'onViewClicked'");
    riLiIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareRecordActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the activity without references to its views.
    target.noResultLl = null;
    target.recyclerView = null;
    target.refresh = null;
    target.titleTv = null;
    target.rightIv = null;
    target.totalMonTv = null;

    // Removing each listener drops the anonymous class's reference to the activity.
    backRlView.setOnClickListener(null);
    backRlView = null;
    rightRlView.setOnClickListener(null);
    rightRlView = null;
    riLiIvView.setOnClickListener(null);
    riLiIvView = null;
  }
}
