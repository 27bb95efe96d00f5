/*
 * Reports whether the device is online, through one shared instance that holds no state.
 */
package com.dorvovik.wallpageproject.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtils {

    private static final NetUtils instance = new NetUtils();

    public static NetUtils getInstance() {
        return instance;
    }

    /**
     * True when the active network is connected.
     */
    public boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService may return null, and getActiveNetworkInfo is null with no network; both
        // cases read as offline instead of throwing.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
