/*
 * Bottom popup that lists strings in a RecyclerView and has a cancel view that dismisses it.
 * Callers fill it with setDatas, register an item listener on getAdapter, then call
 * showPopupWindow, which dims the activity window and restores it on dismiss.
 */
package com.dorvovik.wallpageproject.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorvovik.wallpageproject.R;
import com.dorvovik.wallpageproject.baseadapter.BaseAdapter;
import com.dorvovik.wallpageproject.baseadapter.BaseViewHolder;

import java.util.List;

/**
 * Bottom sheet listing strings; a tap on a row calls the adapter's item listener with its index.
 */
public class BottomRecPopupWindow extends PopupWindow {
    private final ItemAdapter adapter;

    public BottomRecPopupWindow(Activity activity) {
        // Focusable, full width and as tall as its content; the layout is inflated with no parent,
        // so its root layout params are ignored.
        super(activity.getLayoutInflater().inflate(R.layout.popup_bottom_rec, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View view = getContentView();
        RecyclerView recycler = view.findViewById(R.id.popupRecycler);
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new ItemAdapter(activity);
        recycler.setAdapter(adapter);
        view.findViewById(R.id.popupCancelTv).setOnClickListener(v -> dismiss());
        // Together with setOutsideTouchable, this lets a touch outside the popup dismiss it.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
    }

    public void setDatas(List<String> datas) {
        adapter.setDatas(datas);
    }

    public BaseAdapter<String> getAdapter() {
        return adapter;
    }

    /**
     * Shows at the bottom of the anchor's window and dims the activity until dismissed.
     */
    public void showPopupWindow(Activity activity, View anchor) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Window alpha 0.6 dims the whole activity behind the popup; the dismiss listener sets it
        // back to 1.
        lp.alpha = 0.6f;
        activity.getWindow().setAttributes(lp);
        // Replaces any dismiss listener set earlier, so a caller's own listener set before this
        // call is lost.
        setOnDismissListener(() -> {
            lp.alpha = 1f;
            activity.getWindow().setAttributes(lp);
        });
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    private static class ItemAdapter extends BaseAdapter<String> {

        ItemAdapter(Context context) {
            super(context, null, R.layout.item_bottom_rec);
        }

        @Override
        protected void onBindData(BaseViewHolder holder, String data, int position) {
            ((TextView) holder.itemView).setText(data);
            // The listener is read at click time, so one set on getAdapter after binding still
            // fires; a row tap does not dismiss the popup.
            holder.itemView.setOnClickListener(v -> {
                if (itemListener != null) {
                    itemListener.onItemClick(v, position);
                }
            });
        }
    }
}
