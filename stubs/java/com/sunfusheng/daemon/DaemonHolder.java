// Stands in for the daemon library's DaemonHolder: remembers the heartbeat service and starts it.
package com.sunfusheng.daemon;

import android.content.Context;
import android.content.Intent;

public class DaemonHolder {
    private static Context context;
    private static Class<? extends AbsHeartBeatService> service;

    public static void init(Context ctx, Class<? extends AbsHeartBeatService> serviceClass) {
        context = ctx.getApplicationContext();
        service = serviceClass;
        startService();
    }

    public static void startService() {
        if (context != null) {
            context.startService(new Intent(context, service));
        }
    }
}
