/*
 * Binds one task group per row: its section titles and three nested lists, each given a new layout
 * manager and child adapter on every bind. Clicks from NoviceAdapter, ForeverAdapter and
 * DailyAdapter all go into one TaksClickListener. A click is dropped when
 * ButtonUtils.isFastDoubleClick() returns true. The NewBean section shows only when its title is
 * non-empty.
 */
package com.dorvovik.wallpageproject.adapter.taks;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvovik.wallpageproject.R;
import com.dorvovik.wallpageproject.baseadapter.BaseAdapter;
import com.dorvovik.wallpageproject.baseadapter.BaseViewHolder;
import com.dorvovik.wallpageproject.bean.taks.GetTaskListBean;
import com.dorvovik.wallpageproject.utils.ButtonUtils;

import java.util.List;

public class TaksAdapter extends BaseAdapter<GetTaskListBean.DataBean> {


    public TaksAdapter(Context context, List<GetTaskListBean.DataBean> list, int code) {
        super(context, list, code);
    }

    /**
     * Read inside the child listeners when a tap happens, so setting it after binding still takes
     * effect for rows already bound.
     */
    private TaksClickListener taksClickListener;

    public void setTaksClickListener(TaksClickListener taksClickListener) {
        this.taksClickListener = taksClickListener;
    }

    @Override
    protected void onBindData(BaseViewHolder viewHolder, GetTaskListBean.DataBean bean, int postion) {
        TextView foreverTv = viewHolder.getView(R.id.foreverTv);
        TextView noviceTv = viewHolder.getView(R.id.noviceTv);
        TextView dailyTv = viewHolder.getView(R.id.dailyTv);
        RecyclerView foreverRcv = viewHolder.getView(R.id.foreverRcv);
        RecyclerView noviceRcv = viewHolder.getView(R.id.noviceRcv);
        RecyclerView dailyRcv = viewHolder.getView(R.id.dailyRcv);
        LinearLayout noviceRelat = viewHolder.getView(R.id.noviceRelat);



        // A null bean leaves titles, visibility and nested adapters as an earlier bind left them.
        if (bean != null) {


            foreverTv.setText(bean.getTitle().getForever());


            // TextUtils.isEmpty treats null and an empty title alike, so either hides the NewBean
            // header and list; the GONE branch also undoes a VISIBLE left by a reused row.
            if (!TextUtils.isEmpty(bean.getTitle().getNew())) {
                noviceRelat.setVisibility(View.VISIBLE);
                noviceRcv.setVisibility(View.VISIBLE);
                noviceTv.setText(bean.getTitle().getNew());
                noviceRcv.setLayoutManager(new LinearLayoutManager(context));
                // The layout id passed as code is R.layout.taks_item, shared with ForeverAdapter;
                // DailyAdapter uses taks_daily_item.
                NoviceAdapter noviceAdapter = new NoviceAdapter(context, bean.getList().getNew(), R.layout.taks_item);
                // postion1 and bean1 come from the child row, not this group row; the outer
                // postion is not passed on.
                noviceAdapter.setNoviceClickListener((v, postion1, bean1, s) -> {
                    if (taksClickListener != null) {
                        if (!ButtonUtils.isFastDoubleClick()) {
                            taksClickListener.NoviceClick(v, postion1, bean1, s);
                        }
                    }
                });
                noviceRcv.setAdapter(noviceAdapter);
            } else {
                noviceRelat.setVisibility(View.GONE);
                noviceRcv.setVisibility(View.GONE);
            }


            dailyTv.setText(bean.getTitle().getToday());
            // The forever and today lists are built on every bind with no title check, unlike the
            // NewBean list.
            foreverRcv.setLayoutManager(new LinearLayoutManager(context));
            ForeverAdapter foreverAdapter = new ForeverAdapter(context, bean.getList().getForever(), R.layout.taks_item);
            foreverAdapter.setForeverClickListener((v, postion1) -> {

                if (taksClickListener != null) {
                    if (!ButtonUtils.isFastDoubleClick()) {
                        taksClickListener.ForeverClick(v, postion1);
                    }
                }

            });
            foreverRcv.setAdapter(foreverAdapter);


            dailyRcv.setLayoutManager(new LinearLayoutManager(context));
            DailyAdapter dailyAdapter = new DailyAdapter(context, bean.getList().getToday(), R.layout.taks_daily_item);
            dailyAdapter.setDailyClickListener((v, postion1, bean1, s) -> {
                if (taksClickListener != null) {
                    if (!ButtonUtils.isFastDoubleClick()) {
                        taksClickListener.DailyClick(v, postion1, bean1, s);
                    }
                }
            });
            dailyRcv.setAdapter(dailyAdapter);


        }

    }



    /**
     * Single entry point for the owner; each method matches one child adapter's callback with the
     * same arguments.
     */
    public interface TaksClickListener {
        void DailyClick(View v, int postion, GetTaskListBean.DataBean.ListBean.TodayBean bean, String s);

        void NoviceClick(View v, int postion, GetTaskListBean.DataBean.ListBean.NewBean bean, String s);

        void ForeverClick(View v, int postion);
    }
}
