/*
 * Binds MainActivity's six view fields to views found by id, and clears them all again on unbind.
 * The one-argument constructor searches the window's decor view. Each lookup passes the field name
 * as text so a missing or mistyped view can be reported by name.
 */
package com.dorvovik.wallpageproject;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.rgMenu = Utils.findRequiredViewAsType(source, R.id.rg_menu, "field 'rgMenu'", RadioGroup.class);
    target.wallpaperRb = Utils.findRequiredViewAsType(source, R.id.wallpaperRb, "field 'wallpaperRb'", RadioButton.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
    target.homePageRb = Utils.findRequiredViewAsType(source, R.id.homePageRb, "field 'homePageRb'", RadioButton.class);
    target.makeRb = Utils.findRequiredViewAsType(source, R.id.makeRb, "field 'makeRb'", RadioButton.class);
    target.mineRb = Utils.findRequiredViewAsType(source, R.id.mineRb, "field 'mineRb'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Unbinding works only once: target is set to null first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgMenu = null;
    target.wallpaperRb = null;
    target.content = null;
    target.homePageRb = null;
    target.makeRb = null;
    target.mineRb = null;
  }
}
