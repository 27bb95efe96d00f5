/*
 * Sets up the ad SDK on the first init call, using an app id and the app's name. Later init calls
 * skip the SDK, and get returns the SDK's ad manager.
 */
package com.dorvovik.wallpageproject.ad;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.dorvovik.wallpageproject.R;

/**
 * Starts the Pangle ad SDK once and hands out its manager.
 */
public class TTAdManagerHolder {

    /**
     * Set after the first setup, so later init calls do not repeat it.
     */
    private static boolean sInit;

    public static void init(Context context) {
        if (!sInit) {
            TTAdSdk.init(context, new TTAdConfig.Builder()
                    .appId("YOUR_AD_APP_ID")
                    .appName(context.getString(R.string.app_name))
                    .build());
            sInit = true;
        }
    }

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }
}
