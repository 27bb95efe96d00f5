// Stands in for Pangle's TTFeedAd (never filled by the stand-in).
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTFeedAd extends TTNativeAd {
    View getAdView();
}
