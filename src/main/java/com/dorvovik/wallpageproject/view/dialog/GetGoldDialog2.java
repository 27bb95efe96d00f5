/*
 * Shows a centered, non-cancelable reward dialog whose close button, once its 3-second countdown
 * ends, dismisses the dialog and hands the tap to the caller's listener. showDialog builds the
 * view in initShareDialog and shows the inner dialog field. After a 50 ms delay the feed ad is
 * sized from conImg and requested, and the countdown begins; InformationBean later fills in the
 * logo, image and description. Each close tap, enabled or not, logs an analytics event chosen by
 * tCode.
 */
package com.dorvovik.wallpageproject.view.dialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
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

public class GetGoldDialog2 extends android.app.Dialog implements XinXiLiuAd.Information {
    /**
     * The window that is actually shown; it stays null until initShareDialog runs.
     */
    public android.app.Dialog dialog;
    Context mcontext;
    private TextView goldNumTv;
    private ImageView shanIv;
    private ScaleRoundedImageView conImg;
    private String golds;
    private TTAdNative mTTAdNative;
    private XinXiLiuAd xinXiLiuAd;
    private ImageView closeIv;
    private CountDownTimer timer;
    private boolean isClose = false;
    private TextView tvContent;
    private ScaleRoundedImageView iconImg;
    private RelativeLayout relat;
    /**
     * The task code that picks which analytics event a close tap logs; a null, empty or unlisted
     * code logs nothing.
     */
    private String tCode;
    /**
     * Called only from the close button, and only in the same tap that dismissed a showing inner
     * dialog.
     */
    private View.OnClickListener mListener;

    public GetGoldDialog2(@NonNull Context context, String goldsString, View.OnClickListener mListener, String tCode) {
        super(context);
        mcontext = context;
        this.mListener = mListener;
        golds = goldsString;
        this.tCode = tCode;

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
        View view = View.inflate(mcontext, R.layout.dialog_get_gold2, null);
        ScreenAdapterTools.getInstance().loadView(view);
        goldNumTv = view.findViewById(R.id.goldNumTv);
        goldNumTv.setText(golds);
        shanIv = view.findViewById(R.id.shanIv);
        Glide.with(mcontext).asGif().load(R.drawable.img).into(shanIv);
        conImg = view.findViewById(R.id.adFl);
        iconImg = view.findViewById(R.id.iconImg);
        relat = view.findViewById(R.id.relat);
        tvContent = view.findViewById(R.id.tvContent);
        mTTAdNative = TTAdManagerHolder.get().createAdNative(mcontext);
        // Created after relat is looked up, because the loader takes relat as its container.
        xinXiLiuAd = new XinXiLiuAd(mcontext, mTTAdNative, 1, relat);
        xinXiLiuAd.setInformation(this);
        //获取广告View的大小

        new Handler().postDelayed(() -> {
            Log.i("宽度", conImg.getWidth() + "---");
            xinXiLiuAd.setExpressViewWidth(px2dp(mcontext, conImg.getWidth()));
            xinXiLiuAd.setExpressViewHeight(px2dp(mcontext, conImg.getHeight()));
            xinXiLiuAd.loadExpressAd("YOUR_GOLD2_AD_SLOT_ID");
            // The countdown starts only here, so the close button stays inert for roughly 3.05 s
            // after initShareDialog.
            countDown();
        }, 50);


        closeIv = view.findViewById(R.id.closeIv);
        // Dismisses only after the countdown ends, then calls the caller's listener; the analytics
        // event is logged on every tap.
        closeIv.setOnClickListener(v -> {
            if (timer == null && isClose) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    if (mListener != null) {
                        mListener.onClick(v);
                    }
                }
            }
            // This runs whether or not the dismiss branch fired, so a tap during the countdown is
            // still counted.
            if (!TextUtils.isEmpty(tCode)) {
                // A switch on a String compares with equals. The isEmpty check above keeps a null
                // tCode out of it, which would otherwise throw NullPointerException.
                switch (tCode) {
                    case "BindWeChat":
                        MobclickAgent.onEvent(getContext(), "gold_1.0.0_37");
                        break;
                    case "BindMobile":
                        MobclickAgent.onEvent(getContext(), "gold_1.0.0_40");
                        break;
                    case "FirstWithdrawal":
                        MobclickAgent.onEvent(getContext(), "gold_1.0.0_43");
                        break;
                    case "FillInvitationCode":
                        MobclickAgent.onEvent(getContext(), "gold_1.0.0_46");
                        break;
                    case "PlayVideo":
                        MobclickAgent.onEvent(getContext(), "gold_1.0.0_49");
                        break;
                    case "PublishWallpaper":
                        MobclickAgent.onEvent(getContext(), "gold_1.0.0_52");
                        break;
                    case "DownWallpaper":
                        MobclickAgent.onEvent(getContext(), "gold_1.0.0_55");
                        break;
                    case "PariseWallpaper":
                        MobclickAgent.onEvent(getContext(), "gold_1.0.0_58");
                        break;
                    case "LookWallpaper":
                        MobclickAgent.onEvent(getContext(), "gold_1.0.0_61");
                        break;
                    default:
                        break;
                }

            }
        });
        setOnShowListener(dialog -> ToastUtils.showShortToast(mcontext, conImg.getWidth()));
        window.setContentView(view);

    }

    /**
     * Rounds half away from zero: at density 3.0, 100 px gives 0.5 + 33.33 = 33.83, which
     * truncates to 33.
     */
    public int px2dp(Context context, int i) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) ((i >= 0 ? 1 : -1) * .5f + i / scale);

    }

    /**
     * 关闭键倒计时
     */
    private void countDown() {
        // Ticks each second over 3 s. The remaining milliseconds pick image 3 above 2000, 2 above
        // 1000, and 1 at or below 1000.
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
                // Clearing the timer and setting isClose together unlock the close button.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                closeIv.setImageResource(R.drawable.img_dialog_close);
                isClose = true;
            }
        }.start();
    }

    @Override
    public void InformationBean(TTFeedAd ttFeedAd) {
        //广告图标
        Glide.with(mcontext).load(ttFeedAd.getAdLogo()).into(iconImg);
        //设置广告图片
        Glide.with(mcontext).load(ttFeedAd.getImageList().get(0).getImageUrl()).into(conImg);
        //广告描述
        tvContent.setText(ttFeedAd.getDescription());
    }
}
