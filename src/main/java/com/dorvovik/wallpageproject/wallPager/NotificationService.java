package com.dorvovik.wallpageproject.wallPager;

import android.service.notification.NotificationListenerService;

import com.sunfusheng.daemon.DaemonHolder;

/**
 * Notification listener the lock screen needs access for; while the system keeps it bound the heart-beat service is kept running.
 */
public class NotificationService extends NotificationListenerService {

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        DaemonHolder.startService();
    }
}
