/*
 * Connects PhotoActivity to its layout: the constructor looks up each view by id, stores it in the
 * activity's fields and routes clicks on rightRl and backRl to onViewClicked. unbind undoes this,
 * clearing the fields and both listeners, and may run only once. The one-argument form searches
 * the window's decor view, so the activity's content view must already be set.
 */
package com.dorvovik.wallpageproject.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvovik.wallpageproject.R;

public class PhotoActivity_ViewBinding implements Unbinder {
  private PhotoActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View rightRlView;

  private View backRlView;

  @UiThread
  public PhotoActivity_ViewBinding(PhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoActivity_ViewBinding(final PhotoActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.rightTv, "field 'rightTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rightRl, "field 'rightRl' and method 'onViewClicked'");
    target.rightRl = Utils.castView(view, R.id.rightRl, "field 'rightRl'", RelativeLayout.class);
    rightRlView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rvPhoto = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'rvPhoto'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.backRl, "method 'onViewClicked'");
    backRlView = view;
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
    PhotoActivity target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.rightTv = null;
    target.rightRl = null;
    target.rvPhoto = null;

    rightRlView.setOnClickListener(null);
    rightRlView = null;
    backRlView.setOnClickListener(null);
    backRlView = null;
  }
}
