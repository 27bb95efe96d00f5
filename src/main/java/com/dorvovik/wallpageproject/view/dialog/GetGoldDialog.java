/*
 * Shows a centered, non-cancelable reward dialog with the gold amount, a GIF and a feed ad shown
 * in the relat container. showDialog builds everything in initShareDialog and then shows the inner
 * dialog field. After 50 ms the ad is sized from the measured conImg and requested, and the close
 * button's 3-second countdown starts. When the ad loader calls InformationBean, the ad image,
 * description and logo are filled in. Each of the two action buttons dismisses and posts a string
 * on the default EventBus plus an analytics event; the close button dismisses only after the
 * countdown ends.
 */
package com.dorvovik.wallpageproject.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.umeng.analytics.MobclickAgent;
import com.yatoooon.screenadaptation.ScreenAdapterTools;
import com.dorvovik.wallpageproject.R;
import com.dorvovik.wallpageproject.ad.TTAdManagerHolder;
import com.dorvovik.wallpageproject.ad.XinXiLiuAd;
import com.dorvovik.wallpageproject.utils.ToastUtils;
import com.dorvovik.wallpageproject.view.ScaleRoundedImageView;

import org.greenrobot.eventbus.EventBus;

public class GetGoldDialog extends android.app.Dialog implements XinXiLiuAd.Information {
    /**
     * The window that is actually shown; it stays null until initShareDialog runs.
     */
    public android.app.Dialog dialog;
    Context mcontext;
    private LinearLayout bgLl;
    private DialogInterface.OnClickListener mListener;
    private TextView goldNumTv;
    private ImageView shanIv;
    private ScaleRoundedImageView conImg;
    private String golds;
    private TTAdNative mTTAdNative;
    /**
     * Any instance passed to the second constructor is replaced in initShareDialog by a new loader
     * bound to relat.
     */
    private XinXiLiuAd xinXiLiuAd;
    private ImageView closeIv;
    /**
     * The timer is non-null while counting and is reset to null in onFinish, which also sets
     * isClose; the close button needs both before it dismisses.
     */
    private CountDownTimer timer;
    private boolean isClose = false;
    private TextView tvContent;
    private ScaleRoundedImageView iconImg;
    private RelativeLayout relat;

    public GetGoldDialog(@NonNull Context context, String goldsString) {
        super(context);
        mcontext = context;
        golds = goldsString;

    }

    public GetGoldDialog(@NonNull Context context, String goldsString, XinXiLiuAd xinXiLiuAd) {
        super(context);
        mcontext = context;
        golds = goldsString;
        this.xinXiLiuAd = xinXiLiuAd;

    }

    public void setmListener(DialogInterface.OnClickListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Rebuilds the inner dialog, its views, the ad request and the countdown on every call.
     */
    public void showDialog() {
        initShareDialog();
        dialog.show();
    }

    public void initShareDialog() {
        dialog = new android.app.Dialog(mcontext, R.style.dialog_bottom_full);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.popwin_anim_style);
        View view = View.inflate(mcontext, R.layout.dialog_get_gold, null);
        ScreenAdapterTools.getInstance().loadView(view);
        bgLl = view.findViewById(R.id.bgLl);
        goldNumTv = view.findViewById(R.id.goldNumTv);
        goldNumTv.setText(golds);
        shanIv = view.findViewById(R.id.shanIv);
        Glide.with(mcontext).asGif().load(R.drawable.img).into(shanIv);
        conImg = view.findViewById(R.id.adFl);
        iconImg = view.findViewById(R.id.iconImg);
        relat = view.findViewById(R.id.relat);
        mTTAdNative = TTAdManagerHolder.get().createAdNative(mcontext);
        xinXiLiuAd = new XinXiLiuAd(mcontext, mTTAdNative, 1, relat);
        xinXiLiuAd.setInformation(this);
        tvContent = view.findViewById(R.id.tvContent);

        if (xinXiLiuAd != null) {
            // The sizes are read 50 ms after posting. If conImg has not been laid out by then, its
            // width reads 0 and px2dp returns 0.
            new Handler().postDelayed(() -> {
                Log.i("宽度", conImg.getWidth() + "---");
                xinXiLiuAd.setExpressViewWidth(px2dp(mcontext, conImg.getWidth()));
                xinXiLiuAd.setExpressViewHeight(px2dp(mcontext, conImg.getHeight()));
                xinXiLiuAd.loadExpressAd("YOUR_GOLD_AD_SLOT_ID");
                // The countdown starts only here, so the close button stays inert for roughly 3.05
                // s after initShareDialog.
                countDown();
            }, 50);
        }
        closeIv = view.findViewById(R.id.closeIv);
        TextView goldFanBeiTv = view.findViewById(R.id.goldFanBeiTv);
        goldFanBeiTv.setOnClickListener(v -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // Both action buttons log the same analytics event id and differ only in the EventBus
            // string they post.
            EventBus.getDefault().post("翻倍");
            MobclickAgent.onEvent(mcontext, "gold_1.0.0_2");
        });

        TextView lingquTv = view.findViewById(R.id.lingquTv);
        lingquTv.setOnClickListener(v -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            MobclickAgent.onEvent(mcontext, "gold_1.0.0_2");
            EventBus.getDefault().post("福利");
        });
        closeIv.setOnClickListener(v -> {
            // A tap during the countdown does nothing except log the analytics event below.
            if (timer == null && isClose) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
            MobclickAgent.onEvent(mcontext, "gold_1.0.0_6");
        });

        setOnShowListener(dialog -> ToastUtils.showShortToast(mcontext, conImg.getWidth()));
        window.setContentView(view);

    }


    @Override
    public void InformationBean(TTFeedAd ttFeedAd) {
        Log.e("广告", "source      " + ttFeedAd.getSource());
        //设置广告图片
        Glide.with(mcontext).load(ttFeedAd.getImageList().get(0).getImageUrl()).into(conImg);
        //广告描述
        tvContent.setText(ttFeedAd.getDescription());
        Glide.with(mcontext).load(ttFeedAd.getAdLogo()).into(iconImg);

    }

    /**
     * Converts pixels to dp and rounds half away from zero: at density 2.0, 301 px gives 0.5 +
     * 150.5 = 151.0, so 151; -3 px gives -0.5 - 1.5 = -2.
     */
    public int px2dp(Context context, int i) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) ((i >= 0 ? 1 : -1) * .5f + i / scale);

    }

    /**
     * 关闭键倒计时
     */
    private void countDown() {
        // Ticks each second over 3 s. onTick gets the milliseconds left, so the image shows 3,
        // then 2, then 1 as that value passes above 2000, above 1000, and at or below 1000.
        timer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long l) {
                if (l <= 3000 && l > 2000) {
                    closeIv.setImageResource(R.drawable.img_num3);

                } else if (l <= 2000 && l > 1000) {
                    closeIv.setImageResource(R.drawable.img_num2);
                } else if (l <= 1000) {
                    closeIv.setImageResource(R.drawable.img_num1);
                }

            }

            @Override
            public void onFinish() {
                // Clearing the timer together with setting isClose is what lets the close listener
                // dismiss.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                closeIv.setImageResource(R.drawable.img_dialog_close);
                isClose = true;
            }
        }.start();
    }
}
