/*
 * Fills each row of the layout given to the constructor with one desk entry. The base adapter
 * supplies the row holder and the bean for each position, and this class only sets the icon image
 * and its name.
 */
package com.dorvovik.wallpageproject.adapter;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorvovik.wallpageproject.R;
import com.dorvovik.wallpageproject.baseadapter.BaseAdapter;
import com.dorvovik.wallpageproject.baseadapter.BaseViewHolder;
import com.dorvovik.wallpageproject.bean.DeskBean;

import java.util.List;

public class DeskAdapter extends BaseAdapter<DeskBean> {
    public DeskAdapter(Context context, List<DeskBean> list, int layout) {
        super(context,list,layout);
    }

    @Override
    protected void onBindData(BaseViewHolder viewHolder, DeskBean data, int position) {
        // The same drawable is shown while the icon loads and again if the load fails.
        Glide.with(context).load(data.getIcon()).apply(new RequestOptions().placeholder(R.drawable.img_zhanwei_hot_fang).error(R.drawable.img_zhanwei_hot_fang)).into(viewHolder.getImageView(R.id.iconIv));
        viewHolder.getText(R.id.iconNameTv).setText(data.getIconName());
    }
}
