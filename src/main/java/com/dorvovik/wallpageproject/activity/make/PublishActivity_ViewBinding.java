/*
 * Connects PublishActivity's annotated fields and click handlers to the views in its layout, and
 * disconnects them again. The constructor finds each view by id and casts it to its field's type.
 * backRl, caogaoLinear and tv_btn all send clicks to the single onViewClicked, which dispatches on
 * the view id, while imgRelat calls imgRelat. Each clickable view is also kept in a private field
 * so unbind can remove its listener after the activity's fields are cleared. unbind may be called
 * only once.
 */
package com.dorvovik.wallpageproject.activity.make;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvovik.wallpageproject.R;
import com.dorvovik.wallpageproject.view.ScaleRoundedImageView;
import com.dorvovik.wallpageproject.view.editText.ContentEditText;

public class PublishActivity_ViewBinding implements Unbinder {
  private PublishActivity target;

  private View backRlView;

  private View imgRelatView;

  private View caogaoLinearView;

  private View tvBtnView;

  @UiThread
  public PublishActivity_ViewBinding(PublishActivity target) {
    // Uses the window's decor view as the search root, so the content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishActivity_ViewBinding(final PublishActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has a different type, and
    // names the field in the message.
    target.moveImage = Utils.findRequiredViewAsType(source, R.id.moveImage, "field 'moveImage'", ScaleRoundedImageView.class);
    view = Utils.findRequiredView(source, R.id.backRl, "field 'backRl' and method 'onViewClicked'");
    target.backRl = Utils.castView(view, R.id.backRl, "field 'backRl'", RelativeLayout.class);
    backRlView = view;
    // Debouncing drops a click that arrives while an earlier one is still pending, so a fast
    // double tap on back cannot open two draft dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.titleRelativeLayout = Utils.findRequiredViewAsType(source, R.id.titleRelativeLayout, "field 'titleRelativeLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.imgRelat, "field 'imgRelat' and method 'imgRelat'");
    target.imgRelat = Utils.castView(view, R.id.imgRelat, "field 'imgRelat'", RelativeLayout.class);
    imgRelatView = view;
    // imgRelat has its own handler; with the same debouncing, a double tap cannot start
    // PhotoActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgRelat();
      }
    });
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", ContentEditText.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.caogaoLinear, "field 'caogaoLinear' and method 'onViewClicked'");
    target.caogaoLinear = Utils.castView(view, R.id.caogaoLinear, "field 'caogaoLinear'", LinearLayout.class);
    caogaoLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_btn is bound both to the tvBtn field and to the shared handler, where a click starts the
    // upload.
    view = Utils.findRequiredView(source, R.id.tv_btn, "field 'tvBtn' and method 'onViewClicked'");
    target.tvBtn = Utils.castView(view, R.id.tv_btn, "field 'tvBtn'", TextView.class);
    tvBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishActivity target = this.target;
    // Reading target and then clearing it makes a second call throw instead of touching listener
    // views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moveImage = null;
    target.backRl = null;
    target.titleTv = null;
    target.titleRelativeLayout = null;
    target.imgRelat = null;
    target.et_content = null;
    target.tvNum = null;
    target.recycler = null;
    target.caogaoLinear = null;
    target.tvBtn = null;
    target.nestedScrollView = null;

    // Listeners are removed through the kept views, because the activity's fields were already set
    // to null above.
    backRlView.setOnClickListener(null);
    backRlView = null;
    imgRelatView.setOnClickListener(null);
    imgRelatView = null;
    caogaoLinearView.setOnClickListener(null);
    caogaoLinearView = null;
    tvBtnView.setOnClickListener(null);
    tvBtnView = null;
  }
}
