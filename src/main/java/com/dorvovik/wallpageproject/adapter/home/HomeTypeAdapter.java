/*
 * Binds category wallpaper entries to rows that show an image and a hot value, with a placeholder
 * picked at random from eight colored drawables. An entry is drawn only when both it and its
 * detail are non-null, but a click listener on the relative container is set for every row. Row
 * ids equal positions.
 */
package com.dorvovik.wallpageproject.adapter.home;

import android.content.Context;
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
import java.util.Random;

public class HomeTypeAdapter extends BaseAdapter<GetListByClassBean.DataBean.DatalistBean> {
    private OnClickListener onClickListener;
    public HomeTypeAdapter(Context context, List<GetListByClassBean.DataBean.DatalistBean> mList, int layout) {
        super(context, mList, layout);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    protected void onBindData(BaseViewHolder baseViewHolder, GetListByClassBean.DataBean.DatalistBean datalistBean, int position) {
        ScaleRoundedImageView imgBackground = baseViewHolder.getView(R.id.image);
        TextView tvContent = baseViewHolder.getView(R.id.tv_Content);
        // Both the bean and its detail must be non-null; otherwise the image and text keep their
        // previous contents.
        if (datalistBean != null&&datalistBean.getDetail()!=null) {
            //在此处随机给item换背景图片
            Random r = new Random();
            // nextInt(8) yields 0 to 7, one index into drawableId, chosen again on every bind, so
            // a rebound row may show a different placeholder.
            int i = r.nextInt(drawableId.length);
            RequestOptions requestOptions=new RequestOptions();
            requestOptions.placeholder(drawableId[i] ).error(drawableId[i] );
            Glide.with(context).load(datalistBean.getFileUrl()).apply(requestOptions).into(imgBackground);
            // A hot value of zero shows "0", and any other value shows its decimal text.
            if (datalistBean.getHotValue()==0){
                tvContent.setText("0");
            }else {
                tvContent.setText(""+datalistBean.getHotValue());
            }
        }
        // The listener is attached even when the bean was skipped, and it passes the position from
        // this bind.
        baseViewHolder.getView(R.id.relative).setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.onClick(v,position);
            }
        });

    }

    /**
     * 随机背景图片
     */
    private int[] drawableId = new int[]{R.drawable.bg_drawable_72c3f1, R.drawable.bg_drawable_b2e1f6, R.drawable.bg_drawable_cdf4eb,
            R.drawable.bg_drawable_d0e9b3, R.drawable.bg_drawable_f0d8ec, R.drawable.bg_drawable_fce09c,
            R.drawable.bg_drawable_ffb5e3, R.drawable.bg_drawable_ffbbc1};

    @Override
    public long getItemId(int i) {
        // The id is the position itself, so the id does not stay with a bean that moves to another
        // position.
        return i;
    }
}
