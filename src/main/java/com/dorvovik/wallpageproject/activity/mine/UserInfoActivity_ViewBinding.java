/*
 * Wires UserInfoActivity's nine view fields and three click targets to views found under a root
 * view, and undoes that wiring in unbind. Each lookup is required, so a layout lacking any of
 * these IDs, or holding a view of another type, fails when the binding is built rather than later.
 * All three click targets forward to the same onViewClicked, which must tell them apart by view
 * ID. The target reference doubles as the bound flag: unbind nulls it first, so a second unbind
 * throws.
 */
package com.dorvovik.wallpageproject.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvovik.wallpageproject.R;
import com.dorvovik.wallpageproject.view.ScaleRoundedImageView;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  /**
   * Click-target views are kept only so unbind can detach their listeners; the activity holds no
   * field for them.
   */
  private View viewBackRl;

  private View viewDownCountLl;

  private View viewCollectionLl;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Searching from the window's decor view means the activity's content view must already be
    // set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsingToolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.headIv = Utils.findRequiredViewAsType(source, R.id.headIv, "field 'headIv'", ScaleRoundedImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.IDTv = Utils.findRequiredViewAsType(source, R.id.IDTv, "field 'IDTv'", TextView.class);
    target.downCountTv = Utils.findRequiredViewAsType(source, R.id.downCountTv, "field 'downCountTv'", TextView.class);
    target.downTxTv = Utils.findRequiredViewAsType(source, R.id.downTxTv, "field 'downTxTv'", TextView.class);
    target.collectionTv = Utils.findRequiredViewAsType(source, R.id.collectionTv, "field 'collectionTv'", TextView.class);
    target.collectionTxTv = Utils.findRequiredViewAsType(source, R.id.collectionTxTv, "field 'collectionTxTv'", TextView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.backRl, "method 'onViewClicked'");
    viewBackRl = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread has finished
    // handling the current one, so a fast double tap on back does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The ID keeps its own spelling, dwonCountLl, and must match the layout exactly.
    view = Utils.findRequiredView(source, R.id.dwonCountLl, "method 'onViewClicked'");
    viewDownCountLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.collectionLl, "method 'onViewClicked'");
    viewCollectionLl = view;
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
    UserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.collapsingToolbar = null;
    target.headIv = null;
    target.nameTv = null;
    target.IDTv = null;
    target.downCountTv = null;
    target.downTxTv = null;
    target.collectionTv = null;
    target.collectionTxTv = null;
    target.viewpager = null;

    // Listeners are removed before the references are dropped, so these views no longer call back
    // into the released activity.
    viewBackRl.setOnClickListener(null);
    viewBackRl = null;
    viewDownCountLl.setOnClickListener(null);
    viewDownCountLl = null;
    viewCollectionLl.setOnClickListener(null);
    viewCollectionLl = null;
  }
}
