/*
 * Connects the view with id btn to MakeFragment.btn through a click listener, and unbind removes
 * that listener and forgets the view and target.
 */
package com.dorvovik.wallpageproject.fragment.make;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvovik.wallpageproject.R;

public class MakeFragment_ViewBinding implements Unbinder {
  private MakeFragment target;

  private View btnView;

  @UiThread
  public MakeFragment_ViewBinding(final MakeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn, "method 'btn'");
    btnView = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat taps, so one burst of taps does
    // not start several activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener stops later taps from reaching a fragment that is no longer bound.
    btnView.setOnClickListener(null);
    btnView = null;
  }
}
