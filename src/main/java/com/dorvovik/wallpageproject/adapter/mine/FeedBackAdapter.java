/*
 * Shows the images picked for feedback and, while fewer than four are picked, one extra trailing
 * cell for adding another. getItemCount reports the list size plus one below four items, and
 * onBindData treats the position equal to the list size as that add cell. The add cell shows the
 * camera layout, hides the image layout, and uses the camera icon when the list is empty or the
 * add icon otherwise. Every other position loads its string through Glide into the image layout.
 * Clicks on either layout reach the item listener with the position, so the listener tells adding
 * from viewing by comparing it with the list size.
 */
package com.dorvovik.wallpageproject.adapter.mine;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorvovik.wallpageproject.R;
import com.dorvovik.wallpageproject.baseadapter.BaseAdapter;
import com.dorvovik.wallpageproject.baseadapter.BaseViewHolder;

import java.util.List;

public class FeedBackAdapter extends BaseAdapter<String> {
    public FeedBackAdapter(Context context, List<String> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    protected void onBindData(BaseViewHolder holder, String bean, final int position) {
        // With three images, positions 0 to 2 are images and position 3 is the add cell; with four
        // or more, there is no add cell and the else branch binds every row as an image.
        if (getDatas().size()<4){
            if (position==getDatas().size()){
                holder.getRelativeLayout(R.id.cameraRl).setVisibility(View.VISIBLE);
                holder.getRelativeLayout(R.id.imgRl).setVisibility(View.GONE);
                // Position 0 can only be the add cell when the list is empty, so the camera icon
                // marks the first pick and the add icon the later ones.
                if (position==0){
                    holder.getImageView(R.id.imgTagIv).setImageResource(R.drawable.img_camera);
                }else {
                    holder.getImageView(R.id.imgTagIv).setImageResource(R.drawable.img_add);
                }
                holder.getRelativeLayout(R.id.cameraRl).setOnClickListener(view -> {
                    if (itemListener != null) {
                        itemListener.onItemClick(view,position);
                    }
                });
            }else {
                // Both layouts are toggled on every bind because a recycled holder may have shown
                // the add cell before.
                holder.getRelativeLayout(R.id.imgRl).setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(bean)
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.img_zhanwei_hot_fang)
                                .error(R.drawable.img_zhanwei_hot_fang))
                        .into(holder.getImageView(R.id.image));
                holder.getRelativeLayout(R.id.cameraRl).setVisibility(View.GONE);
                holder.getRelativeLayout(R.id.imgRl).setOnClickListener(view -> {
                    if (itemListener != null) {
                        itemListener.onItemClick(view,position);
                    }
                });
            }
        }else {
            Glide.with(context)
                    .load(bean)
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.img_zhanwei_hot_fang)
                            .error(R.drawable.img_zhanwei_hot_fang))
                    .into(holder.getImageView(R.id.image));
            holder.getRelativeLayout(R.id.imgRl).setVisibility(View.VISIBLE);
            holder.getRelativeLayout(R.id.cameraRl).setVisibility(View.GONE);
            holder.getRelativeLayout(R.id.imgRl).setOnClickListener(view -> {
                if (itemListener != null) {
                    itemListener.onItemClick(view,position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the add cell below four images: size 0 gives 1 item, size 3 gives 4
        // items, size 4 gives 4 items and no add cell.
        if (getDatas().size()<4){
            return super.getItemCount()+1;
        }else {
            return super.getItemCount();
        }

    }
}
