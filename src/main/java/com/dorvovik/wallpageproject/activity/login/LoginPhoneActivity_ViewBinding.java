/*
 * Binds LoginPhoneActivity's layout views to its fields. It also sends clicks on five views into
 * the activity's single onViewClicked handler, which tells them apart by view id. The constructor
 * looks every view up from a root view and fails if a required one is missing. unbind later clears
 * the fields and detaches the listeners, so it must run after the constructor and at most once.
 */
package com.dorvovik.wallpageproject.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvovik.wallpageproject.R;

public class LoginPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as cleared.
   */
  private LoginPhoneActivity target;

  /**
   * Kept so unbind can detach this view's listener; the other view fields below serve the same
   * purpose for their views.
   */
  private View codeTvView;

  private View loginTvView;

  private View xieYiTvView;

  private View backRlView;

  private View yinSiTvView;

  @UiThread
  public LoginPhoneActivity_ViewBinding(LoginPhoneActivity target) {
    // Uses the window's decor view as the search root, so each id only has to exist somewhere in
    // the activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginPhoneActivity_ViewBinding(final LoginPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.phoneEdt = Utils.findRequiredViewAsType(source, R.id.phoneEdt, "field 'phoneEdt'", EditText.class);
    target.codeEdt = Utils.findRequiredViewAsType(source, R.id.codeEdt, "field 'codeEdt'", EditText.class);
    // The view is looked up untyped first because it serves as both a field and a click source;
    // castView then checks its type under the same id.
    view = Utils.findRequiredView(source, R.id.codeTv, "field 'codeTv' and method 'onViewClicked'");
    target.codeTv = Utils.castView(view, R.id.codeTv, "field 'codeTv'", TextView.class);
    codeTvView = view;
    // The debouncing listener filters rapid repeat taps before forwarding the view to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginTv, "field 'loginTv' and method 'onViewClicked'");
    target.loginTv = Utils.castView(view, R.id.loginTv, "field 'loginTv'", TextView.class);
    loginTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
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
    target.xieYiLl = Utils.findRequiredViewAsType(source, R.id.xieYiLl, "field 'xieYiLl'", LinearLayout.class);
    target.codeLl = Utils.findRequiredViewAsType(source, R.id.codeLl, "field 'codeLl'", LinearLayout.class);
    // backRl and yinSiTv get only a listener and no field on the activity, so unbind has nothing
    // of theirs to null on the target.
    view = Utils.findRequiredView(source, R.id.backRl, "method 'onViewClicked'");
    backRlView = view;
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
    LoginPhoneActivity target = this.target;
    // A second unbind call fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.phoneEdt = null;
    target.codeEdt = null;
    target.codeTv = null;
    target.loginTv = null;
    target.checkbox = null;
    target.xieYiTv = null;
    target.xieYiLl = null;
    target.codeLl = null;

    // Detaching each listener drops that view's hold on the anonymous class that references the
    // activity.
    codeTvView.setOnClickListener(null);
    codeTvView = null;
    loginTvView.setOnClickListener(null);
    loginTvView = null;
    xieYiTvView.setOnClickListener(null);
    xieYiTvView = null;
    backRlView.setOnClickListener(null);
    backRlView = null;
    yinSiTvView.setOnClickListener(null);
    yinSiTvView = null;
  }
}
