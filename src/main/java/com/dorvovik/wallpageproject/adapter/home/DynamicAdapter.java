/*
 * Binds wallpaper entries from a category listing to rows that show an image and a hot value. The
 * base adapter passes each bean, which may be null, and this class fills the row and forwards
 * clicks on the relative container to an OnClickListener set by the caller. The row count is fixed
 * at three regardless of the list size.
 */
package com.dorvovik.wallpageproject.adapter.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorvovik.wallpageproject.R;
import com.dorvovik.wallpageproject.baseadapter.BaseAdapter;
import com.dorvovik.wallpageproject.baseadapter.BaseViewHolder;
import com.dorvovik.wallpageproject.bean.home.GetListByClassBean;
import com.dorvovik.wallpageproject.utils.OnClickListener;
import com.dorvovik.wallpageproject.view.ScaleRoundedImageView;

import java.util.List;

public class DynamicAdapter extends BaseAdapter<GetListByClassBean.DataBean.DatalistBean> {
    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * The list is accepted as a raw List and passed unchanged to the base adapter.
     */
    public DynamicAdapter(Context context, List list, int layout) {
        super(context, list, layout);
    }

    @Override
    protected void onBindData(BaseViewHolder viewHolder, GetListByClassBean.DataBean.DatalistBean data, int postion) {
        // A null bean leaves the row as it was and installs no click listener.
        if (data != null) {
            ScaleRoundedImageView imgBackground = viewHolder.getView(R.id.image);
            TextView tvContent = viewHolder.getView(R.id.tv_Content);
            // With an empty file url no load starts, so the image view keeps whatever it last
            // showed.
            if (!TextUtils.isEmpty(data.getFileUrl())) {
                Glide.with(context).load(data.getFileUrl()).apply(new RequestOptions().placeholder(R.drawable.img_zhanwei_jingcai).error(R.drawable.img_zhanwei_jingcai)).into(imgBackground);
            }
            if (data.getHotValue() == 0) {
                tvContent.setText("" + data.getHotValue());
            } else {
                tvContent.setText("" + data.getHotValue());
            }
            // The click listener receives the position from this bind call.
            viewHolder.getView(R.id.relative).setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null) {
                        onClickListener.onClick(v, postion);
                    }
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        // Always reports three rows, whatever the list holds.
        return 3;
    }
}
