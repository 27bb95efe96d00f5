/*
 * Asks the ad SDK for draw-style feed video ads and passes the first one to a listener. The
 * constructor creates the SDK loader. loadDrawNativeAd asks for two ads sized 1080x1920 and gives
 * each returned ad the activity and a video listener. It then makes only the first ad able to
 * pause, with a pause icon, and sends it to ttDrawFeedad. That listener must be set before the
 * load finishes, or the ad is dropped.
 */
package com.dorvovik.wallpageproject.ad;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.dorvovik.wallpageproject.R;
import com.dorvovik.wallpageproject.utils.ToastUtils;

import java.util.List;

/**
 * 信息流广告
 */
public class DrawXinXiLiuAd {

    private TTAdNative mTTAdNative;
    private Context context;
    private TTDrawFeedad ttDrawFeedad;
    private Activity activity;

    /**
     * Receives the first loaded ad. Can be set before or after loadDrawNativeAd, as long as the
     * load has not finished yet.
     */
    public void setTtDrawFeedad(TTDrawFeedad ttDrawFeedad) {
        this.ttDrawFeedad = ttDrawFeedad;
    }

    public DrawXinXiLiuAd(Context context) {
        this.context = context;
        // The loader comes from the shared TTAdManagerHolder instance, so creating this object
        // does not set up the SDK again.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
    }

    /**
     * 请求Draw信息流广告
     */
    public void loadDrawNativeAd(Activity acty) {
        // Stored so each loaded ad can use this activity for app downloads.
        this.activity = acty;
        //feed广告请求类型参数
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_DRAW_AD_CODE_ID")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setAdCount(2)
                .build();
        //调用feed广告异步请求接口
        mTTAdNative.loadDrawFeedAd(adSlot, new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onError(int code, String message) {
                // Load errors reach the user only as a toast with the SDK's message. The listener
                // is not called.
                ToastUtils.showShortToast(context, message);
            }

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> ads) {
                Log.e("广告", "onDrawfeedAdload");
                // An empty or null result shows a toast and stops, so ads.get(0) below always has
                // an element.
                if (ads == null || ads.isEmpty()) {
                    ToastUtils.showShortToast(context, "广告为空");
                    return;
                }
                // Every returned ad gets the activity and the listener, but only the first one is
                // configured further and passed on.
                for (TTDrawFeedAd ad : ads) {
                    ad.setActivityForDownloadApp(activity);
                    ad.setDrawVideoListener(new TTDrawFeedAd.DrawVideoListener() {
                        @Override
                        public void onClickRetry() {
                            Toast.makeText(acty, "onClickRetry !",
                                    Toast.LENGTH_SHORT).show();
                            Log.d("drawss","onClickRetry!");
                        }

                        @Override
                        public void onClick() {
                            Log.d("drawss", "onClick download or view detail page ! !");
                            Toast.makeText(acty, " setDrawVideoListener click download or view detail page !",
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                ads.get(0).setCanInterruptVideoPlay(true);//设置可以中断视屏播放
                //中断播放时显示的图标
                ads.get(0).setPauseIcon(BitmapFactory.decodeResource(acty.getResources(),
                        R.drawable.img_more), 0);

                // If no listener is set, the loaded ad is just dropped.
                if (ttDrawFeedad != null) {
                    ttDrawFeedad.TTDrawFeedAd(ads.get(0));
                }
            }
        });
    }

    /**
     * Callback that receives the single ad chosen from a successful load.
     */
    public interface TTDrawFeedad {
        void TTDrawFeedAd(TTDrawFeedAd ttDrawFeedAd);
    }

}
