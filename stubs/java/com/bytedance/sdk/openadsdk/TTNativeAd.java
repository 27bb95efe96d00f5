// Stands in for Pangle's TTNativeAd (never filled by the stand-in).
package com.bytedance.sdk.openadsdk;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pangle's TTNativeAd has more members, such as getIcon and getImageMode.
 */
public interface TTNativeAd {

    String getTitle();

    String getDescription();

    String getButtonText();

    String getSource();

    Bitmap getAdLogo();

    List<TTImage> getImageList();

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                    AdInteractionListener listener);

    interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
