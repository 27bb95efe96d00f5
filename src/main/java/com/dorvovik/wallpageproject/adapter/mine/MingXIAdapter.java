/*
 * Binds records into rows showing a gold amount, a formatted creation time, an RMB amount and a
 * colored status label. Status 0, status 1 and every other value each map to their own label text
 * and color.
 */
package com.dorvovik.wallpageproject.adapter.mine;

import android.content.Context;
import android.graphics.Color;

import com.dorvovik.wallpageproject.R;
import com.dorvovik.wallpageproject.baseadapter.BaseAdapter;
import com.dorvovik.wallpageproject.baseadapter.BaseViewHolder;
import com.dorvovik.wallpageproject.bean.mine.TiXianMingXiBean;
import com.dorvovik.wallpageproject.utils.TimeUtils;

import java.util.List;

public class MingXIAdapter extends BaseAdapter<TiXianMingXiBean.DataBean.ListBean> {
    public MingXIAdapter(Context context, List<TiXianMingXiBean.DataBean.ListBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    protected void onBindData(BaseViewHolder holder, TiXianMingXiBean.DataBean.ListBean bean, int position) {
        holder.getText(R.id.titleTv).setText(bean.getRemainGold());
        // The creation time goes through TimeUtils.fromatDate with a year-first pattern down to
        // seconds.
        holder.getText(R.id.timeTv).setText(TimeUtils.fromatDate(bean.getCTime(),"yyyy/MM/dd HH:mm:ss"));
        holder.getText(R.id.monTv).setText(bean.getRMB());
        // Any status other than 0 or 1 falls to the 提现失败 label. Setting the color in every branch
        // keeps a recycled row from showing an old color.
        if (bean.getStatus()==0){
            holder.getText(R.id.typeTv).setText("审核中");
            holder.getText(R.id.typeTv).setTextColor(Color.parseColor("#999999"));
        }else if (bean.getStatus()==1){
            holder.getText(R.id.typeTv).setText("提现成功");
            holder.getText(R.id.typeTv).setTextColor(Color.parseColor("#0ca19b"));
        }else {
            holder.getText(R.id.typeTv).setText("提现失败");
            holder.getText(R.id.typeTv).setTextColor(Color.parseColor("#ff5858"));
        }
    }
}
