/*
 * Binds one ForeverBean per row with its image, name, content and reward value, and forwards each
 * button tap with the row position to a ForeverClickListener set by the owner. Unlike the daily
 * and NewBean adapters, it sets no button state and passes no bean or label.
 */
package com.dorvovik.wallpageproject.adapter.taks;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorvovik.wallpageproject.R;
import com.dorvovik.wallpageproject.baseadapter.BaseAdapter;
import com.dorvovik.wallpageproject.baseadapter.BaseViewHolder;
import com.dorvovik.wallpageproject.bean.taks.GetTaskListBean;
import com.dorvovik.wallpageproject.view.ScaleRoundedImageView;

import java.util.List;

public class ForeverAdapter extends BaseAdapter<GetTaskListBean.DataBean.ListBean.ForeverBean> {

    public ForeverAdapter(Context context, List<GetTaskListBean.DataBean.ListBean.ForeverBean> list, int code) {
        super(context, list, code);
    }


    /**
     * Null until setForeverClickListener is called; taps before that are ignored.
     */
    private ForeverClickListener foreverClickListener;

    public void setForeverClickListener(ForeverClickListener foreverClickListener) {
        this.foreverClickListener = foreverClickListener;
    }

    @Override
    protected void onBindData(BaseViewHolder viewHolder, GetTaskListBean.DataBean.ListBean.ForeverBean bean, final int postion) {
        ScaleRoundedImageView imageView = viewHolder.getView(R.id.imageView);
        TextView tvName = viewHolder.getView(R.id.tvName);
        TextView tvValue = viewHolder.getView(R.id.tvValue);
        tvValue.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/din_alternate_old.ttf"));
        TextView tvContent = viewHolder.getView(R.id.tvContent);
        TextView btn = viewHolder.getView(R.id.btn);

        // A null bean leaves the row's views and click handler as an earlier bind set them.
        if (bean != null) {
            Glide.with(context).load(bean.getTaskImg()).apply(new RequestOptions()
                    .placeholder(R.drawable.img_zhanwei_hot_fang).
                            error(R.drawable.img_zhanwei_hot_fang)).into(imageView);
            tvName.setText(bean.getTName());
            tvContent.setText(bean.getTContent());
            tvValue.setText("+" + bean.getTValue());
            // Every tap is forwarded without a state check, and the listener gets only the view
            // and position, so it must look the task up itself.
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (foreverClickListener != null) {
                        foreverClickListener.ForeverClick(v, postion);
                    }
                }
            });

        }
    }


    /**
     * Implemented by the owner; postion is the value passed to onBindData for that row.
     */
    public interface ForeverClickListener {
        void ForeverClick(View v, int postion);
    }
}
