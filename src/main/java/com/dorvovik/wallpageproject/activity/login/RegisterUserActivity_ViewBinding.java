/*
 * Connects RegisterUserActivity's layout views to its fields and sends clicks on headIv, the two
 * sex rows, submitTv and backRl to its onViewClicked. The constructor resolves each id from a root
 * view, failing on a missing or wrongly typed view. It keeps the clickable views so unbind can
 * remove their listeners. unbind nulls the activity's fields and may run only once.
 */
package com.dorvovik.wallpageproject.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dorvovik.wallpageproject.R;

public class RegisterUserActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means the bindings are gone and any further unbind throws.
   */
  private RegisterUserActivity target;

  /**
   * Clickable views are kept here so unbind can detach their listeners even after the activity's
   * fields are nulled.
   */
  private View headIvView;

  private View sexWomanLlView;

  private View sexManLlView;

  private View submitTvView;

  private View backRlView;

  @UiThread
  public RegisterUserActivity_ViewBinding(RegisterUserActivity target) {
    // Searches from the window's decor view, so ids are found anywhere in the activity's view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterUserActivity_ViewBinding(final RegisterUserActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    // findRequiredView plus castView lets one lookup feed both the headIv field and its listener.
    // The description string names both uses in the failure message.
    view = Utils.findRequiredView(source, R.id.headIv, "field 'headIv' and method 'onViewClicked'");
    target.headIv = Utils.castView(view, R.id.headIv, "field 'headIv'", RoundedImageView.class);
    headIvView = view;
    // Each debouncing listener filters rapid repeat taps and forwards the view to the single
    // onViewClicked, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.nickNameEdt = Utils.findRequiredViewAsType(source, R.id.nickNameEdt, "field 'nickNameEdt'", EditText.class);
    target.tiShiTv = Utils.findRequiredViewAsType(source, R.id.tiShiTv, "field 'tiShiTv'", TextView.class);
    target.sexWomanTv = Utils.findRequiredViewAsType(source, R.id.sexWomanTv, "field 'sexWomanTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sexWomanLl, "field 'sexWomanLl' and method 'onViewClicked'");
    target.sexWomanLl = Utils.castView(view, R.id.sexWomanLl, "field 'sexWomanLl'", LinearLayout.class);
    sexWomanLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.sexManTv = Utils.findRequiredViewAsType(source, R.id.sexManTv, "field 'sexManTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sexManLl, "field 'sexManLl' and method 'onViewClicked'");
    target.sexManLl = Utils.castView(view, R.id.sexManLl, "field 'sexManLl'", LinearLayout.class);
    sexManLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.submitTv, "field 'submitTv' and method 'onViewClicked'");
    target.submitTv = Utils.castView(view, R.id.submitTv, "field 'submitTv'", TextView.class);
    submitTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The sex icons are plain fields bound after the rows; the order does not matter, since every
    // lookup uses the same root.
    target.sexWomanIv = Utils.findRequiredViewAsType(source, R.id.sexWomanIv, "field 'sexWomanIv'", ImageView.class);
    target.sexManIv = Utils.findRequiredViewAsType(source, R.id.sexManIv, "field 'sexManIv'", ImageView.class);
    // backRl needs only its click, so it gets no field on the activity.
    view = Utils.findRequiredView(source, R.id.backRl, "method 'onViewClicked'");
    backRlView = view;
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
    RegisterUserActivity target = this.target;
    // target was nulled on the first call, so a second call fails here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.headIv = null;
    target.nickNameEdt = null;
    target.tiShiTv = null;
    target.sexWomanTv = null;
    target.sexWomanLl = null;
    target.sexManTv = null;
    target.sexManLl = null;
    target.submitTv = null;
    target.sexWomanIv = null;
    target.sexManIv = null;

    // Removing each listener drops that view's hold on the anonymous class that references the
    // activity.
    headIvView.setOnClickListener(null);
    headIvView = null;
    sexWomanLlView.setOnClickListener(null);
    sexWomanLlView = null;
    sexManLlView.setOnClickListener(null);
    sexManLlView = null;
    submitTvView.setOnClickListener(null);
    submitTvView = null;
    backRlView.setOnClickListener(null);
    backRlView = null;
  }
}
