/*
 * Binds search results to rows with an image and a hot value. As in the home type list, a
 * placeholder is picked at random from eight colored drawables, and clicks on the relative
 * container go to the base adapter's itemListener with the bind position. Unlike that adapter, it
 * does not check the bean for null first.
 */
package com.dorvovik.wallpageproject.adapter.home;

import android.content.Context;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorvovik.wallpageproject.R;
import com.dorvovik.wallpageproject.baseadapter.BaseAdapter;
import com.dorvovik.wallpageproject.baseadapter.BaseViewHolder;
import com.dorvovik.wallpageproject.bean.SearchBean;
import com.dorvovik.wallpageproject.view.ScaleRoundedImageView;

import java.util.List;
import java.util.Random;

public class SearchAdapter extends BaseAdapter<SearchBean.DataBean.DatalistBean> {

    public SearchAdapter(Context context, List<SearchBean.DataBean.DatalistBean> mList, int layout) {
        super(context, mList, layout);
    }

    @Override
    protected void onBindData(BaseViewHolder baseViewHolder, SearchBean.DataBean.DatalistBean datalistBean, int position) {
        ScaleRoundedImageView imgBackground = baseViewHolder.getView(R.id.image);
        TextView tvContent = baseViewHolder.getView(R.id.tv_Content);
        //在此处随机给item换背景图片
        Random r = new Random();
        // The index runs from 0 to 7 and is drawn again on each bind, so the placeholder color can
        // change when a row is rebound.
        int i = r.nextInt(drawableId.length);
        RequestOptions requestOptions=new RequestOptions();
        requestOptions.placeholder(drawableId[i] ).error(drawableId[i] );
        Glide.with(context).load(datalistBean.getFileUrl()).apply(requestOptions).into(imgBackground);
        // The hot value is shown as decimal text, including zero.
        tvContent.setText(""+datalistBean.getHotValue());
        // The click is dropped when no item listener is set on the base adapter.
        baseViewHolder.getView(R.id.relative).setOnClickListener(v -> {
            if (itemListener != null) {
                itemListener.onItemClick(v, position);
            }
        });

    }

    /**
     * 随机背景图片
     */
    private int[] drawableId = new int[]{R.drawable.bg_drawable_72c3f1, R.drawable.bg_drawable_b2e1f6, R.drawable.bg_drawable_cdf4eb,
            R.drawable.bg_drawable_d0e9b3, R.drawable.bg_drawable_f0d8ec, R.drawable.bg_drawable_fce09c,
            R.drawable.bg_drawable_ffb5e3, R.drawable.bg_drawable_ffbbc1};
}
