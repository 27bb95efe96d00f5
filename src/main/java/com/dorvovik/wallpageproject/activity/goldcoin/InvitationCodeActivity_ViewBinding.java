/*
 * Connects InvitationCodeActivity's title, code field and submit button to its fields, and routes
 * clicks on TvBtn and backRl to onViewClicked through debounced listeners. unbind nulls the
 * fields, detaches both listeners, and throws if called a second time.
 */
package com.dorvovik.wallpageproject.activity.goldcoin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvovik.wallpageproject.R;

public class InvitationCodeActivity_ViewBinding implements Unbinder {
  private InvitationCodeActivity target;

  private View tvBtnView;
  private View backRlView;

  /**
   * Looks views up under the window's decor view, so it must run after the layout is set.
   */
  @UiThread
  public InvitationCodeActivity_ViewBinding(InvitationCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvitationCodeActivity_ViewBinding(final InvitationCodeActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.codeEdt = Utils.findRequiredViewAsType(source, R.id.codeEdt, "field 'codeEdt'", EditText.class);
    // TvBtn is both a field and a click target, so the single lookup is cast to TextView for the
    // field and also kept in tvBtnView for unbind.
    view = Utils.findRequiredView(source, R.id.TvBtn, "field 'TvBtn' and method 'onViewClicked'");
    target.TvBtn = Utils.castView(view, R.id.TvBtn, "field 'TvBtn'", TextView.class);
    tvBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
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
    InvitationCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind hit the exception above rather than null the
    // fields twice.
    this.target = null;

    target.titleTv = null;
    target.codeEdt = null;
    target.TvBtn = null;

    tvBtnView.setOnClickListener(null);
    tvBtnView = null;
    backRlView.setOnClickListener(null);
    backRlView = null;
  }
}
