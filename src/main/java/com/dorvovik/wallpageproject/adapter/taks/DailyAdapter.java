/*
 * Binds one daily task per row (image, name, content, reward value, finished and required counts)
 * and picks the button's look and label from the finish flag and counts. For tasks coded
 * "PlayVideo", a second pass always replaces that look. Taps go to a DailyClickListener with the
 * row position, the bean and the button's current label; tasks already claimed show a toast
 * instead.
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

public class DailyAdapter extends BaseAdapter<GetTaskListBean.DataBean.ListBean.TodayBean> {


    public DailyAdapter(Context context, List<GetTaskListBean.DataBean.ListBean.TodayBean> list, int code) {
        super(context, list, code);
    }


    /**
     * Receives button taps; while it is null, taps that would reach it do nothing.
     */
    private DailyClickListener dailyClickListener;

    public void setDailyClickListener(DailyClickListener dailyClickListener) {
        this.dailyClickListener = dailyClickListener;
    }

    private boolean isReceive = false;

    /**
     * The button's look, label and click handler are set again on each bind with a non-null bean
     * rather than kept from a reused view.
     */
    @Override
    protected void onBindData(BaseViewHolder viewHolder, GetTaskListBean.DataBean.ListBean.TodayBean bean, final int postion) {
        ScaleRoundedImageView imageView = viewHolder.getView(R.id.imageView);
        TextView tvName = viewHolder.getView(R.id.tvName);
        TextView tvValue = viewHolder.getView(R.id.tvValue);
        // The reward value uses a font loaded from the app assets, created anew on each bind.
        tvValue.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/din_alternate_old.ttf"));
        TextView tvContent = viewHolder.getView(R.id.tvContent);
        TextView btn = viewHolder.getView(R.id.btn);
        TextView tvFinishCount = viewHolder.getView(R.id.tvFinishCount);
        TextView tvRepeatCount = viewHolder.getView(R.id.tvRepeatCount);


        // A null bean leaves every view as the previous bind left it, click handler included.
        if (bean != null) {
            Glide.with(context).load(bean.getTaskImg()).apply(new RequestOptions()
                    .placeholder(R.drawable.img_zhanwei_hot_fang).
                            error(R.drawable.img_zhanwei_hot_fang)).into(imageView);
            tvName.setText(bean.getTName());
            tvContent.setText(bean.getTContent());
            tvValue.setText("+" + bean.getTValue());
            tvFinishCount.setText(bean.getFinishCount() + "");
            tvRepeatCount.setText(bean.getTRepeatCount() + "");

            // With isFinish 0 the claim label shows once finishCount reaches TRepeatCount: 3 of 3
            // gives 领取奖励, while 2 of 3 gives 去完成. Any other isFinish shows 已领取.
            if (bean.getIsFinish() == 0) {

                if (bean.getFinishCount() >= bean.getTRepeatCount()) {
                    isReceive = true;
                    btn.setBackgroundResource(R.drawable.taksbtn_true);
                    btn.setTextColor(Color.parseColor("#ffffff"));
                    btn.setText("领取奖励");
                } else {
                    isReceive = false;
                    btn.setBackgroundResource(R.drawable.taksbtn_false);
                    btn.setTextColor(Color.parseColor("#0ca19b"));
                    btn.setText("去完成");
                }


            } else {
                btn.setBackgroundResource(R.drawable.taksbtn);
                btn.setTextColor(Color.parseColor("#ffffff"));
                btn.setText("已领取");
            }


            // For PlayVideo tasks every branch here sets the button, so this block overrides the
            // look chosen above.
            if ("PlayVideo".equals(bean.getTCode())) {
                // Claimable when reviceVideoCount is below finishCount: reviceVideoCount 1 with
                // finishCount 2 shows 领取奖励 even if the finish flag above chose otherwise.
                if (bean.getReviceVideoCount() < bean.getFinishCount()) {
                    isReceive = true;
                    btn.setBackgroundResource(R.drawable.taksbtn_true);
                    btn.setTextColor(Color.parseColor("#ffffff"));
                    btn.setText("领取奖励");
                } else {

                    // Shows 已领取 only when finishCount is non-zero and equals TRepeatCount, as with
                    // 3 of 3; a 0-of-0 task falls to 去完成.
                    if (bean.getFinishCount() != 0 && bean.getFinishCount() == bean.getTRepeatCount()) {
                        btn.setBackgroundResource(R.drawable.taksbtn);
                        btn.setTextColor(Color.parseColor("#ffffff"));
                        btn.setText("已领取");
                    } else {
                        isReceive = false;
                        btn.setBackgroundResource(R.drawable.taksbtn_false);
                        btn.setTextColor(Color.parseColor("#0ca19b"));
                        btn.setText("去完成");
                    }

                }
            }


            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("PlayVideo".equals(bean.getTCode())) {
                        // For PlayVideo tasks the isFinish check applies only when
                        // reviceVideoCount exceeds finishCount; with both at 2, the tap reaches
                        // the listener whatever isFinish holds.
                        if (bean.getReviceVideoCount() > bean.getFinishCount()) {
                            if (bean.getIsFinish() == 0) {
                                if (dailyClickListener != null) {
                                    // The trimmed label lets the listener tell which state the row
                                    // showed when it was tapped.
                                    String s = btn.getText().toString().trim();
                                    dailyClickListener.DailyClick(v, postion, bean, s);
                                }
                            } else {
                                ToastUtils.showLongToast(context, "您已领取过该奖励");
                            }
                        } else {
                            if (dailyClickListener != null) {
                                String s = btn.getText().toString().trim();
                                dailyClickListener.DailyClick(v, postion, bean, s);
                            }
                        }
                    } else {
                        if (bean.getIsFinish() == 0) {
                            if (dailyClickListener != null) {
                                String s = btn.getText().toString().trim();
                                dailyClickListener.DailyClick(v, postion, bean, s);
                            }
                        } else {
                            ToastUtils.showLongToast(context, "您已领取过该奖励");
                        }
                    }


                }
            });


        }
    }


    /**
     * Implemented by the owner to act on a tapped daily button; s is the label shown at tap time.
     */
    public interface DailyClickListener {
        void DailyClick(View v, int postion, GetTaskListBean.DataBean.ListBean.TodayBean bean, String s);
    }
}
