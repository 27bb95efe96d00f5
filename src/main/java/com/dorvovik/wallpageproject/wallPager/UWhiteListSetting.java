/*
 * Tries a fixed list of vendor auto-start settings screens in order and opens the first one that
 * both resolves and starts. If none does, it opens this app's system details screen. Each screen
 * is started for result with RESULT_WHITELISTSETTING, so the calling activity's onActivityResult
 * is called when the user comes back.
 */
package com.dorvovik.wallpageproject.wallPager;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the phone maker's auto-start (white list) screen, or the app's details screen when none is found.
 */
public class UWhiteListSetting {
    /**
     * Flat array of package and activity class pairs, read two at a time, so its length must stay
     * even; when several pairs exist on one phone, the earlier pair wins.
     */
    private static final String[] COMPONENTS = {
            "com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity",
            "com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity",
            "com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity",
            "com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity",
            "com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity",
            "com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity",
            "com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.BgStartUpManager",
            "com.meizu.safe", "com.meizu.safe.permission.SmartBGActivity",
            "com.samsung.android.sm_cn", "com.samsung.android.sm.ui.ram.AutoRunActivity",
            "com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"};

    public static void enterWhiteListSetting(Activity activity) {
        // i steps by 2: i=0 takes the first package and its activity, i=2 the next pair.
        for (int i = 0; i < COMPONENTS.length; i += 2) {
            Intent intent = new Intent().setComponent(new ComponentName(COMPONENTS[i], COMPONENTS[i + 1]));
            if (start(activity, intent)) {
                return;
            }
        }
        // Its result is ignored; if even this screen fails, nothing opens and nothing is reported.
        start(activity, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName())));
    }

    private static boolean start(Activity activity, Intent intent) {
        // Components not installed on this phone are skipped without trying to start them.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        try {
            activity.startActivityForResult(intent, WallpaperConstant.RESULT_WHITELISTSETTING);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
