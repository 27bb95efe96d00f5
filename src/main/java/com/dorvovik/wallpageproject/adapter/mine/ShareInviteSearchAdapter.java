/*
 * Lists users found by an invite search, each with a head image, nickname, ID and formatted time.
 * The head image loads through Glide with img_default_head as placeholder and error image, so a
 * missing or failing URL shows the default head. Each row hides goldIv and shows the fixed 邀请成功
 * state text, whatever else the bean holds.
 */
package com.dorvovik.wallpageproject.adapter.mine;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorvovik.wallpageproject.R;
import com.dorvovik.wallpageproject.baseadapter.BaseAdapter;
import com.dorvovik.wallpageproject.baseadapter.BaseViewHolder;
import com.dorvovik.wallpageproject.bean.mine.ShareInviteSearchBean;
import com.dorvovik.wallpageproject.utils.TimeUtils;

import java.util.List;

public class ShareInviteSearchAdapter extends BaseAdapter<ShareInviteSearchBean.DataBean.DatalistBean> {
    public ShareInviteSearchAdapter(Context context, List<ShareInviteSearchBean.DataBean.DatalistBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    protected void onBindData(BaseViewHolder holder, ShareInviteSearchBean.DataBean.DatalistBean bean, int position) {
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
        // The ID is prefixed with a label ending in a full-width colon.
        holder.getText(R.id.idTv).setText("ID："+bean.getID());
        // The time uses the same year-first pattern down to seconds as the other record lists.
        holder.getText(R.id.timeTv).setText(TimeUtils.fromatDate(bean.getCTime(),"yyyy/MM/dd HH:mm:ss"));
        // These views are set on every bind, so a recycled holder always ends with goldIv hidden
        // and the same state text.
        holder.getImageView(R.id.goldIv).setVisibility(View.GONE);
        holder.getText(R.id.stateTv).setText("邀请成功");
    }
}
