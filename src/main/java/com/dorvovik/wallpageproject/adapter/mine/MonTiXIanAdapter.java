/*
 * Lists the cash amounts a user can choose, each with its gold price note, a new-user badge and a
 * selected or unselected style. The style is read from each bean's isSelected flag. Whatever code
 * sets those flags after the item listener reports a tap on itemRl must also refresh the adapter
 * for the change to appear.
 */
package com.dorvovik.wallpageproject.adapter.mine;

import android.content.Context;
import android.view.View;

import com.dorvovik.wallpageproject.R;
import com.dorvovik.wallpageproject.baseadapter.BaseAdapter;
import com.dorvovik.wallpageproject.baseadapter.BaseViewHolder;
import com.dorvovik.wallpageproject.bean.mine.CashAccountBean;

import java.util.List;

public class MonTiXIanAdapter extends BaseAdapter<CashAccountBean.DataBean.CashMasterBean> {
    public MonTiXIanAdapter(Context context, List<CashAccountBean.DataBean.CashMasterBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    protected void onBindData(BaseViewHolder holder, CashAccountBean.DataBean.CashMasterBean bean, final int position) {
        holder.getText(R.id.monTv).setText(bean.getAmount());
        holder.getText(R.id.beiZhuTv).setText(bean.getGoldPrice());
        // The badge shows when getIsNewUser returns 0 and is hidden for any other value.
        if (bean.getIsNewUser()==0){
            holder.getText(R.id.xinRenTv).setVisibility(View.VISIBLE);
        }else {
            holder.getText(R.id.xinRenTv).setVisibility(View.GONE);
        }
        // Both text colors and the background are reset in each branch, so recycled rows always
        // match the current flag.
        if (bean.isSelected()){
            holder.getText(R.id.monTv).setTextColor(context.getResources().getColor(R.color.color_0ca19b));
            holder.getText(R.id.beiZhuTv).setTextColor(context.getResources().getColor(R.color.color_0ca19b));
            holder.getLinearLayout(R.id.itemRl).setBackgroundResource(R.drawable.bg_tixian_mon_selected);
        }else {
            holder.getText(R.id.monTv).setTextColor(context.getResources().getColor(R.color.color_333333));
            holder.getText(R.id.beiZhuTv).setTextColor(context.getResources().getColor(R.color.color_999999));
            holder.getLinearLayout(R.id.itemRl).setBackgroundResource(R.drawable.bg_tixian_mon);
        }
        // The listener receives only the view and the position; the style changes only after the
        // bean's flag is updated and the row is bound again.
        holder.getLinearLayout(R.id.itemRl).setOnClickListener(view -> {
            if (itemListener != null) {
                itemListener.onItemClick(view,position);
            }
        });
    }
}
