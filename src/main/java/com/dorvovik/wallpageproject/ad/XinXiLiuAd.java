/*
 * Loads one kind of feed ad, chosen by the constructor used. With the container constructor,
 * loadExpressAd requests express ads and adds the first ad's view to the container. The click-area
 * constructor leaves container null, so loadExpressAd requests native feed ads instead, binds the
 * first one to the click area and passes it to the Information receiver. The express size must be
 * set through the two setters before loading. onDestroyView releases the previous express ad
 * before a new one is added.
 */
package com.dorvovik.wallpageproject.ad;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.Collections;
import java.util.List;

/**
 * 信息流广告: with a container, an express ad rendered into it; with a click area, a native feed ad
 * handed to Information, which shows it in its own views.
 */
public class XinXiLiuAd {

    private static final String TAG = "信息流广告";
    private final TTAdNative mTTAdNative;
    /**
     * Non-null only with the first constructor; whether it is null selects the express path or the
     * native path.
     */
    private ViewGroup container;
    private RelativeLayout clickArea;
    /**
     * Number of ads requested; the first constructor keeps 1. Only the first ad returned is used.
     */
    private int adCount = 1;
    /**
     * Receives the native feed ad; if it is not set, loaded ads are dropped.
     */
    private Information information;
    /**
     * The express ad now shown in the container, kept so it can be destroyed before the next one.
     */
    private TTNativeExpressAd expressAd;
    private float expressViewWidth;
    private float expressViewHeight;

    public XinXiLiuAd(Context context, ViewGroup container, TTAdNative ttAdNative) {
        this.container = container;
        this.mTTAdNative = ttAdNative;
    }

    /**
     * container stays null here, so loadExpressAd takes the native feed path.
     */
    public XinXiLiuAd(Context context, TTAdNative ttAdNative, int adCount, RelativeLayout clickArea) {
        this.mTTAdNative = ttAdNative;
        this.adCount = adCount;
        this.clickArea = clickArea;
    }

    public void setInformation(Information information) {
        this.information = information;
    }

    /**
     * In dp; a height of 0 lets the express ad choose its own.
     */
    public void setExpressViewWidth(float width) {
        expressViewWidth = width;
    }

    public void setExpressViewHeight(float height) {
        expressViewHeight = height;
    }

    public void loadExpressAd(String codeId) {
        AdSlot.Builder slot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(adCount)
                .setImageAcceptedSize(640, 320);
        if (container == null) {
            mTTAdNative.loadFeedAd(slot.build(), new TTAdNative.FeedAdListener() {
                @Override
                public void onError(int code, String message) {
                    // Load failures are only logged, and nothing is shown.
                    Log.e(TAG, code + " " + message);
                }

                @Override
                public void onFeedAdLoad(List<TTFeedAd> ads) {
                    // Nothing happens when no ad came back or no Information receiver is set.
                    if (ads == null || ads.isEmpty() || information == null) {
                        return;
                    }
                    // The same single view serves as container, click views and creative views.
                    List<View> views = Collections.singletonList(clickArea);
                    ads.get(0).registerViewForInteraction(clickArea, views, views, new TTNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, TTNativeAd ad) {
                        }

                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd ad) {
                        }

                        @Override
                        public void onAdShow(TTNativeAd ad) {
                        }
                    });
                    // Handed over after registration, so the receiver gets an ad already bound to
                    // the click area.
                    information.InformationBean(ads.get(0));
                }
            });
            return;
        }
        // The express size is added only on this path, from the values given to the two setters.
        mTTAdNative.loadNativeExpressAd(slot.setExpressViewAcceptedSize(expressViewWidth, expressViewHeight).build(),
                new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        Log.e(TAG, code + " " + message);
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        if (ads == null || ads.isEmpty()) {
                            return;
                        }
                        // Clears the previous ad and every view in the container, so repeated
                        // loads show one ad at a time.
                        onDestroyView();
                        expressAd = ads.get(0);
                        expressAd.render();
                        container.addView(expressAd.getExpressAdView());
                    }
                });
    }

    /**
     * Drops the shown express ad.
     */
    public void onDestroyView() {
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
        // container is null with the click-area constructor, so only the ad is released there.
        if (container != null) {
            container.removeAllViews();
        }
    }

    /**
     * Receiver for the native feed path.
     */
    public interface Information {
        void InformationBean(TTFeedAd ad);
    }
}
