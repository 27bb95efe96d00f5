// Stands in for Umeng's AnalyticsConfig: the channel is the UMENG_CHANNEL meta-data of the manifest, else "Unknown".
package com.umeng.analytics;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class AnalyticsConfig {

    public static String getChannel(Context context) {
        try {
            Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            Object channel = meta == null ? null : meta.get("UMENG_CHANNEL");
            return channel == null ? "Unknown" : channel.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "Unknown";
        }
    }
}
