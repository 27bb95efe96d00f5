/*
 * Describes one section of a vlayout page. The given LayoutHelper arranges it, every row inflates
 * the same layout and reports the same view type, and the row count is fixed at construction. The
 * base onBindViewHolder binds nothing, so rows show their layout as inflated unless a subclass
 * overrides it.
 */
package com.dorvovik.wallpageproject.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.dorvovik.wallpageproject.baseadapter.BaseViewHolder;

/**
 * One vlayout section: count rows of one layout and view type; subclasses fill the rows in onBindViewHolder.
 */
public class BaseDelegateAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {
    private LayoutInflater inflater;
    private LayoutHelper layoutHelper;
    private int layoutId;
    private int count;
    private int viewType;

    public BaseDelegateAdapter(Context context, LayoutHelper layoutHelper, int layoutId, int count, int viewType) {
        this.inflater = LayoutInflater.from(context);
        this.layoutHelper = layoutHelper;
        this.layoutId = layoutId;
        this.count = count;
        this.viewType = viewType;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType argument is not consulted; the single layoutId is always inflated.
        return new BaseViewHolder(inflater.inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public int getItemCount() {
        return count;
    }
}
