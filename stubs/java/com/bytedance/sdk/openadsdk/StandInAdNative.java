// Stand-in for Pangle's ad loader: no splash, feed, express or draw ad is filled (onError); a reward video loads and, when
// shown, reports show, complete, reward verified and close at once. All on the main thread.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

class StandInAdNative implements TTAdNative {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final int NO_FILL = 20001;
    private static final String NO_FILL_MSG = "暂无广告";

    /**
     * The timeout is ignored and onTimeout is never called; Pangle's SDK calls onTimeout when
     * loading takes longer than the timeout.
     */
    @Override
    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
        MAIN.post(() -> listener.onError(NO_FILL, NO_FILL_MSG));
    }

    @Override
    public void loadDrawFeedAd(AdSlot adSlot, DrawFeedAdListener listener) {
        MAIN.post(() -> listener.onError(NO_FILL, NO_FILL_MSG));
    }

    @Override
    public void loadFeedAd(AdSlot adSlot, FeedAdListener listener) {
        MAIN.post(() -> listener.onError(NO_FILL, NO_FILL_MSG));
    }

    @Override
    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        MAIN.post(() -> listener.onError(NO_FILL, NO_FILL_MSG));
    }

    @Override
    public void loadRewardVideoAd(final AdSlot adSlot, RewardVideoAdListener listener) {
        TTRewardVideoAd ad = new TTRewardVideoAd() {
            private RewardAdInteractionListener l;

            @Override
            public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
                l = listener;
            }

            @Override
            public void setDownloadListener(TTAppDownloadListener listener) {
            }

            // The activity and scene arguments are ignored; Pangle's SDK plays the video on its
            // own screen, started from the given activity.
            @Override
            public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String customScene) {
                MAIN.post(() -> {
                    if (l != null) {
                        l.onAdShow();
                        l.onVideoComplete();
                        l.onRewardVerify(true, adSlot.rewardAmount, adSlot.rewardName);
                        l.onAdClose();
                    }
                });
            }
        };
        MAIN.post(() -> {
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
        });
    }
}
