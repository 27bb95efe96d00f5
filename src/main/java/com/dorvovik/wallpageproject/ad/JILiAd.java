/*
 * Loads a rewarded video ad from the ad SDK and shows it as soon as it loads, then reports when
 * playback ends. The constructor stores the activity, context and gold amount and creates the SDK
 * loader. loadAd sends the code id, the orientation, a reward named 金币 worth goldNum, and the user
 * id from SPUtils key "ID" as a string. For example, a stored 42 becomes "42", and no stored value
 * gives "0". setType and setComplete must be called before the video finishes, because
 * onVideoComplete reads them then.
 */
package com.dorvovik.wallpageproject.ad;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.dorvovik.wallpageproject.utils.SPUtils;
import com.dorvovik.wallpageproject.utils.ToastUtils;

/**
 * 激励广告
 */
public class JILiAd {


    /**
     * Set on the first download progress event and cleared when the download goes idle.
     */
    private boolean mHasShowDownloadActive = false;
    //  创建TTAdNative对象
    private TTAdNative mTTAdNative;
    private Activity activity;
    private Context context;
    private TTRewardVideoAd mttRewardVideoAd;
    //广告多少金币
    private int goldNum = 0;
    /**
     * Chooses the completion callback: 0, the default, calls complete, and any other value calls
     * complete2.
     */
    private int type;
    private Complete complete;


    /**
     * goldnum becomes the reward amount in the ad request. The activity is where the video is
     * shown.
     */
    public JILiAd(Activity acty, Context ctx, int goldnum) {
        this.activity = acty;
        this.context = ctx;
        this.goldNum = goldnum;
        mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setComplete(Complete complete) {
        this.complete = complete;
    }

    /**
     * 加载广告(激励广告)
     *
     * @param codeid 广告id
     */
    public void loadAd(String codeid, int mOrientation) {
        //step3:创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeid)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(goldNum) //奖励的数量
                .setUserID(SPUtils.get(context, "ID", 0) + "")//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(mOrientation) //期望视频的播放方向
                .build();
        //step4:请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            // A failed load shows the SDK message as a toast. The Complete callback is not called.
            @Override
            public void onError(int code, String message) {
                ToastUtils.showShortToast(context, message);
            }

            //视频广告加载后，视频资源缓存到本地的回调
            @Override
            public void onRewardVideoCached() {
                // Only logs. Showing does not wait for caching, because the ad is shown as soon as
                // it loads.
                Log.i("视频广告", "rewardVideoAd video cached");
            }

            //视频广告的素材加载完毕
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.i("视频广告", "rewardVideoAd loaded");
                // Each call to loadAd replaces the ad held here.
                mttRewardVideoAd = ad;
                // The listeners are attached before the video is shown, so no interaction or
                // download events are missed.
                if (null != mttRewardVideoAd) {
                    mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                        @Override
                        public void onAdShow() {
                            Log.i("视频广告", "rewardVideoAd show");
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            Log.i("视频广告", "rewardVideoAd bar click");
                        }

                        @Override
                        public void onAdClose() {
                            // Closing the ad only logs. Only onVideoComplete reports to the
                            // caller.
                            Log.i("视频广告", "rewardVideoAd close");
                        }

                        //视频播放完成回调
                        @Override
                        public void onVideoComplete() {
                            Log.i("视频广告", "rewardVideoAd complete");
                            // The type is passed back unchanged, so one Complete object can handle
                            // both kinds of reward.
                            if (type == 0) {
                                if (complete != null) {
                                    complete.complete(type);
                                }
                            } else {
                                complete.complete2(type);
                            }
                        }

                        @Override
                        public void onVideoError() {
                            // A playback failure shows a toast. The completion callback is not
                            // called.
                            ToastUtils.showShortToast(context, "播放失败");
                        }

                        //奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称
                        @Override
                        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                            // The SDK's reward check is only logged. No reward is given here.
                            Log.i("视频广告", "verify:" + rewardVerify + " amount:" + rewardAmount +
                                    " name:" + rewardName);
                        }

                        @Override
                        public void onSkippedVideo() {
                            Log.i("视频广告", "rewardVideoAd has onSkippedVideo");
                        }
                    });
                    // Download events of the advertised app mostly show toasts. Idle and active
                    // events only change mHasShowDownloadActive.
                    mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                        @Override
                        public void onIdle() {
                            mHasShowDownloadActive = false;
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            // Keeps the flag true once any download progress has been reported.
                            if (!mHasShowDownloadActive) {
                                mHasShowDownloadActive = true;
                            }

                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            ToastUtils.showShortToast(context, "下载暂停，点击下载区域继续");

                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            ToastUtils.showShortToast(context, "下载失败，点击下载区域重新下载");

                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            ToastUtils.showShortToast(context, "下载完成，点击下载区域重新下载");

                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                            ToastUtils.showShortToast(context, "安装完成，点击下载区域打开");

                        }
                    });
                    //step5:在获取到广告后展示
                    mttRewardVideoAd.showRewardVideoAd(activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                }

            }

        });
    }

    /**
     * Completion listener: complete is called when type is 0, and complete2 for any other type.
     */
    public interface Complete {
        void complete(int type);

        void complete2(int type);

    }
}
