/*
 * Walks the user through the permissions needed before a chosen video or image is saved as a
 * call-screen or lock-screen wallpaper, showing each as a button or a check mark. init reads the
 * mode and media paths from the launching Intent and the stored self-start answer, lays out the
 * rows, then queries live permission state, which onResume repeats after each trip to system
 * settings. Clicks open the matching settings screen; the settings result shows a dialog whose
 * answer is stored and read back on the next launch. tv_set saves the choice and finishes only
 * when isGetAllPermission passes.
 */
package com.dorvovik.wallpageproject.wallPager;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorvovik.wallpageproject.R;
import com.dorvovik.wallpageproject.base.BaseActivity;
import com.dorvovik.wallpageproject.utils.AppManager;
import com.dorvovik.wallpageproject.utils.PermissionUtils;
import com.dorvovik.wallpageproject.utils.ToastUtils;
import com.dorvovik.wallpageproject.view.ShowInfoDialog;
import com.dorvovik.wallpageproject.wallPager.db.DB_Common;

import ezy.assist.compat.SettingsCompat;

import java.io.IOException;
import java.lang.reflect.Field;

public class PhoneCallShowPermissionActivity extends BaseActivity {
    @BindView(R.id.tv_btn_video)
    TextView tvBtnVideo;
    @BindView(R.id.tv_btn_video_yes)
    ImageView tvBtnVideoYes;
    @BindView(R.id.tv_btn_bell)
    TextView tvBtnBell;
    @BindView(R.id.tv_btn_bell_yes)
    ImageView tvBtnBellYes;
    @BindView(R.id.tv_btn_notify)
    TextView tvBtnNotify;
    @BindView(R.id.tv_btn_notify_yes)
    ImageView tvBtnNotifyYes;
    @BindView(R.id.tv_btn_self_start)
    TextView tvBtnSelfStart;
    @BindView(R.id.tv_btn_self_start_yes)
    ImageView tvBtnSelfStartYes;
    @BindView(R.id.tv_set)
    TextView tvSet;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    /**
     * Request code matched in onRequestPermissionsResult; only the tv_btn_notify click passes it.
     */
    private final int CODE_READCONSTACTS = 0X1212;
    /**
     * True only when the Intent's PERMISSION_TYPE is PERMISSION_TYPE_PHONE; every other value,
     * null included, gives the lock-screen layout and save path.
     */
    private boolean permissionTypePhone = false;              //是否是拨号壁纸
    /**
     * Loaded in initObject from the stored "isGetWhitePermission" value ("1" means true) and
     * changed only by the self-start dialog, since the system offers no check for this setting.
     */
    private boolean isGetWhitePermission = false;       //是否已开启自启动权限
    private boolean showPhoneCall;  //电话屏幕显示权限
    private boolean incomingNotify;         //来电通知权限
    private boolean silence = true;    //是否静音
    private String videoUrl;
    private String imageUrl;

    /**
     * Each of the four arrays holds the same storage write/read pair; they are passed to separate
     * checkPermissionArray calls with different request codes.
     */
    private String[] permissionArray = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private String[] permissionArray1 = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private String[] permissionArray2 = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private String[] permissionArray3 = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};


    @Override
    public int getLayoutId() {
        return R.layout.activity_phone_permision;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Order matters: the mode flag must be set before initView picks a layout, and
        // queryForPermissionsObtained runs last so live permission state overrides the defaults
        // initView sets.
        initObject();
        initView();
        queryForPermissionsObtained();
    }

    /*
    * 初始化一些成员变量
    * */
    private void initObject() {
        String permissionType = getIntent().getStringExtra("PERMISSION_TYPE");
        if (null == permissionType) {
            permissionType = "";
        }
        // Phone mode keeps both URLs non-null, turning a missing extra into "" so they can be
        // stored as-is. Lock-screen mode takes the path from "localPath" and muting from
        // "isSilence", defaulting to muted.
        if (permissionType.equals("PERMISSION_TYPE_PHONE")) {
            permissionTypePhone = true;
            videoUrl = getIntent().getStringExtra("videoUrl");
            imageUrl = getIntent().getStringExtra("imageUrl");
            if (null == videoUrl) {
                videoUrl = "";
            }
            if (null == imageUrl) {
                imageUrl = "";
            }
        } else if (permissionType.equals("PERMISSION_TYPE_LOCKER")) {
            permissionTypePhone = false;
            videoUrl = getIntent().getStringExtra("localPath");
            silence = getIntent().getBooleanExtra("isSilence", true);
        }
        DB_Common db_common = new DB_Common(PhoneCallShowPermissionActivity.this);
        String permissionStatus = db_common.get("isGetWhitePermission");
        // Any stored value other than "1", or no value, counts as not granted.
        if (null != permissionStatus && permissionStatus.equals("1"))
            isGetWhitePermission = true;
        else
            isGetWhitePermission = false;
    }

    /*
    * 更新界面展示效果
    * */
    private void initView() {
        if (permissionTypePhone) {
            // Phone mode shows all four rows. The lock-screen layout hides the notify row, and
            // updateView never shows it again because it only touches that row in phone mode.
            showAll(isGetWhitePermission);
        } else {
            onlyShowQiDongPermission(isGetWhitePermission);
        }
    }

    /*
    * 显示所有项
    * */
    private void showAll(boolean isGetWhitePermission) {
        // The video, bell and notify rows start as unchecked buttons here; updateView switches
        // each to its check mark once the live query runs.
        tvBtnVideo.setVisibility(View.VISIBLE);
        tvBtnVideoYes.setVisibility(View.GONE);
        tvBtnBell.setVisibility(View.VISIBLE);
        tvBtnBellYes.setVisibility(View.GONE);
        tvBtnNotify.setVisibility(View.VISIBLE);
        tvBtnNotifyYes.setVisibility(View.GONE);
        tvBtnSelfStart.setVisibility(isGetWhitePermission ? View.GONE : View.VISIBLE);
        tvBtnSelfStartYes.setVisibility(!isGetWhitePermission ? View.GONE : View.VISIBLE);

    }

    /*
    * 不显示来电通知项，按自启动权限更新显示
    * */
    private void onlyShowQiDongPermission(boolean isGetWhitePermission) {
        tvBtnVideo.setVisibility(View.VISIBLE);
        tvBtnVideoYes.setVisibility(View.GONE);
        tvBtnBell.setVisibility(isNotificationAccess() ? View.GONE : View.VISIBLE);
        tvBtnBellYes.setVisibility(isNotificationAccess() ? View.VISIBLE : View.GONE);
        tvBtnNotify.setVisibility(View.GONE);
        tvBtnNotifyYes.setVisibility(View.GONE);
        tvBtnSelfStart.setVisibility(isGetWhitePermission ? View.GONE : View.VISIBLE);
        tvBtnSelfStartYes.setVisibility(!isGetWhitePermission ? View.GONE : View.VISIBLE);
    }

    /*
    * 查询权限获取结果
    * */
    private void queryForPermissionsObtained() {
        // Overlay permission drives the video row. incomingNotify is the storage-pair check and
        // drives the notify row, which only phone mode uses.
        showPhoneCall = SettingsCompat.canDrawOverlays(PhoneCallShowPermissionActivity.this);
        incomingNotify = PermissionUtils.checkPermissionArray(PhoneCallShowPermissionActivity.this, permissionArray, 16);
        updateView();
    }

    /*
    * 更新界面展示
    * */
    private void updateView() {
        // Each row shows exactly one of its button or its check mark, never both.
        if (showPhoneCall) {
            tvBtnVideo.setVisibility(View.GONE);
            tvBtnVideoYes.setVisibility(View.VISIBLE);
        } else {
            tvBtnVideo.setVisibility(View.VISIBLE);
            tvBtnVideoYes.setVisibility(View.GONE);
        }
        if (permissionTypePhone) {
            if (incomingNotify) {
                tvBtnNotify.setVisibility(View.GONE);
                tvBtnNotifyYes.setVisibility(View.VISIBLE);
            } else {
                tvBtnNotify.setVisibility(View.VISIBLE);
                tvBtnNotifyYes.setVisibility(View.GONE);
            }
        }
        if (isNotificationAccess()) {
            tvBtnBell.setVisibility(View.GONE);
            tvBtnBellYes.setVisibility(View.VISIBLE);
        } else {
            tvBtnBell.setVisibility(View.VISIBLE);
            tvBtnBellYes.setVisibility(View.GONE);
        }
    }

    /**
     * 打开悬浮狂界面
     */
    public void openDrawOverlaySettings() {
        // On M and above the overlay settings action is read from Settings by reflection and
        // opened for this package. Any failure, such as a missing field or no matching activity,
        // ends in a toast asking the user to find the setting by hand. Older releases go through
        // SettingsCompat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Class clazz = Settings.class;
                Field field = clazz.getDeclaredField("ACTION_MANAGE_OVERLAY_PERMISSION");

                Intent intent = new Intent(field.get(null).toString());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            } catch (Exception e) {
                ToastUtils.showShortToast(this, "请在悬浮窗管理中打开权限");
            }
        } else {
            SettingsCompat.manageDrawOverlays(this);
        }

    }

    /**
     * 判断服务是否开启
     */
    public boolean isServiceRunning(Class<?> c) {
        // Compares class names against every running service the ActivityManager returns; a null
        // manager or no match gives false.
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (null == manager) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (c.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否获得了所有权限
     */
    private boolean isGetAllPermission() {
        // Gate for tv_set. Overlay plus the stored self-start answer are always required; phone
        // mode also needs the storage pair, lock-screen mode the notification access.
        boolean isGetPermission = SettingsCompat.canDrawOverlays(this);
        if (permissionTypePhone) {
            boolean isGetPermission1 = PermissionUtils.checkPermissionArray(this, permissionArray3, 1000);
            return isGetPermission && isGetPermission1 && isGetWhitePermission;
        }
        return isGetPermission && isGetWhitePermission && isNotificationAccess();
    }


    /**
     * 进去来去通知页
     */
    private boolean gotoNotificationAccessSetting(Context mContext) {
        // Tries the standard notification-listener settings action first. If no activity handles
        // it, an explicit Settings component with a fragment extra is tried. Returns true once a
        // start call succeeds and false if both fail; the click handler ignores the result.
        try {//跳转到通知监听设置页面
            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {//找不到时改为直接打开系统设置中的通知使用权页面
            try {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ComponentName cn = new ComponentName("com.android.settings", "com.android.settings.Settings$NotificationAccessSettingsActivity");
                intent.setComponent(cn);
                intent.putExtra(":settings:show_fragment", "NotificationAccessSettings");
                startActivity(intent);
                return true;
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return false;
    }

    /*
     *  是否启用了通知权限
     * */
    private boolean isNotificationAccess() {
        //此处有判断是否开启通知栏使用权限，返回boolean
        String enabledListeners = Settings.Secure.getString(getContentResolver(),
                "enabled_notification_listeners");
        // The secure setting lists enabled listeners, so a null value means none are enabled. The
        // class name is found by substring match anywhere in that list.
        if (enabledListeners == null || !enabledListeners.contains(NotificationService.class.getName())) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads overlay, storage and listener state so rows update after the user returns from
        // a settings screen. The self-start row is not re-read here; it changes only through the
        // dialog.
        queryForPermissionsObtained();
    }

    @SuppressLint("HandlerLeak")
    @OnClick({R.id.tv_btn_video, R.id.tv_btn_bell, R.id.tv_btn_notify,
            R.id.tv_btn_self_start, R.id.tv_btn_self_start_yes, R.id.tv_set, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_btn_video:
                // Each button does nothing when its permission is already granted.
                if (!showPhoneCall) {
                    //打开悬浮狂界面
                    openDrawOverlaySettings();
                }
                break;
            case R.id.tv_btn_bell:
                if (!isNotificationAccess()) {
                    gotoNotificationAccessSetting(this);
                }
                break;
            case R.id.tv_btn_notify:
                if (!PermissionUtils.checkPermissionArray(this, permissionArray1, 100)) {
                    // The first check uses request code 100, which onRequestPermissionsResult does
                    // not handle. Only the second call, made when the first reports missing
                    // permissions, uses CODE_READCONSTACTS, whose result refreshes the rows.
                    PermissionUtils.checkPermissionArray(this, permissionArray2, CODE_READCONSTACTS);
                }
                break;
            case R.id.tv_btn_self_start:
            case R.id.tv_btn_self_start_yes:
                // Self-start settings open only once overlay permission is granted; otherwise the
                // overlay screen opens first. The check-mark image is clickable too, so the user
                // can revisit the setting.
                if (showPhoneCall) {
                    UWhiteListSetting.enterWhiteListSetting(PhoneCallShowPermissionActivity.this);
                } else {
                    openDrawOverlaySettings();
                }
                break;
            case R.id.tv_set:
                // Returns without saving or finishing, so the user stays on this screen until
                // every required row passes.
                if (!isGetAllPermission()) {
                    ToastUtils.showShortToast(PhoneCallShowPermissionActivity.this, "开启全部权限才能使用哦!");
                    return;
                }
                if (permissionTypePhone) {
                    // Phone mode only stores the two URLs in DB_Common; nothing here sets a
                    // wallpaper.
                    DB_Common db_common = new DB_Common(PhoneCallShowPermissionActivity.this);
                    db_common.add("callShowVideoUrl", videoUrl);
                    db_common.add("callShowImageUrl", imageUrl);
                    ToastUtils.showShortToast(PhoneCallShowPermissionActivity.this, "设置成功");
                } else {
                    DB_Common db_common = new DB_Common(PhoneCallShowPermissionActivity.this);
                    db_common.add("lockerScreenVideoUrl", videoUrl);
                    // Muting is stored as the string "true" or "false", not as a boolean.
                    db_common.add(WallpaperConstant.IS_SILENCE, silence ? "true" : "false");
                    // When both were chosen, a path containing "mp4" is set as a live video
                    // wallpaper and anything else is decoded to a bitmap and set as the static
                    // wallpaper. An IOException shows the failure toast and the screen stays open.
                    boolean isBoth = getIntent().getBooleanExtra("isBoth", false);
                    if (isBoth && videoUrl.contains("mp4")) {
                        new VideoWallpaperService().setToWallPaper(this, videoUrl);
                        VideoWallpaperService.setVoiceSilence(PhoneCallShowPermissionActivity.this);   //是否静音
                    } else if (isBoth) {
                        WallpaperManager mWallManager = WallpaperManager.getInstance(this);
                        try {
                            mWallManager.setBitmap(BitmapUtils.getBitmapFromByte(BitmapUtils.image2Bytes(videoUrl)));
                        } catch (IOException e) {
                            e.printStackTrace();
                            ToastUtils.showShortToast(PhoneCallShowPermissionActivity.this, "设置壁纸失败");
                            break;
                        }
                    }
                    // The success toast appears only when this app's live wallpaper is running, so
                    // a static image set above does not show it. finish still runs either way.
                    if (WallPagerSetting.getInstance().isLiveWallpaperRunning(this, getPackageName())) {
                        ToastUtils.showShortToast(PhoneCallShowPermissionActivity.this, "设置壁纸成功");
                    }
                }
                finish();
                break;
            case R.id.iv_back:
                // Closes this screen through AppManager by class rather than calling finish
                // directly.
                AppManager.getInstance().finishSingleActivityByClass(PhoneCallShowPermissionActivity.class);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for RESULT_DEFAULT_DIALER are ignored. Only RESULT_WHITELISTSETTING opens the
        // self-start dialog, because the answer comes from the user, not the system.
        if (requestCode == WallpaperConstant.RESULT_DEFAULT_DIALER) {
        } else if (requestCode == WallpaperConstant.RESULT_WHITELISTSETTING) {
            // 询问用户是否已开启自启动权限
            final ShowInfoDialog showInfoDialog = new ShowInfoDialog(PhoneCallShowPermissionActivity.this, "提示", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (view.getId() == R.id.cancelTv) {
                        // Cancel records "0" and OK records "1"; both update the self-start row at
                        // once, and initObject reads the stored value on the next launch.
                        tvBtnSelfStartYes.setVisibility(View.GONE);
                        tvBtnSelfStart.setVisibility(View.VISIBLE);
                        isGetWhitePermission = false;
                        DB_Common db_common = new DB_Common(PhoneCallShowPermissionActivity.this);
                        db_common.add("isGetWhitePermission", "0");
                    } else if (view.getId() == R.id.OkTv) {
                        tvBtnSelfStartYes.setVisibility(View.VISIBLE);
                        tvBtnSelfStart.setVisibility(View.GONE);
                        isGetWhitePermission = true;
                        DB_Common db_common = new DB_Common(PhoneCallShowPermissionActivity.this);
                        db_common.add("isGetWhitePermission", "1");
                    }
                }
            });
            showInfoDialog.setDes("已经开启自启动权限吗？");
            showInfoDialog.setCancelInfo("暂未开启");
            showInfoDialog.setSubmitInfo("已经开启");
            showInfoDialog.show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case CODE_READCONSTACTS:
                // Only the first result is checked. Granting it re-runs the full query; denial
                // only shows a toast and leaves the rows as they are.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    queryForPermissionsObtained();
                } else {
                    ToastUtils.showShortToast(PhoneCallShowPermissionActivity.this, "权限被拒绝，设置壁纸功能无法使用");
                }
                break;
        }
    }
}
