/*
 * Binds one NewBean task per row and sets its button from isFinish and, when that is 0, from the
 * state code. Taps go to a NoviceClickListener with the row position, the bean and the button's
 * label, or show a toast when isFinish is non-zero.
 */
package com.dorvovik.wallpageproject.adapter.taks;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorvovik.wallpageproject.R;
import com.dorvovik.wallpageproject.baseadapter.BaseAdapter;
import com.dorvovik.wallpageproject.baseadapter.BaseViewHolder;
import com.dorvovik.wallpageproject.bean.taks.GetTaskListBean;
import com.dorvovik.wallpageproject.utils.ToastUtils;
import com.dorvovik.wallpageproject.view.ScaleRoundedImageView;

import java.util.List;

public class NoviceAdapter extends BaseAdapter<GetTaskListBean.DataBean.ListBean.NewBean> {

    public NoviceAdapter(Context context, List<GetTaskListBean.DataBean.ListBean.NewBean> list, int code) {
        super(context, list, code);
    }

    /**
     * Null until setNoviceClickListener is called; until then, taps on rows with isFinish 0 do
     * nothing.
     */
    private NoviceClickListener noviceClickListener;

    public void setNoviceClickListener(NoviceClickListener noviceClickListener) {
        this.noviceClickListener = noviceClickListener;
    }

    private boolean isReceive = false;

    @Override
    protected void onBindData(BaseViewHolder viewHolder, GetTaskListBean.DataBean.ListBean.NewBean bean, final int postion) {
        ScaleRoundedImageView imageView = viewHolder.getView(R.id.imageView);
        TextView tvName = viewHolder.getView(R.id.tvName);
        TextView tvValue = viewHolder.getView(R.id.tvValue);
        tvValue.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/din_alternate_old.ttf"));
        TextView tvContent = viewHolder.getView(R.id.tvContent);
        TextView btn = viewHolder.getView(R.id.btn);

        // A null bean leaves the row as an earlier bind left it, click handler included.
        if (bean != null) {
            tvName.setText(bean.getTName());
            tvContent.setText(bean.getTContent());
            tvValue.setText("+" + bean.getTValue());

            Glide.with(context).load(bean.getTaskImg()).apply(new RequestOptions()
                    .placeholder(R.drawable.img_zhanwei_hot_fang).
                            error(R.drawable.img_zhanwei_hot_fang)).into(imageView);


             /* 任务状态   0：正常  1：任务已领取   2：可领取  */
            if (bean.getIsFinish() == 0) {


                // Each state maps to one look: 0 shows 去完成, 1 shows 已领取 and 2 shows 领取奖励. Any
                // other value sets nothing, so a reused row keeps the button of whatever task it
                // showed before.
                if (bean.getState() == 0) {
                    btn.setText("去完成");
                    isReceive = false;
                    btn.setBackgroundResource(R.drawable.taksbtn_false);
                    btn.setTextColor(Color.parseColor("#0ca19b"));
                } else if (bean.getState() == 1) {
                    btn.setText("已领取");
                    btn.setBackgroundResource(R.drawable.taksbtn);
                    btn.setTextColor(Color.parseColor("#ffffff"));
                    isReceive = false;
                } else if (bean.getState() == 2) {
                    btn.setText("领取奖励");
                    isReceive = true;
                    btn.setBackgroundResource(R.drawable.taksbtn_true);
                    btn.setTextColor(Color.parseColor("#ffffff"));
                }


            } else {
                // A non-zero isFinish shows 已领取 over the same background as state 2, not the one
                // state 1 uses.
                btn.setText("已领取");
                btn.setBackgroundResource(R.drawable.taksbtn_true);
                btn.setTextColor(Color.parseColor("#ffffff"));
            }


            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Only isFinish decides the tap: with 0, the listener runs for every state,
                    // including 1, and gets the label so it can branch on it. Otherwise a toast
                    // shows and the listener is not called.
                    if (bean.getIsFinish() == 0) {
                        if (noviceClickListener != null) {
                            String s = btn.getText().toString().trim();
                            noviceClickListener.NoviceClick(v, postion, bean, s);
                        }
                    } else {
                        ToastUtils.showLongToast(context, "您已领取过该奖励");
                    }

                }
            });

        }
    }


    /**
     * s is the trimmed button label at tap time.
     */
    public interface NoviceClickListener {
        void NoviceClick(View v, int postion, GetTaskListBean.DataBean.ListBean.NewBean bean, String s);
    }

}
