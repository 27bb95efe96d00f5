/*
 * Applies a chosen image or video path as the desktop wallpaper, the lock-screen source, or both,
 * depending on the shared WallpaperConstant.PREVIEW_TYPE. setWallPager picks the branch. Paths
 * containing "mp4" are treated as video and handed to VideoWallpaperService; other paths are read
 * into a bitmap for WallpaperManager. A lock-screen video first shows a dialog whose buttons
 * choose the silence flag. All lock-screen work then goes through setLocker, which stores the path
 * and flag in DB_Common only when overlay, whitelist and notification-listener access are all
 * held, and otherwise forwards everything to PhoneCallShowPermissionActivity. PREVIEW_TYPE must be
 * set before setWallPager is called.
 */
package com.dorvovik.wallpageproject.wallPager;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.sunfusheng.daemon.DaemonHolder;
import com.dorvovik.wallpageproject.R;
import com.dorvovik.wallpageproject.utils.ToastUtils;
import com.dorvovik.wallpageproject.view.ShowInfoDialog;
import com.dorvovik.wallpageproject.wallPager.db.DB_Common;

import ezy.assist.compat.SettingsCompat;

import java.io.IOException;

public class WallPagerSetting {
    private static WallPagerSetting manager;

    private WallPagerSetting() {
    }


    /**
     * The second null check inside the class lock stops two threads that both passed the first
     * check from each creating an instance.
     */
    public static WallPagerSetting getInstance() {
        if (manager == null) {
            synchronized (WallPagerSetting.class) {
                if (manager == null) {
                    manager = new WallPagerSetting();
                }
            }
        }
        return manager;
    }

    public void setWallPager(Context context, String location) {
        // This runs on every call, before the mode check, so the service is started even when
        // PREVIEW_TYPE matches none of the three modes.
        DaemonHolder.startService();
        if (WallpaperConstant.PREVIEW_TYPE == WallpaperConstant.DESKTOP) {
            // Video is detected by substring only, so any path containing "mp4" anywhere takes the
            // video branch.
            if (location.contains("mp4")) {
                VideoWallpaperService videoWallpaperService = new VideoWallpaperService();
                videoWallpaperService.setToWallPaper(context, location);
                VideoWallpaperService.setVoiceSilence(context);
            } else {
                WallpaperManager manager = WallpaperManager.getInstance(context);
                try {
                    // An IOException while reading the file shows the failure toast instead.
                    manager.setBitmap(BitmapUtils.getBitmapFromByte(BitmapUtils.image2Bytes(location)));
                    ToastUtils.showShortToast(context, "设置壁纸成功");
                } catch (IOException e) {
                    e.printStackTrace();
                    ToastUtils.showShortToast(context, "设置壁纸失败");
                }
            }
        } else if (WallpaperConstant.PREVIEW_TYPE == WallpaperConstant.LOCK_SCREEN) {
            // A null or empty path falls to setLocker as an image with silence on.
            if (!TextUtils.isEmpty(location) && location.contains("mp4")) {
                setVideoLocker(context, location, false);
            } else {
                setLocker(context, location, true, false);
            }
        } else if (WallpaperConstant.PREVIEW_TYPE == WallpaperConstant.DESKTOP_AND_LOCK_SCREEN) {
            if (!TextUtils.isEmpty(location) && location.contains("mp4")) {
                setVideoLocker(context, location, true);
            } else {
                setLocker(context, location, true, true);
            }
        }
    }

    /**
     * Returns as soon as the dialog is shown, and nothing is stored until a button is pressed. OK
     * saves the video with sound (isSilence false), cancel saves it silenced, and isBoth is passed
     * on unchanged.
     */
    private void setVideoLocker(final Context context, final String location, final boolean isBoth) {
        ShowInfoDialog dialog = new ShowInfoDialog(context, "锁屏提示", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                if (id == R.id.OkTv) {
                    setLocker(context, location, false, isBoth);
                } else if (id == R.id.cancelTv) {
                    setLocker(context, location, true, isBoth);
                }

            }
        });
        dialog.setDes("锁屏设定");
        dialog.show();
    }

    /**
     * Saves the lock-screen source only when every permission is held. Otherwise it opens the
     * permission screen with the path, the silence flag and isBoth, so the setting can be finished
     * there.
     */
    private void setLocker(Context context, String location, boolean isSilence, boolean isBoth) {
        // Both keys are written before any wallpaper change, so a later bitmap failure still
        // leaves the lock-screen path and flag saved.
        if (isGetAllPermission(context)) {


            DB_Common db_common = new DB_Common(context);
            db_common.add(WallpaperConstant.LOCKER_SCREEN_URL, location);
            // The flag is stored as the string "true" or "false", the same form as
            // WallpaperConstant.isSilence.
            db_common.add(WallpaperConstant.IS_SILENCE, isSilence ? "true" : "false");
            if (isBoth) {
                // The desktop half of the combined mode uses the same "mp4" test as setWallPager.
                if (location.contains("mp4")) {
                    VideoWallpaperService videoWallpaperService = new VideoWallpaperService();
                    videoWallpaperService.setToWallPaper(context, location);
                    VideoWallpaperService.setVoiceSilence(context);
                } else {
                    WallpaperManager manager = WallpaperManager.getInstance(context);
                    try {
                        manager.setBitmap(BitmapUtils.getBitmapFromByte(BitmapUtils.image2Bytes(location)));
                    } catch (IOException e) {
                        e.printStackTrace();
                        ToastUtils.showShortToast(context, "设置壁纸失败");
                        return;
                    }
                }
            }
            // Not reached when setting the desktop bitmap failed above.
            ToastUtils.showShortToast(context, "设置成功");

        } else {
            Intent intent = new Intent(context, PhoneCallShowPermissionActivity.class);
            intent.putExtra("localPath", location);
            intent.putExtra("isSilence", isSilence);
            intent.putExtra("isBoth", isBoth);
            // PERMISSION_TYPE_LOCKER, stored under the PERMISSION_TYPE extra, marks this request
            // as the lock-screen case.
            intent.putExtra(WallpaperConstant.PERMISSION_TYPE, WallpaperConstant.PERMISSION_TYPE_LOCKER);
            context.startActivity(intent);
        }
    }

    /**
     * 是否获得了所有权限
     */
    private boolean isGetAllPermission(Context context) {
        // All three checks must pass: overlay drawing is allowed, the stored ISGETWHITEPERMISSION
        // value is exactly "1" (a missing or any other value counts as not granted), and
        // notification-listener access is held.
        boolean showPhoneCall = SettingsCompat.canDrawOverlays(context);
        Log.i("权限showPhoneCall", showPhoneCall + "");
        DB_Common db_common = new DB_Common(context);
        String isWhite = db_common.get(WallpaperConstant.ISGETWHITEPERMISSION);
        boolean booleanWhite = false;
        if (isWhite != null && isWhite.equals("1")) {
            booleanWhite = true;
        }
        Log.i("权限isGetWhitePermission", booleanWhite + "");
        boolean notificationAccess = isNotificationAccess(context);
        Log.i("权限isNotificationAccess", notificationAccess + "");
        if (showPhoneCall && booleanWhite && notificationAccess)
            return true;
        return false;
    }

    private boolean isNotificationAccess(Context context) {
        // The secure setting lists enabled listener components in one string. A substring match on
        // this app's NotificationService class name counts as granted, and a null setting counts
        // as not granted.
        String enabledListeners =
                Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        if (enabledListeners != null && enabledListeners.contains(NotificationService.class.getName())) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isLiveWallpaperRunning(Context context, String packageName) {
        WallpaperManager manager = WallpaperManager.getInstance(context);
        // getWallpaperInfo returns null when the current wallpaper is not a live one, so a static
        // wallpaper yields false without comparing packages.
        WallpaperInfo info = manager.getWallpaperInfo();
        if (info != null) {
            return info.getPackageName().equals(packageName);
        }
        return false;
    }
}
