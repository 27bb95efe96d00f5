/*
 * Binds WallpaperDetailsActivity's views and clicks when constructed, and undoes that in unbind.
 * The constructor looks up the recycler view, refresh layout and relative layout by id and stores
 * them in the activity's fields. Clicks on the back and right areas both go to the activity's
 * single onViewClicked, which must tell them apart by view id. The two clickable views are held
 * here only so unbind can detach their listeners. After unbind the activity's fields are null, and
 * a second unbind throws.
 */
package com.dorvovik.wallpageproject.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorvovik.wallpageproject.R;
import com.dorvovik.wallpageproject.view.VideoPlayRecyclerView;

public class WallpaperDetailsActivity_ViewBinding implements Unbinder {
  private WallpaperDetailsActivity target;

  private View backRlView;

  private View rightRlView;

  @UiThread
  public WallpaperDetailsActivity_ViewBinding(WallpaperDetailsActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WallpaperDetailsActivity_ViewBinding(final WallpaperDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // string names the member in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", VideoPlayRecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.relative = Utils.findRequiredViewAsType(source, R.id.relative, "field 'relative'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.backRl, "method 'onViewClicked'");
    backRlView = view;
    // The debouncing listener drops rapid repeat taps, so onViewClicked does not run twice for one
    // gesture.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rightRl, "method 'onViewClicked'");
    rightRlView = view;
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
    WallpaperDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so that a repeated call fails the null check above.
    this.target = null;

    target.recyclerView = null;
    target.refresh = null;
    target.relative = null;

    backRlView.setOnClickListener(null);
    backRlView = null;
    rightRlView.setOnClickListener(null);
    rightRlView = null;
  }
}
