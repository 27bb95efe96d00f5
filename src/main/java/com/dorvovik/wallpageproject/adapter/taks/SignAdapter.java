/*
 * Binds one SignListBean per row and marks each row that is signed, not doubled and whose day
 * equals ConsecutiveDay as a double offer, with a bouncing bubble and a frame animation. Only taps
 * on such rows reach the OnClickListener, with the row position. Call setConsecutiveDay before the
 * rows bind, since every bind and tap compares against it.
 */
package com.dorvovik.wallpageproject.adapter.taks;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvovik.wallpageproject.R;
import com.dorvovik.wallpageproject.baseadapter.BaseAdapter;
import com.dorvovik.wallpageproject.baseadapter.BaseViewHolder;
import com.dorvovik.wallpageproject.bean.taks.GetShowBean;
import com.dorvovik.wallpageproject.utils.OnClickListener;

import java.util.List;

public class SignAdapter extends BaseAdapter<GetShowBean.DataBean.SignInformationBean.SignListBean> {

    /**
     * These fields hold the views of the row bound most recently; each bind overwrites them.
     */
    private ImageView image;
    private TextView goldTv, dayTv, bubbleTv;
    private OnClickListener onClickListener;


    /**
     * Compared with each bean's day in both bind and tap; it is 0 until setConsecutiveDay runs.
     */
    private int ConsecutiveDay;

    public void setConsecutiveDay(int consecutiveDay) {
        ConsecutiveDay = consecutiveDay;
    }

    public SignAdapter(Context context, List<GetShowBean.DataBean.SignInformationBean.SignListBean> list, int code) {
        super(context, list, code);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    protected void onBindData(BaseViewHolder viewHolder, final GetShowBean.DataBean.SignInformationBean.SignListBean bean, final int postion) {


        image = viewHolder.getView(R.id.image);
        goldTv = viewHolder.getView(R.id.goldTv);
        goldTv.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/din_alternate_old.ttf"));
        dayTv = viewHolder.getView(R.id.dayTv);
        bubbleTv = viewHolder.getView(R.id.bubble);
        final RelativeLayout signLayout = viewHolder.getView(R.id.linear);


        if (bean != null) {

            // A reused view drops the double offer's bubble and its animation; only the offer row
            // below sets them again.
            bubbleTv.clearAnimation();
            bubbleTv.setText("");
            // isSign 0 shows the coin and reward, and 1 shows a signed row. Other values leave the
            // other views from the previous bind.
            if (bean.getIsSign() == 0) {
                image.setImageResource(R.drawable.goldcoin);
                goldTv.setTextColor(Color.parseColor("#8c5300"));
                goldTv.setText(bean.getGold() + "");
                // Makes goldTv visible again, since an offer row bound to this view earlier hides
                // it.
                goldTv.setVisibility(View.VISIBLE);
                dayTv.setText(bean.getDay() + "");
            } else if (bean.getIsSign() == 1) {

                if (bean.getIsDouble() == 0) {
                    // Offer row: with ConsecutiveDay 3, a signed, undoubled day-3 bean hides the
                    // gold count, and the bubble shows the gold followed by 金币.
                    if (bean.getDay() == ConsecutiveDay) {
                        bubbleTv.setText("");
                        // Moves the bubble from -15 to +15 pixels vertically over 1000 ms and
                        // back, without end.
                        TranslateAnimation animation = new TranslateAnimation(0, 0, -15, 15);
                        animation.setDuration(1000);//动画的执行时间
                        animation.setRepeatCount(Animation.INFINITE);//动画的反复次数
                        animation.setRepeatMode(Animation.REVERSE);
                        bubbleTv.startAnimation(animation);//开始执行动画

                        goldTv.setVisibility(View.GONE);
                        bubbleTv.setText("+" + bean.getGold() + "金币");
                        // sign_ation must be an animation-list drawable, since the cast below to
                        // AnimationDrawable throws ClassCastException otherwise.
                        image.setImageResource(R.drawable.sign_ation);
                        //强行转成帧动画
                        AnimationDrawable anim = (AnimationDrawable) image.getDrawable();
                        anim.start();//开始帧动画
                        dayTv.setText("可翻倍");
                    } else {
                        // Signed and undoubled but on another day: shown grey, like a doubled day.
                        goldTv.setVisibility(View.VISIBLE);
                        image.setImageResource(R.drawable.greygold);
                        goldTv.setTextColor(Color.parseColor("#999999"));
                        goldTv.setText(bean.getGold() + "");
                        dayTv.setText("已签");
                    }
                } else {
                    goldTv.setVisibility(View.VISIBLE);
                    image.setImageResource(R.drawable.greygold);
                    goldTv.setTextColor(Color.parseColor("#999999"));
                    goldTv.setText(bean.getGold() + "");
                    dayTv.setText("已签");
                }
            }

            // The tap test repeats the offer condition from the bind, using the captured bean and
            // the current ConsecutiveDay.
            signLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean.getIsSign() == 1 && bean.getIsDouble() == 0 && bean.getDay() == ConsecutiveDay) {
                        if (onClickListener != null) {
                            onClickListener.onClick(v, postion);
                        }
                    }
                }
            });

        }
    }
}
