/*
 * Binds hot topics to rows with a name and up to three preview images, loading each image with its
 * own placeholder drawable. Rows with a null bean are left untouched. Clicks on the linear
 * container are forwarded as the existing comment describes.
 */
package com.dorvovik.wallpageproject.adapter.home;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorvovik.wallpageproject.R;
import com.dorvovik.wallpageproject.baseadapter.BaseAdapter;
import com.dorvovik.wallpageproject.baseadapter.BaseViewHolder;
import com.dorvovik.wallpageproject.bean.home.GetHotListBean;
import com.dorvovik.wallpageproject.view.ScaleRoundedImageView;

import java.util.List;

public class HotAdapter extends BaseAdapter<GetHotListBean.DataBean.DatalistBean> {
    private View.OnClickListener onClickListener;

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public HotAdapter(Context context, List list, int layout) {
        super(context, list, layout);
    }

    @Override
    protected void onBindData(BaseViewHolder viewHolder, GetHotListBean.DataBean.DatalistBean data, int postion) {
        // A null bean leaves the row unbound and sets no click listener.
        if (data != null) {
            TextView mName = viewHolder.getView(R.id.name);
            ScaleRoundedImageView mImg_1 = viewHolder.getView(R.id.image_1);
            ScaleRoundedImageView mImg_2 = viewHolder.getView(R.id.image_2);
            ScaleRoundedImageView mImg_3 = viewHolder.getView(R.id.image_3);
            mName.setText(data.getTName());
            // Only the first three images are shown and any extra ones are ignored. With two
            // images, image_1 and image_2 load, and image_3 keeps what it last showed.
            if (data.getImgs() != null && data.getImgs().size() > 0) {
                Glide.with(context).load(data.getImgs().get(0).getFileUrl()).apply(new RequestOptions().placeholder(R.drawable.img_zhanwei_hot_fang).error(R.drawable.img_zhanwei_hot_fang)).into(mImg_1);
                if (data.getImgs().size() > 1) {
                    Glide.with(context).load(data.getImgs().get(1).getFileUrl()).apply(new RequestOptions().placeholder(R.drawable.img_zhanwei_fang_small).error(R.drawable.img_zhanwei_fang_small)).into(mImg_2);
                }
                if (data.getImgs().size() > 2) {
                    Glide.with(context).load(data.getImgs().get(2).getFileUrl()).apply(new RequestOptions().placeholder(R.drawable.img_zhanwei_banner).error(R.drawable.img_zhanwei_banner)).into(mImg_3);
                }
            }
            // One listener serves both: onClickListener gets the view, then itemListener gets the
            // view and the adapter position, each when one is set.
            viewHolder.getView(R.id.linear).setOnClickListener(v -> {
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
                 if(itemListener!=null){
                     itemListener.onItemClick(v,postion);
                 }
            });
        }
    }


}
