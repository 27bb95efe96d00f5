// Stands in for Pangle's TTNativeExpressAd (never filled by the stand-in).
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTNativeExpressAd {

    void render();

    View getExpressAdView();

    void destroy();
}
