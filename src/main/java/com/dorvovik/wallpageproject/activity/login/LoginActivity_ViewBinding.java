/*
 * Connects LoginActivity's annotated fields and its onViewClicked handler to the layout. A view
 * that is both a field and clickable is found once, cast to its field type, stored on the
 * activity, and kept here with a debouncing click listener. The back, phone login and privacy
 * views are clickable only, and the checkbox is a field only. All six click routes end in the same
 * onViewClicked, which switches on the view id. unbind nulls the four activity fields, detaches
 * all six listeners, and throws if called again.
 */
package com.dorvovik.wallpageproject.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvovik.wallpageproject.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View wxLoginLlView;

  private View qqLoginLlView;

  private View xieYiTvView;

  private View backRlView;

  private View phoneLoginLlView;

  private View yinSiTvView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Looks views up under the window's decor view, so the content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The message names both the field and the method, so an error for a missing id shows which
    // binding failed.
    view = Utils.findRequiredView(source, R.id.wxLoginLl, "field 'wxLoginLl' and method 'onViewClicked'");
    // castView throws here if the view is not a LinearLayout, rather than failing later when the
    // field is used.
    target.wxLoginLl = Utils.castView(view, R.id.wxLoginLl, "field 'wxLoginLl'", LinearLayout.class);
    // Kept only so unbind can remove the listener.
    wxLoginLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qqLoginLl, "field 'qqLoginLl' and method 'onViewClicked'");
    target.qqLoginLl = Utils.castView(view, R.id.qqLoginLl, "field 'qqLoginLl'", LinearLayout.class);
    qqLoginLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The checkbox has no click route; LoginActivity reads its checked state when WeChat or QQ is
    // tapped.
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.xieYiTv, "field 'xieYiTv' and method 'onViewClicked'");
    target.xieYiTv = Utils.castView(view, R.id.xieYiTv, "field 'xieYiTv'", TextView.class);
    xieYiTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.backRl, "method 'onViewClicked'");
    backRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.phoneLoginLl, "method 'onViewClicked'");
    phoneLoginLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.yinSiTv, "method 'onViewClicked'");
    yinSiTvView = view;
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
    LoginActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wxLoginLl = null;
    target.qqLoginLl = null;
    target.checkbox = null;
    target.xieYiTv = null;

    wxLoginLlView.setOnClickListener(null);
    wxLoginLlView = null;
    qqLoginLlView.setOnClickListener(null);
    qqLoginLlView = null;
    xieYiTvView.setOnClickListener(null);
    xieYiTvView = null;
    backRlView.setOnClickListener(null);
    backRlView = null;
    phoneLoginLlView.setOnClickListener(null);
    phoneLoginLlView = null;
    yinSiTvView.setOnClickListener(null);
    yinSiTvView = null;
  }
}
