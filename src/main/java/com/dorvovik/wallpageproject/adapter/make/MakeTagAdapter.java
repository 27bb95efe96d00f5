/*
 * Binds a list of class entries as clickable text tags, of which at most one is drawn as selected.
 * onBindData sets each tag's text to the class name and forwards clicks, with position and holder,
 * to the registered listener. It then paints the tag through updateSelect or updateUnSelect,
 * depending on whether its position equals selectPosition. Changing selectPosition only affects
 * rows as they are rebound, so the caller must refresh the adapter or restyle holders itself.
 */
package com.dorvovik.wallpageproject.adapter.make;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.dorvovik.wallpageproject.R;
import com.dorvovik.wallpageproject.baseadapter.BaseAdapter;
import com.dorvovik.wallpageproject.baseadapter.BaseViewHolder;
import com.dorvovik.wallpageproject.bean.home.GetClassListBean;

import java.util.List;

public class MakeTagAdapter extends BaseAdapter<GetClassListBean.DataBean> {
    private TextView tvContent;
    /**
     * Index of the tag drawn as selected; it starts at 0, so the first tag is highlighted before
     * any click.
     */
    private int selectPosition = 0;

    public MakeTagAdapter(Context context, List<GetClassListBean.DataBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    /**
     * Applies the unselected look: the tag_1 background with the muted text color. onBindData
     * calls it, and a click listener can also call it directly on a holder it was handed.
     */
    public void updateUnSelect(BaseViewHolder holder) {
        TextView textview=holder.getView(R.id.tvContent);
        //设置drawable
        holder.getView(R.id.tvContent).setBackgroundResource(R.drawable.tag_1);
        //设置字体颜色
        textview.setTextColor(Color.parseColor("#999999"));
    }

    /**
     * Applies the selected look, the counterpart of updateUnSelect: the tag_2 background with the
     * light text color.
     */
    public void updateSelect(BaseViewHolder holder) {
        TextView textview=holder.getView(R.id.tvContent);
        //设置drawable
        holder.getView(R.id.tvContent).setBackgroundResource(R.drawable.tag_2);
        //设置字体颜色
        textview.setTextColor(Color.parseColor("#ffffff"));
    }
    @Override
    protected void onBindData(BaseViewHolder holder, GetClassListBean.DataBean bean, final int position) {
        tvContent = holder.getView(R.id.tvContent);
        tvContent.setText(bean.getClassName());
        // Passing the holder lets the listener restyle this row at once without waiting for a
        // rebind.
        tvContent.setOnClickListener(view -> {
            if (onClickListener != null) {
                onClickListener.onClick(view, position,holder);
            }
        });
        // Both branches are needed because holders are recycled; without the else, a reused view
        // would keep an earlier row's selected style.
        if (selectPosition == position) {
            updateSelect(holder);
        } else {
            updateUnSelect(holder);
        }
    }

    /**
     * Callback for tag clicks; it receives the clicked view, its bound position and its holder.
     */
    public interface OnClickListener {
        void onClick(View view, int position, BaseViewHolder holder);
    }

    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
