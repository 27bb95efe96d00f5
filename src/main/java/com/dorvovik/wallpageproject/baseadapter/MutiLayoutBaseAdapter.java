/*
 * Extends BaseAdapter to several row layouts. getItemType gives each position a type, which is
 * both the RecyclerView view type and the index into layouts, so types must run from 0 to
 * layouts.length-1. Binding passes the same type to onBinds; onBindData is final, so subclasses
 * bind in onBinds.
 */
package com.dorvovik.wallpageproject.baseadapter;

import android.content.Context;
import android.view.ViewGroup;

import java.util.List;

/**
 * Adapter whose view type, from getItemType, indexes the layouts array.
 */
public abstract class MutiLayoutBaseAdapter<T> extends BaseAdapter<T> {
    private int[] layouts;

    public MutiLayoutBaseAdapter(Context context, List<T> list, int[] layouts) {
        // The 0 layout id is never inflated, because onCreateViewHolder is overridden.
        super(context, list, 0);
        this.layouts = layouts;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(inflate(parent, layouts[viewType]));
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    public abstract int getItemType(int position);

    @Override
    protected final void onBindData(BaseViewHolder holder, T data, int position) {
        onBinds(holder, data, position, getItemType(position));
    }

    protected abstract void onBinds(BaseViewHolder holder, T data, int position, int itemType);
}
