/*
 * Shows downloaded wallpapers as image tiles with a hot value label and an optional more button.
 * Each bind loads the file URL through Glide. The placeholder and error drawable come at random
 * from a fixed set of backgrounds, so a tile shows a colored block until the image arrives or if
 * it fails. Taps on the image and on the more icon both reach the shared item listener with the
 * same position, so the listener must tell them apart by the view it receives.
 */
package com.dorvovik.wallpageproject.adapter.mine;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorvovik.wallpageproject.R;
import com.dorvovik.wallpageproject.baseadapter.BaseAdapter;
import com.dorvovik.wallpageproject.baseadapter.BaseViewHolder;
import com.dorvovik.wallpageproject.bean.home.GetListByClassBean;

import java.util.List;
import java.util.Random;

public class DownLoadAdapater extends BaseAdapter<GetListByClassBean.DataBean.DatalistBean> {
    /**
     * Candidate backgrounds for the loading and error states; nextInt(length) picks an index from
     * 0 to 7 for these eight entries.
     */
    private int[] drawableId = {
            R.drawable.bg_drawable_72c3f1,
            R.drawable.bg_drawable_b2e1f6,
            R.drawable.bg_drawable_cdf4eb,
            R.drawable.bg_drawable_d0e9b3,
            R.drawable.bg_drawable_f0d8ec,
            R.drawable.bg_drawable_fce09c,
            R.drawable.bg_drawable_ffb5e3,
            R.drawable.bg_drawable_ffbbc1,
    };
    /**
     * Controls whether moreIv is shown on rows bound afterwards; it is true until setIsmorVis
     * changes it.
     */
    private boolean ismorVis=true;
    public DownLoadAdapater(Context context, List<GetListByClassBean.DataBean.DatalistBean> list, int layoutId) {
        super(context, list, layoutId);
    }
    public void setIsmorVis(boolean ismorVis) {
        this.ismorVis = ismorVis;
    }
    @Override
    protected void onBindData(BaseViewHolder holder, GetListByClassBean.DataBean.DatalistBean bean, final int position) {
        // Visibility is set in both branches because a recycled holder keeps its last value.
        if (ismorVis) {
            holder.getImageView(R.id.moreIv).setVisibility(View.VISIBLE);
        } else {
            holder.getImageView(R.id.moreIv).setVisibility(View.GONE);
        }
        // Concatenating with an empty string converts the hot value to a String before setText.
        holder.getText(R.id.tv_Content).setText(bean.getHotValue() + "");
        Random rand = new Random();
        // A fresh index on every bind means the same row can get a different color when it is
        // rebound.
        int index = rand.nextInt(drawableId.length);
        RequestOptions options=new RequestOptions();
        // The same drawable serves as placeholder and error image, so a failed load keeps the
        // color that was shown while loading.
        options.placeholder(drawableId[index])
                .error(drawableId[index]);
        Glide.with(context).load(bean.getFileUrl())
                .apply(options)
                .apply(options)
                .into(holder.getImageView(R.id.image));
        holder.getImageView(R.id.moreIv).setOnClickListener(view -> {
            if (itemListener != null) {
                itemListener.onItemClick(view,position);
            }
        });
        holder.getImageView(R.id.image).setOnClickListener(view -> {
            if (itemListener != null) {
                itemListener.onItemClick(view,position);
            }
        });
    }
}
