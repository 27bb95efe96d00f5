/*
 * Lists share records with the other user's head image, nickname, ID, the value earned and the
 * formatted creation time. Head images load through Glide with img_default_head as placeholder and
 * error image, so a missing or failing URL shows the default head.
 */
package com.dorvovik.wallpageproject.adapter.mine;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorvovik.wallpageproject.R;
import com.dorvovik.wallpageproject.baseadapter.BaseAdapter;
import com.dorvovik.wallpageproject.baseadapter.BaseViewHolder;
import com.dorvovik.wallpageproject.bean.mine.ShareRecordBean;
import com.dorvovik.wallpageproject.utils.TimeUtils;

import java.util.List;

public class ShareRecordAdapter extends BaseAdapter<ShareRecordBean.DataBean.ListBean> {
    public ShareRecordAdapter(Context context, List<ShareRecordBean.DataBean.ListBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    protected void onBindData(BaseViewHolder holder, ShareRecordBean.DataBean.ListBean bean, int position) {
        RequestOptions requestOptions=new RequestOptions();
        requestOptions
                .placeholder(R.drawable.img_default_head)
                .error(R.drawable.img_default_head);
        Glide.with(context)
                .load(bean.getHeadImg())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.img_default_head)
                        .error(R.drawable.img_default_head))
                .into(holder.getImageView(R.id.headIv));
        holder.getText(R.id.nameTv).setText(bean.getNickName());
        // Concatenating with an empty string converts the value to a String before setText.
        holder.getText(R.id.monTv).setText(bean.getTValue()+"");
        holder.getText(R.id.idTv).setText("ID："+bean.getID());
        // getCTime is formatted with a year-first pattern down to seconds, matching the other
        // record lists.
        holder.getText(R.id.timeTv).setText(TimeUtils.fromatDate(bean.getCTime(),"yyyy/MM/dd HH:mm:ss"));
    }
}
