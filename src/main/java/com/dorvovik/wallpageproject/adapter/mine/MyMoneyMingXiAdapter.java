/*
 * Binds one detail entry of a money record: its name, task type, a signed value and a formatted
 * time. The sign comes from getInout, and the value is drawn in a font loaded from the app's
 * assets.
 */
package com.dorvovik.wallpageproject.adapter.mine;

import android.content.Context;
import android.graphics.Typeface;

import com.dorvovik.wallpageproject.R;
import com.dorvovik.wallpageproject.baseadapter.BaseAdapter;
import com.dorvovik.wallpageproject.baseadapter.BaseViewHolder;
import com.dorvovik.wallpageproject.bean.mine.MingXiBean;
import com.dorvovik.wallpageproject.utils.TimeUtils;

import java.util.List;

public class MyMoneyMingXiAdapter extends BaseAdapter<MingXiBean.DataBean.DetailsBean> {
    public MyMoneyMingXiAdapter(Context context, List<MingXiBean.DataBean.DetailsBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    protected void onBindData(BaseViewHolder holder, MingXiBean.DataBean.DetailsBean bean, int position) {
        holder.getText(R.id.titleTv).setText(bean.getTName());
        holder.getText(R.id.typeTv).setText(bean.getTaskType());
        // An inout of 1 gives a plus sign and any other value a minus: a value of 20 shows +20
        // with inout 1 and -20 with inout 0.
        if (bean.getInout()==1){
            holder.getText(R.id.monTv).setText("+"+bean.getTValue());
        }else {
            holder.getText(R.id.monTv).setText("-"+bean.getTValue());
        }
        // Typeface.createFromAsset reads font/din_alternate_old.ttf on each bind, so that file
        // must be present in the app's assets.
        holder.getText(R.id.monTv).setTypeface(Typeface.createFromAsset(context.getAssets(), "font/din_alternate_old.ttf"));
        holder.getText(R.id.timeTv).setText(TimeUtils.fromatDate(bean.getCTime(),"yyyy/MM/dd HH:mm:ss"));
    }

}
