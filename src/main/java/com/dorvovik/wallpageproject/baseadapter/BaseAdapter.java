/*
 * Base for single-layout RecyclerView adapters. Every row inflates layoutId into a BaseViewHolder,
 * and onBindViewHolder hands the row's item from getItem to the subclass's onBindData. A list
 * passed to the constructor is used directly, so the caller and the adapter share the same edits;
 * null gets a fresh empty list. Every mutator ends with notifyDataSetChanged, so each change
 * redraws the whole list.
 */
package com.dorvovik.wallpageproject.baseadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-layout adapter over the caller's list; setDatas/setAllDatas/clearDatas change that list in place.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    protected Context context;
    /**
     * Protected so subclasses can call it from rows; null until setItemListener is called.
     */
    protected OnItemListener itemListener;
    private List<T> list;
    private int layoutId;

    public BaseAdapter(Context context, List<T> list, int layoutId) {
        this.context = context;
        // Never null after this, so getItemCount and the mutators need no null checks.
        this.list = list != null ? list : new ArrayList<>();
        this.layoutId = layoutId;
    }

    protected View inflate(ViewGroup parent, int layout) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(inflate(parent, layoutId));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        onBindData(holder, getItem(position), position);
    }

    protected abstract void onBindData(BaseViewHolder holder, T data, int position);

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id follows the slot, not the item.
        return position;
    }

    /**
     * Null for a position past the end of the list.
     */
    public T getItem(int position) {
        return position >= 0 && position < list.size() ? list.get(position) : null;
    }

    public List<T> getDatas() {
        return list;
    }

    /**
     * Copies the entries into the held list. Passing the held list itself skips the clear, which
     * would otherwise empty both lists. Null just empties the list.
     */
    public void setDatas(List<T> datas) {
        if (datas != list) {
            list.clear();
            if (datas != null) {
                list.addAll(datas);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Appends for paging; null adds nothing but still triggers a redraw.
     */
    public void setAllDatas(List<T> datas) {
        if (datas != null) {
            list.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public void clearDatas() {
        list.clear();
        notifyDataSetChanged();
    }

    public void setItemListener(OnItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public interface OnItemListener {
        void onItemClick(View view, int position);
    }
}
