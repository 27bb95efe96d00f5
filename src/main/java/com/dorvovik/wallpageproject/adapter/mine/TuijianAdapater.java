/*
 * Shows recommended banner entries as titled image cards that open a web page when tapped. Each
 * bind sets the title and loads the background image through Glide, with img_zhanwei_hot_fang as
 * placeholder and error image. It then attaches a click that starts WebViewActivity, passing the
 * entry's URL under the "url" extra. The click is handled here rather than through the item
 * listener, so the host screen isn't notified of it.
 */
package com.dorvovik.wallpageproject.adapter.mine;

import android.content.Context;
import android.content.Intent;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorvovik.wallpageproject.R;
import com.dorvovik.wallpageproject.activity.WebViewActivity;
import com.dorvovik.wallpageproject.baseadapter.BaseAdapter;
import com.dorvovik.wallpageproject.baseadapter.BaseViewHolder;
import com.dorvovik.wallpageproject.bean.home.GetBannerListBean;

import java.util.List;

public class TuijianAdapater extends BaseAdapter<GetBannerListBean.DataBean.DatalistBean> {
    public TuijianAdapater(Context context, List<GetBannerListBean.DataBean.DatalistBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    protected void onBindData(BaseViewHolder holder, GetBannerListBean.DataBean.DatalistBean bean, final int position) {
        holder.getText(R.id.titleTv).setText(bean.getTitle());
        RequestOptions requestOptions=new RequestOptions();
        requestOptions
                .placeholder(R.drawable.img_default_head)
                .error(R.drawable.img_default_head);
        Glide.with(context)
                .load(bean.getBackgroundImage())
                .apply(new RequestOptions()
                .placeholder(R.drawable.img_zhanwei_hot_fang)
                .error(R.drawable.img_zhanwei_hot_fang))
                .into(holder.getImageView(R.id.image));
        holder.getRelativeLayout(R.id.itemRl).setOnClickListener(view -> {
            // The lambda captures bean, so the URL opened is the one bound to this row when the
            // click listener was set.
            Intent intent=new Intent(context, WebViewActivity.class);
            intent.putExtra("url",bean.getUrl());
            context.startActivity(intent);
        });
    }
}
