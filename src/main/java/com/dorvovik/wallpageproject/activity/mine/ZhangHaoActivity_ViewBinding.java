/*
 * Connects ZhangHaoActivity's three text fields and its back, phone and WeChat rows to a layout,
 * routing every row click to onViewClicked through a debounced listener. Each lookup is required,
 * so a missing or mistyped view fails here. unbind clears the fields, detaches the listeners and
 * nulls the target, so calling it twice throws.
 */
package com.dorvovik.wallpageproject.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvovik.wallpageproject.R;

public class ZhangHaoActivity_ViewBinding implements Unbinder {
  private ZhangHaoActivity target;

  /**
   * These three views are held only so unbind can remove their listeners.
   */
  private View viewBackRl;

  private View viewPhoneLl;

  private View viewWxLl;

  @UiThread
  public ZhangHaoActivity_ViewBinding(ZhangHaoActivity target) {
    // The decor view is searched, so setContentView must have run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZhangHaoActivity_ViewBinding(final ZhangHaoActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.phoneNumTv = Utils.findRequiredViewAsType(source, R.id.phoneNumTv, "field 'phoneNumTv'", TextView.class);
    target.wxTv = Utils.findRequiredViewAsType(source, R.id.wxTv, "field 'wxTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.backRl, "method 'onViewClicked'");
    viewBackRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.phoneLl, "method 'onViewClicked'");
    viewPhoneLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wxLl, "method 'onViewClicked'");
    viewWxLl = view;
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
    ZhangHaoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.phoneNumTv = null;
    target.wxTv = null;

    // Detaching listeners stops late clicks from calling onViewClicked on an activity whose fields
    // are already null.
    viewBackRl.setOnClickListener(null);
    viewBackRl = null;
    viewPhoneLl.setOnClickListener(null);
    viewPhoneLl = null;
    viewWxLl.setOnClickListener(null);
    viewWxLl = null;
  }
}
