/*
 * Shows a photo grid with one extra cell in front of the list data. getItemCount adds that cell,
 * getItem maps grid positions back to list indexes, and getItemType marks position 0 as type 0 and
 * every other position as type 1. onBinds then switches on that type: the leading cell only
 * forwards clicks, while photo cells load their image, show a selected or normal mark, and forward
 * clicks.
 */
package com.dorvovik.wallpageproject.adapter;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorvovik.wallpageproject.R;
import com.dorvovik.wallpageproject.baseadapter.BaseViewHolder;
import com.dorvovik.wallpageproject.baseadapter.MutiLayoutBaseAdapter;
import com.dorvovik.wallpageproject.bean.PhotoBean;

import java.util.List;

public class PhotoAdapter extends MutiLayoutBaseAdapter<PhotoBean> {

    public PhotoAdapter(Context context, List<PhotoBean> list, int[] layouts) {
        super(context, list, layouts);
    }

    @Override
    protected void onBinds(BaseViewHolder viewHolder, PhotoBean data, int position, int type) {
        // Type 0 occurs only at position 0, where getItem returns null, so this case reads nothing
        // from data.
        switch (type) {
            case 0:
                //点击事件
                viewHolder.getImageView(R.id.iv_photo).setOnClickListener(v -> {
                    if (itemListener != null) {
                        itemListener.onItemClick(v, position);
                    }
                });
                break;
            case 1:
                // The url last loaded into this image view is stored as a view tag under
                // R.id.iv_photo, so a recycled view that already holds the same url skips
                // restarting the Glide load.
                Object tag = viewHolder.getImageView(R.id.iv_photo).getTag(R.id.iv_photo);
                if (tag == null || !tag.equals(data.getUrl())) {
                    Glide.with(context).load(data.getUrl()).apply(new RequestOptions().placeholder(R.drawable.img_zhanwei_hot_fang).error(R.drawable.img_zhanwei_hot_fang)).into(viewHolder.getImageView(R.id.iv_photo));
                    viewHolder.getImageView(R.id.iv_photo).setTag(R.id.iv_photo, data.getUrl());
                }
                // The selection mark follows the bean's isClick flag on every bind, so toggling
                // that flag and rebinding the row updates it.
                if (data.isClick()) {
                    viewHolder.getImageView(R.id.iv_select).setImageResource(R.drawable.img_photo_selected);
                } else {
                    viewHolder.getImageView(R.id.iv_select).setImageResource(R.drawable.bg_photo_normal);
                }
                //点击事件
                viewHolder.getImageView(R.id.iv_photo).setOnClickListener(v -> {
                    if (itemListener != null) {
                        itemListener.onItemClick(v, position);
                    }
                });
                break;
        }

    }


    @Override
    public int getItemCount() {
        // One cell is added ahead of the list data, so an empty list still gives a count of 1.
        return super.getItemCount() + 1;
    }

    @Override
    public PhotoBean getItem(int position) {
        // Position 0 has no bean, and later positions shift back by one: position 1 reads list
        // index 0.
        if (position == 0) {
            return null;
        }
        return super.getItem(position - 1);
    }

    @Override
    public int getItemType(int position) {
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }
}
