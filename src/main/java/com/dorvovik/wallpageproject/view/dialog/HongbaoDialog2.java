/*
 * Shows a centered popup that cannot be cancelled, with an animated frame drawable, a GIF
 * background and a feed ad. The ad's logo, first image and description arrive through the
 * XinXiLiuAd.Information callback. The window on screen is the inner dialog field built by
 * initShareDialog, not this Dialog instance, so callers use showDialog. After a 50 ms delay the ad
 * is sized from the background view and a three-second countdown starts on the close icon. The
 * popup can be dismissed only by tapping that icon after the countdown ends.
 */
package com.dorvovik.wallpageproject.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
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
import com.bytedance.sdk.openadsdk.TTImage;
import com.yatoooon.screenadaptation.ScreenAdapterTools;
import com.dorvovik.wallpageproject.R;
import com.dorvovik.wallpageproject.ad.TTAdManagerHolder;
import com.dorvovik.wallpageproject.ad.XinXiLiuAd;
import com.dorvovik.wallpageproject.view.ScaleRoundedImageView;
import com.dorvovik.wallpageproject.wallPager.DimenUtils;

public class HongbaoDialog2 extends Dialog implements XinXiLiuAd.Information{
    private RelativeLayout relat;
    private ImageView closeIv;
    private TextView tvContent;
    private ScaleRoundedImageView conImg,iconImg;
    private ImageView shanIv;
    /**
     * Set to true only in onFinish. The close icon works only when this is true and timer is null.
     */
    private boolean isClose = false;
    public Dialog dialog;
    Context mcontext;
    private View.OnClickListener mListener;
    private CountDownTimer timer;
    public HongbaoDialog2(@NonNull Context context, View.OnClickListener mListener) {
        super(context);
        this.mcontext = context;
        this.mListener = mListener;
    }
    public void showDialog(){
        initShareDialog();
        dialog.show();
    }
    public void initShareDialog(){
        dialog = new Dialog(mcontext, R.style.dialog_bottom_full);
        // Neither an outside touch nor back dismisses the popup, so the countdown-gated close icon
        // is the only way out.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.popwin_anim_style);
        View view = View.inflate(mcontext, R.layout.dialog_hongbao2, null);
        ScreenAdapterTools.getInstance().loadView(view);
        shanIv = view.findViewById(R.id.shanIv);
        conImg = view.findViewById(R.id.adFl);
        iconImg = view.findViewById(R.id.iconImg);
        relat = view.findViewById(R.id.relat);
        tvContent = view.findViewById(R.id.tvContent);
        shanIv.setImageResource(R.drawable.hb_abunation2);
        AnimationDrawable m_Animation= (AnimationDrawable) shanIv.getDrawable();
        m_Animation.start();
        ScaleRoundedImageView bgImg = view.findViewById(R.id.bgImg);
        Glide.with(mcontext).asGif().load(R.drawable.img).into(bgImg);

        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(mcontext);
        // The ad fills relat. Passing this as the Information listener sends the loaded feed ad to
        // InformationBean.
        XinXiLiuAd xinxiliu = new XinXiLiuAd(mcontext,mTTAdNative,1,relat);
        xinxiliu.setInformation(this);

        // wait for layout so the background size is known before loading the ad
        new Handler().postDelayed(() -> {
            Log.i("宽度",bgImg.getWidth()+"---");
            // The pixel sizes of bgImg are passed through DimenUtils.px2dp so the requested
            // express ad matches the background.
            xinxiliu.setExpressViewWidth(DimenUtils.px2dp(mcontext,bgImg.getWidth()));
            xinxiliu.setExpressViewHeight(DimenUtils.px2dp(mcontext,bgImg.getHeight()));
            xinxiliu.loadExpressAd("937096252");
            // The countdown starts only after the ad request, so the close icon stays locked for
            // about 3 s plus the 50 ms delay.
            countDown();
        },50);

        closeIv = view.findViewById(R.id.closeIv);
        closeIv.setOnClickListener(v -> {
            // Taps do nothing while the countdown runs (timer is non-null) or before it starts
            // (isClose is still false).
            if (timer == null){
                if (isClose){
                    if (dialog != null && dialog.isShowing()){
                        dialog.dismiss();
                    }
                }
            }
        });
        window.setContentView(view);
    }

    private void countDown(){
        // Runs for 3000 ms and ticks every 1000 ms. A tick with about 2990 ms left shows 3, about
        // 1990 ms shows 2, and about 990 ms shows 1.
        timer = new CountDownTimer(3000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (millisUntilFinished <= 3000 && millisUntilFinished > 2000){
                    closeIv.setImageResource(R.drawable.img_num3);
                } else if (millisUntilFinished <= 2000 && millisUntilFinished > 1000){
                    closeIv.setImageResource(R.drawable.img_num2);
                } else if (millisUntilFinished <= 1000){
                    closeIv.setImageResource(R.drawable.img_num1);
                }
            }

            @Override
            public void onFinish() {
                // Setting timer to null here is what lets the close handler pass its first check.
                if (timer != null){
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
        Glide.with(mcontext).load(ttFeedAd.getAdLogo()).into(iconImg);
        // Only the first entry of the ad's image list is shown in conImg.
        TTImage conImage = ttFeedAd.getImageList().get(0);
        Glide.with(mcontext).load(conImage.getImageUrl()).into(conImg);
        tvContent.setText(ttFeedAd.getDescription());
    }
}
