package com.dorvovik.wallpageproject.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorvovik.wallpageproject.R;

/**
 * Connects ShareInviteSearchActivity to its layout by filling its four view fields and routing
 * clicks on the cancel view to onViewClicked, then undoes both in unbind. Each lookup fails if its
 * id is missing from the source hierarchy or the view has another type. unbind may run only once.
 */
public class ShareInviteSearchActivity_ViewBinding implements Unbinder {
  private ShareInviteSearchActivity target;

  private View cancelRlView;

  @UiThread
  public ShareInviteSearchActivity_ViewBinding(ShareInviteSearchActivity target) {
    // Passing the window's decor view makes the lookups search the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareInviteSearchActivity_ViewBinding(final ShareInviteSearchActivity target,
      View source) {
    this.target = target;

    View view;
    target.infoSearchEdt = Utils.findRequiredViewAsType(source, R.id.info_search_edt, "field 'infoSearchEdt'", EditText.class);
    target.noResultLl = Utils.findRequiredViewAsType(source, R.id.no_result_ll, "field 'noResultLl'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    // The cancel view is kept in a field only so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.cancelRl, "method 'onViewClicked'");
    cancelRlView = view;
    // Clicks pass through a debouncing listener, which filters rapid repeats before calling
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareInviteSearchActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.infoSearchEdt = null;
    target.noResultLl = null;
    target.recyclerView = null;
    target.refresh = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    cancelRlView.setOnClickListener(null);
    cancelRlView = null;
  }
}
