/*
 * Connects a ResultActivity to its layout: the constructor finds six views by id, including the ad
 * container, stores them in the activity's fields, and routes clicks on backRl and rightRl to
 * onViewClicked. unbind clears the fields and detaches both listeners. Binding must happen before
 * init, which reads mExpressContainer and sets text on the labels.
 */
package com.dorvovik.wallpageproject.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvovik.wallpageproject.R;

public class ResultActivity_ViewBinding implements Unbinder {
  private ResultActivity target;

  private View viewBackRl;

  private View viewRightRl;

  @UiThread
  public ResultActivity_ViewBinding(ResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResultActivity_ViewBinding(final ResultActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another class throws here with the quoted field name, so the
    // layout must define all six ids.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.rightTv, "field 'rightTv'", TextView.class);
    target.lineTv = Utils.findRequiredViewAsType(source, R.id.lineTv, "field 'lineTv'", TextView.class);
    target.resultTv = Utils.findRequiredViewAsType(source, R.id.resultTv, "field 'resultTv'", TextView.class);
    target.monTv = Utils.findRequiredViewAsType(source, R.id.monTv, "field 'monTv'", TextView.class);
    target.mExpressContainer = Utils.findRequiredViewAsType(source, R.id.mExpressContainer, "field 'mExpressContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.backRl, "method 'onViewClicked'");
    viewBackRl = view;
    // The debouncing listener drops a click that comes in before it re-enables itself; both
    // buttons land in one method that switches on v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rightRl, "method 'onViewClicked'");
    viewRightRl = view;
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
    ResultActivity target = this.target;
    // A second unbind call fails here, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.rightTv = null;
    target.lineTv = null;
    target.resultTv = null;
    target.monTv = null;
    target.mExpressContainer = null;

    viewBackRl.setOnClickListener(null);
    viewBackRl = null;
    viewRightRl.setOnClickListener(null);
    viewRightRl = null;
  }
}
