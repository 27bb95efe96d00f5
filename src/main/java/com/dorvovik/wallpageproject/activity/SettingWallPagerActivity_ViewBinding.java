/*
 * Connects SettingWallPagerActivity's annotated view fields and click handler to the inflated
 * layout. The one-argument constructor uses the window's decor view as the root. The two-argument
 * constructor looks up each required view by id, stores it in the target's field, and routes both
 * the back and use buttons to onViewClicked through debouncing listeners. unbind reverses all of
 * this by clearing the target, nulling the fields and removing both listeners.
 */
package com.dorvovik.wallpageproject.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dueeeke.videoplayer.player.VideoView;
import com.dorvovik.wallpageproject.R;

public class SettingWallPagerActivity_ViewBinding implements Unbinder {
  private SettingWallPagerActivity target;

  /**
   * Kept, like tvUseView, only so unbind can detach its click listener.
   */
  private View ivBackPreviewView;

  private View tvUseView;

  @UiThread
  public SettingWallPagerActivity_ViewBinding(SettingWallPagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingWallPagerActivity_ViewBinding(final SettingWallPagerActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the error raised when the id is missing from the layout
    // or the view has another type.
    target.mpVideo = Utils.findRequiredViewAsType(source, R.id.mp_video, "field 'mpVideo'", VideoView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.lockTimeTv = Utils.findRequiredViewAsType(source, R.id.lockTimeTv, "field 'lockTimeTv'", TextView.class);
    target.lockDateTv = Utils.findRequiredViewAsType(source, R.id.lockDateTv, "field 'lockDateTv'", TextView.class);
    target.linelLockTime = Utils.findRequiredViewAsType(source, R.id.linel_LockTime, "field 'linelLockTime'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back_preview, "method 'onViewClicked'");
    ivBackPreviewView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_use, "method 'onViewClicked'");
    tvUseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingWallPagerActivity target = this.target;
    // A second unbind throws, because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mpVideo = null;
    target.ivImg = null;
    target.lockTimeTv = null;
    target.lockDateTv = null;
    target.linelLockTime = null;
    target.recyclerView = null;

    ivBackPreviewView.setOnClickListener(null);
    ivBackPreviewView = null;
    tvUseView.setOnClickListener(null);
    tvUseView = null;
  }
}
