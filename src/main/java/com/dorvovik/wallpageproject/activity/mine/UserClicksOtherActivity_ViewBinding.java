/*
 * Binds UserClicksOtherActivity's views with ButterKnife. It stores four required views found by
 * id under source in the activity's fields and routes back-button clicks to onViewClicked. unbind
 * clears those fields and the listener, and it throws on a second call.
 */
package com.dorvovik.wallpageproject.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorvovik.wallpageproject.R;

public class UserClicksOtherActivity_ViewBinding implements Unbinder {
  private UserClicksOtherActivity target;

  /**
   * Held only so unbind can remove the listener set below.
   */
  private View backRlView;

  @UiThread
  public UserClicksOtherActivity_ViewBinding(UserClicksOtherActivity target) {
    // The decor view is the lookup root when no source view is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserClicksOtherActivity_ViewBinding(final UserClicksOtherActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field if the view is missing or has
    // the wrong type.
    target.noResultLl = Utils.findRequiredViewAsType(source, R.id.no_result_ll, "field 'noResultLl'", LinearLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.backRl, "method 'onViewClicked'");
    backRlView = view;
    // The debouncing listener ignores clicks that arrive in quick succession.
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
    UserClicksOtherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind fails the null check above.
    this.target = null;

    target.noResultLl = null;
    target.titleTv = null;
    target.refresh = null;
    target.recyclerView = null;

    backRlView.setOnClickListener(null);
    backRlView = null;
  }
}
