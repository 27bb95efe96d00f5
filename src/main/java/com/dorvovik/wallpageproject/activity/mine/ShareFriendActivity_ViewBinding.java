/*
 * Connects ShareFriendActivity to its layout. The constructor stores six text views in the
 * activity's fields and makes five views forward taps to onViewClicked, and unbind undoes both
 * steps. Every lookup is required, so the layout must already be set when the constructor runs.
 * unbind may be called only once.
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

public class ShareFriendActivity_ViewBinding implements Unbinder {
  private ShareFriendActivity target;

  private View backRlView;

  private View shareLeiJiLlView;

  private View leiJiLlView;

  private View copyTvView;

  private View shareTvView;

  /**
   * The search starts from the window's decor view, so it covers the activity's whole layout.
   */
  @UiThread
  public ShareFriendActivity_ViewBinding(ShareFriendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareFriendActivity_ViewBinding(final ShareFriendActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.shareLeiJiTv = Utils.findRequiredViewAsType(source, R.id.shareLeiJiTv, "field 'shareLeiJiTv'", TextView.class);
    target.leiJiTv = Utils.findRequiredViewAsType(source, R.id.leiJiTv, "field 'leiJiTv'", TextView.class);
    target.codeTv = Utils.findRequiredViewAsType(source, R.id.codeTv, "field 'codeTv'", TextView.class);
    target.goldGetTv = Utils.findRequiredViewAsType(source, R.id.goldGetTv, "field 'goldGetTv'", TextView.class);
    target.goldTv = Utils.findRequiredViewAsType(source, R.id.goldTv, "field 'goldTv'", TextView.class);
    // The clickable views are kept only so unbind can remove their listeners. shareLeiJiLl and
    // leiJiLl reach the same case in onViewClicked.
    view = Utils.findRequiredView(source, R.id.backRl, "method 'onViewClicked'");
    backRlView = view;
    // Each tap goes through DebouncingOnClickListener, which ignores further taps on bound views
    // until the main thread has handled the current click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareLeiJiLl, "method 'onViewClicked'");
    shareLeiJiLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.leiJiLl, "method 'onViewClicked'");
    leiJiLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.copyTv, "method 'onViewClicked'");
    copyTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareTv, "method 'onViewClicked'");
    shareTvView = view;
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
    ShareFriendActivity target = this.target;
    // Once target is null the bindings are cleared, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.shareLeiJiTv = null;
    target.leiJiTv = null;
    target.codeTv = null;
    target.goldGetTv = null;
    target.goldTv = null;

    // Removing each listener drops the views' references back to the activity.
    backRlView.setOnClickListener(null);
    backRlView = null;
    shareLeiJiLlView.setOnClickListener(null);
    shareLeiJiLlView = null;
    leiJiLlView.setOnClickListener(null);
    leiJiLlView = null;
    copyTvView.setOnClickListener(null);
    copyTvView = null;
    shareTvView.setOnClickListener(null);
    shareTvView = null;
  }
}
