/*
 * Shows money records grouped by date, each row carrying the date, a plus-prefixed total and a
 * nested list of that day's detail entries. onBindData gives the row's RecyclerView a vertical
 * LinearLayoutManager. It also gives it a fresh MyMoneyMingXiAdapter over bean.getDetails() with
 * the item_item_my_mon layout.
 */
package com.dorvovik.wallpageproject.adapter.mine;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dorvovik.wallpageproject.R;
import com.dorvovik.wallpageproject.baseadapter.BaseAdapter;
import com.dorvovik.wallpageproject.baseadapter.BaseViewHolder;
import com.dorvovik.wallpageproject.bean.mine.MingXiBean;

import java.util.List;

public class MyMoneyAdapter extends BaseAdapter<MingXiBean.DataBean> {
    public MyMoneyAdapter(Context context, List<MingXiBean.DataBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    protected void onBindData(BaseViewHolder holder, MingXiBean.DataBean bean, int position) {
        holder.getText(R.id.dateTv).setText(bean.getDtime());
        // The plus sign is added whatever the total's value, so the total always reads as a gain.
        holder.getText(R.id.totalMonTv).setText("+"+bean.getTotal());
        RecyclerView recyclerView=holder.getRecyclerView(R.id.recycler);
        // A new layout manager and adapter are made on each bind, replacing whatever a recycled
        // holder carried from its previous row.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        MyMoneyMingXiAdapter myMoneyMingXiAdapter=new MyMoneyMingXiAdapter(context,bean.getDetails(),R.layout.item_item_my_mon);
        recyclerView.setAdapter(myMoneyMingXiAdapter);
    }

}
