// Stands in for Pangle's TTAdManager: hands out the stand-in ad loader; asks for no permissions.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new StandInAdNative();
    }

    public void requestPermissionIfNecessary(Context context) {
    }
}
