/*
 * Connects PreviewActivity's annotated fields and click handlers to the views in its layout, and
 * disconnects them again. The constructor looks up each view by id and casts it to its field's
 * type. For backRl and tv_btn it also installs a click listener that calls the matching activity
 * method. Both clickable views are kept in private fields, so unbind can still remove their
 * listeners after it has cleared the activity's fields.
 */
package com.dorvovik.wallpageproject.activity.make;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvovik.wallpageproject.R;

public class PreviewActivity_ViewBinding implements Unbinder {
  private PreviewActivity target;

  private View backRlView;

  private View tvBtnView;

  @UiThread
  public PreviewActivity_ViewBinding(PreviewActivity target) {
    // Searches the whole window, so the activity's content view must already be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreviewActivity_ViewBinding(final PreviewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent. A layout that lacks one of these views
    // therefore fails at bind time instead of leaving a null field behind.
    view = Utils.findRequiredView(source, R.id.backRl, "field 'backRl' and method 'backRl'");
    target.backRl = Utils.castView(view, R.id.backRl, "field 'backRl'", RelativeLayout.class);
    backRlView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a quick double tap cannot run backRl twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backRl();
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.rightTv, "field 'rightTv'", TextView.class);
    target.rightRl = Utils.findRequiredViewAsType(source, R.id.rightRl, "field 'rightRl'", RelativeLayout.class);
    target.titleRelativeLayout = Utils.findRequiredViewAsType(source, R.id.titleRelativeLayout, "field 'titleRelativeLayout'", RelativeLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    // tv_btn has a handler but no field, so only the view is kept, for removing its listener
    // later.
    view = Utils.findRequiredView(source, R.id.tv_btn, "method 'tv_btn'");
    tvBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_btn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewActivity target = this.target;
    // Reading target and then clearing it makes a second unbind call throw instead of repeating
    // the work on views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backRl = null;
    target.titleTv = null;
    target.rightTv = null;
    target.rightRl = null;
    target.titleRelativeLayout = null;
    target.imageView = null;

    backRlView.setOnClickListener(null);
    backRlView = null;
    tvBtnView.setOnClickListener(null);
    tvBtnView = null;
  }
}
