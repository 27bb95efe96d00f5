/*
 * Connects SettingActivity to its layout. The constructor looks up three views into the activity's
 * fields and gives eight rows a click listener that forwards to onViewClicked, and unbind undoes
 * both steps. The clickable views are also kept in private fields so unbind can remove their
 * listeners later. Every lookup is required, so the activity's content view must already exist
 * when the constructor runs. unbind may run only once.
 */
package com.dorvovik.wallpageproject.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvovik.wallpageproject.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * This is set in the constructor and set to null by unbind. A null value marks the bindings as
   * cleared.
   */
  private SettingActivity target;

  private View loginOutView;

  private View backRlView;

  private View feedbackRelaView;

  private View clearCacheRlView;

  private View noticeRelaView;

  private View aboutUsRlView;

  private View yinSiRlView;

  private View xieYiRlView;

  /**
   * The search starts from the window's decor view, so ids anywhere in the activity's layout are
   * found.
   */
  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.clearCacheTv = Utils.findRequiredViewAsType(source, R.id.clearCacheTv, "field 'clearCacheTv'", TextView.class);
    // loginOut is both a bound field and a click source. It is found once, then cast for the
    // field, and its description names both uses.
    view = Utils.findRequiredView(source, R.id.loginOut, "field 'loginOut' and method 'onViewClicked'");
    target.loginOut = Utils.castView(view, R.id.loginOut, "field 'loginOut'", RelativeLayout.class);
    loginOutView = view;
    // DebouncingOnClickListener ignores taps on any bound view until the main thread has handled
    // the current click, so a quick double tap calls onViewClicked once.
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
    view = Utils.findRequiredView(source, R.id.feedbackRela, "method 'onViewClicked'");
    feedbackRelaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clearCache_rl, "method 'onViewClicked'");
    clearCacheRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.noticeRela, "method 'onViewClicked'");
    noticeRelaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aboutUsRl, "method 'onViewClicked'");
    aboutUsRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.yinSiRl, "method 'onViewClicked'");
    yinSiRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.xieYiRl, "method 'onViewClicked'");
    xieYiRlView = view;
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
    SettingActivity target = this.target;
    // A second call throws here instead of setting fields to null on an activity that has already
    // been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.clearCacheTv = null;
    target.loginOut = null;

    // Removing each listener drops the anonymous class's reference to the activity, so the views
    // no longer keep it reachable.
    loginOutView.setOnClickListener(null);
    loginOutView = null;
    backRlView.setOnClickListener(null);
    backRlView = null;
    feedbackRelaView.setOnClickListener(null);
    feedbackRelaView = null;
    clearCacheRlView.setOnClickListener(null);
    clearCacheRlView = null;
    noticeRelaView.setOnClickListener(null);
    noticeRelaView = null;
    aboutUsRlView.setOnClickListener(null);
    aboutUsRlView = null;
    yinSiRlView.setOnClickListener(null);
    yinSiRlView = null;
    xieYiRlView.setOnClickListener(null);
    xieYiRlView = null;
  }
}
