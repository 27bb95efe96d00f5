/*
 * Connects the permission screen's layout to its activity. Each view is looked up by id, cast to
 * the field's declared type and stored on the target. Seven clickable views also get a
 * DebouncingOnClickListener that forwards to onViewClicked. Those seven views are kept here so
 * unbind can remove their listeners and clear every field on the target.
 */
package com.dorvovik.wallpageproject.wallPager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvovik.wallpageproject.R;

public class PhoneCallShowPermissionActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null and uses that null to refuse a
   * second call.
   */
  private PhoneCallShowPermissionActivity target;

  /**
   * Kept only so unbind can remove the click listener from the same view it was attached to.
   */
  private View tvBtnVideoView;
  private View tvBtnBellView;
  private View tvBtnNotifyView;
  private View tvBtnSelfStartView;
  private View tvBtnSelfStartYesView;
  private View tvSetView;
  private View ivBackView;

  @UiThread
  public PhoneCallShowPermissionActivity_ViewBinding(PhoneCallShowPermissionActivity target) {
    // Binds against the activity's decor view, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneCallShowPermissionActivity_ViewBinding(final PhoneCallShowPermissionActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing from the layout, so a
    // renamed id breaks binding at startup rather than leaving a null field.
    view = Utils.findRequiredView(source, R.id.tv_btn_video, "field 'tvBtnVideo' and method 'onViewClicked'");
    target.tvBtnVideo = Utils.castView(view, R.id.tv_btn_video, "field 'tvBtnVideo'", TextView.class);
    tvBtnVideoView = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before the previous one
    // is handled, so a double tap cannot open the same settings screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The check-mark views that only show state are bound as fields with no listener.
    // tv_btn_self_start_yes is the exception and is bound like a button.
    target.tvBtnVideoYes = Utils.findRequiredViewAsType(source, R.id.tv_btn_video_yes, "field 'tvBtnVideoYes'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_btn_bell, "field 'tvBtnBell' and method 'onViewClicked'");
    target.tvBtnBell = Utils.castView(view, R.id.tv_btn_bell, "field 'tvBtnBell'", TextView.class);
    tvBtnBellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvBtnBellYes = Utils.findRequiredViewAsType(source, R.id.tv_btn_bell_yes, "field 'tvBtnBellYes'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_btn_notify, "field 'tvBtnNotify' and method 'onViewClicked'");
    target.tvBtnNotify = Utils.castView(view, R.id.tv_btn_notify, "field 'tvBtnNotify'", TextView.class);
    tvBtnNotifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvBtnNotifyYes = Utils.findRequiredViewAsType(source, R.id.tv_btn_notify_yes, "field 'tvBtnNotifyYes'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_btn_self_start, "field 'tvBtnSelfStart' and method 'onViewClicked'");
    target.tvBtnSelfStart = Utils.castView(view, R.id.tv_btn_self_start, "field 'tvBtnSelfStart'", TextView.class);
    tvBtnSelfStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_self_start_yes, "field 'tvBtnSelfStartYes' and method 'onViewClicked'");
    target.tvBtnSelfStartYes = Utils.castView(view, R.id.tv_btn_self_start_yes, "field 'tvBtnSelfStartYes'", ImageView.class);
    tvBtnSelfStartYesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_set, "field 'tvSet' and method 'onViewClicked'");
    target.tvSet = Utils.castView(view, R.id.tv_set, "field 'tvSet'", TextView.class);
    tvSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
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
    PhoneCallShowPermissionActivity target = this.target;
    // A second call throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field lets the activity's views be collected. Calling onViewClicked or
    // touching these fields after unbind would hit null.
    target.tvBtnVideo = null;
    target.tvBtnVideoYes = null;
    target.tvBtnBell = null;
    target.tvBtnBellYes = null;
    target.tvBtnNotify = null;
    target.tvBtnNotifyYes = null;
    target.tvBtnSelfStart = null;
    target.tvBtnSelfStartYes = null;
    target.tvSet = null;
    target.ivBack = null;

    // Listeners are removed so no click can reach the target after unbinding.
    tvBtnVideoView.setOnClickListener(null);
    tvBtnVideoView = null;
    tvBtnBellView.setOnClickListener(null);
    tvBtnBellView = null;
    tvBtnNotifyView.setOnClickListener(null);
    tvBtnNotifyView = null;
    tvBtnSelfStartView.setOnClickListener(null);
    tvBtnSelfStartView = null;
    tvBtnSelfStartYesView.setOnClickListener(null);
    tvBtnSelfStartYesView = null;
    tvSetView.setOnClickListener(null);
    tvSetView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
