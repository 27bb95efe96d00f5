/*
 * Runs the main screen, where four bottom radio buttons swap fragments inside the content frame,
 * and it also handles app update prompts and installing the update. init registers a broadcast
 * receiver and sets the second tab's label and icon from the stored "isLogin" flag. It then opens
 * the first page, reports the device id when phone-state permission is already held, and requests
 * the version check. Each tab switch goes through getPage, which hides every fragment created so
 * far and then adds or shows one. EventBus subscribers refresh the tab after login, jump to a tab
 * when a daily-task string arrives, and install a downloaded APK. The version response arrives in
 * showSuccess, which builds the update dialog.
 */
package com.dorvovik.wallpageproject;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.dorvovik.wallpageproject.Presenter.Prestener;
import com.dorvovik.wallpageproject.activity.login.LoginActivity;
import com.dorvovik.wallpageproject.base.BaseActivity;
import com.dorvovik.wallpageproject.fragment.goldcoin.GoldcoinFragment;
import com.dorvovik.wallpageproject.fragment.home.HomeFragment;
import com.dorvovik.wallpageproject.fragment.make.MakeFragment;
import com.dorvovik.wallpageproject.fragment.mine.MineFragment;
import com.dorvovik.wallpageproject.fragment.pic.PicFragment;
import com.dorvovik.wallpageproject.net.ConfigConstant;
import com.dorvovik.wallpageproject.net.NetMethod;
import com.dorvovik.wallpageproject.utils.GsonUtil;
import com.dorvovik.wallpageproject.utils.SPUtils;
import com.dorvovik.wallpageproject.version.NewAppBean;
import com.dorvovik.wallpageproject.version.UpdataBean;
import com.dorvovik.wallpageproject.version.UpdateManager;
import com.dorvovik.wallpageproject.view.ShowInfoDialog;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity  implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.rg_menu)
    RadioGroup rgMenu;
    @BindView(R.id.wallpaperRb)
    RadioButton wallpaperRb;
    @BindView(R.id.content)
    FrameLayout content;
    /**
     * Each fragment field stays null until its tab is first opened, and both hide and getPage
     * treat null as "not yet added to the transaction".
     */
    private HomeFragment homeFragment;
    private PicFragment picFragment;
    private GoldcoinFragment goldcoinFragment;
    /**
     * Holds the last APK passed in by an update event, so onActivityResult can retry the install
     * after unknown-source permission is granted.
     */
    private File apkfile;
    @BindView(R.id.homePageRb)
    RadioButton homePageRb;
    @BindView(R.id.makeRb)
    RadioButton makeRb;
    @BindView(R.id.mineRb)
    RadioButton mineRb;
    private MakeFragment makeFragment;
    private MineFragment mineFragment;
    /**
     * Registered in init and unregistered in onDestroy, so the two calls must stay paired.
     */
    private CurrentUrlReceiver mCurrentUrlReceiver;
    @Prestener
    NetMethod netMethod;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }


    @Override
    protected void init(Bundle savedInstanceState) {

        // The receiver matches only this one action string.
        final IntentFilter filter = new IntentFilter("com.sswkj.wallpaper");
        mCurrentUrlReceiver = new CurrentUrlReceiver();
        registerReceiver(mCurrentUrlReceiver, filter);
        // When no flag is stored, the default false means the logged-out label and icon are used.
        boolean isLogin= SPUtils.get(MainActivity.this,"isLogin",false);
        // This label and icon block is repeated in login(), and both copies must be kept in step.
        if(isLogin){
            wallpaperRb.setText("赚金币");
            Drawable Pic_Drawable = getResources().getDrawable(R.drawable.bg_pic_seclecter);
            wallpaperRb.setCompoundDrawablesWithIntrinsicBounds(null,Pic_Drawable,null,null);
        }else {
            wallpaperRb.setText("热门");
            Drawable Pic_Drawable2 = getResources().getDrawable(R.drawable.bg_pic_seclecter2);
            wallpaperRb.setCompoundDrawablesWithIntrinsicBounds(null,Pic_Drawable2,null,null);
        }

        // Later taps go through the listener, but the first page is opened here by calling
        // getPage(0) directly.
        rgMenu.setOnCheckedChangeListener(this);
        getPage(0);

        // The device id is read and sent only if READ_PHONE_STATE is already granted, and no
        // permission request is made here. An empty id is skipped.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) ==
                PackageManager.PERMISSION_GRANTED) {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId = tm.getDeviceId();
            if(!TextUtils.isEmpty(deviceId)){
                Log.e("IMEI",deviceId );
                netMethod.NewDevice(deviceId);
            }
        }
        // A channel of "Unknown" is logged as channel 0; any other channel is logged as it is.
        String chanel = AnalyticsConfig.getChannel(this);
        if(chanel.equals("Unknown")){
            Log.e("渠道号","channel：0" );
        }else {
            Log.e("渠道号","channel："+chanel );
        }
        //请求检测新版本的方法
        netMethod.getVersion();

    }


    /**
     * Index 0 to 3 maps to home, second tab, make and mine. Any other value only hides all
     * fragments and commits, which leaves the frame showing nothing. commitAllowingStateLoss
     * avoids an exception when this runs after the state is saved, but such a change can be lost
     * on restore.
     */
    public void getPage(int i) {
        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();

        // Hiding first ensures that, after the commit, only the fragment picked below is visible.
        hide(mFragmentTransaction);
        switch (i) {
            case 0:
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    mFragmentTransaction.add(R.id.content, homeFragment);
                } else {
                    mFragmentTransaction.show(homeFragment);
                }
                break;

            case 1:
                // The flag is read at call time. For example, a logged-out first visit creates
                // PicFragment; after login the next visit creates GoldcoinFragment, and
                // PicFragment stays added but hidden by hide().
                boolean isLogin= SPUtils.get(MainActivity.this,"isLogin",false);
                if(isLogin){
                    if (goldcoinFragment == null) {
                        goldcoinFragment = new GoldcoinFragment();
                        mFragmentTransaction.add(R.id.content, goldcoinFragment);
                    } else {
                        mFragmentTransaction.show(goldcoinFragment);
                    }
                }else {
                    if (picFragment == null) {
                        picFragment = new PicFragment();
                        mFragmentTransaction.add(R.id.content, picFragment);
                    } else {
                        mFragmentTransaction.show(picFragment);
                    }
                }

                break;
            case 2:
                if (makeFragment == null) {
                    makeFragment = new MakeFragment();
                    mFragmentTransaction.add(R.id.content, makeFragment);
                } else {
                    mFragmentTransaction.show(makeFragment);
                }
                break;
            case 3:
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    mFragmentTransaction.add(R.id.content, mineFragment);
                } else {
                    mFragmentTransaction.show(mineFragment);
                }
                break;
        }
        mFragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Only queues hide operations on the given transaction and does not commit it, so the caller
     * must commit.
     */
    public void hide(FragmentTransaction fragmentTransaction){
        if(homeFragment != null){
            fragmentTransaction.hide(homeFragment);
        }
        if(picFragment != null){
            fragmentTransaction.hide(picFragment);
        }
        if(goldcoinFragment != null){
            fragmentTransaction.hide(goldcoinFragment);
        }
        if(makeFragment != null){
            fragmentTransaction.hide(makeFragment);
        }
        if(mineFragment != null){
            fragmentTransaction.hide(mineFragment);
        }
    }

    /**
     * Sends one analytics event for each tab before switching. Ids that don't match any of the
     * four buttons are ignored.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.homePageRb:

                MobclickAgent.onEvent(MainActivity.this, "tab_1.0.0_1");

                getPage(0);
                break;
            case R.id.wallpaperRb:
                MobclickAgent.onEvent(MainActivity.this, "tab_1.0.0_2");
                getPage(1);
                break;
            case R.id.makeRb:

                MobclickAgent.onEvent(MainActivity.this, "tab_1.0.0_3");

                getPage(2);
                break;
            case R.id.mineRb:

                MobclickAgent.onEvent(MainActivity.this, "tab_1.0.0_4");
                getPage(3);
                break;
        }
    }

    /**
     * The LoginActivity payload only acts as a signal, and a null one is ignored. This re-applies
     * the second tab's label and icon but leaves the shown fragment alone. The next getPage(1)
     * picks the goldcoin or pic fragment from the flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void login(LoginActivity loginActivity) {
        if(loginActivity == null)return;
        boolean isLogin= SPUtils.get(MainActivity.this,"isLogin",false);
        if(isLogin){
            wallpaperRb.setText("赚金币");
            Drawable Pic_Drawable = getResources().getDrawable(R.drawable.bg_pic_seclecter);
            wallpaperRb.setCompoundDrawablesWithIntrinsicBounds(null,Pic_Drawable,null,null);
        }else {
            wallpaperRb.setText("热门");
            Drawable Pic_Drawable2 = getResources().getDrawable(R.drawable.bg_pic_seclecter2);
            wallpaperRb.setCompoundDrawablesWithIntrinsicBounds(null,Pic_Drawable2,null,null);
        }
    }


    /**
     * Only the two known task strings switch tabs; any other string is ignored. Checking a button
     * in the group also fires onCheckedChanged, which logs that tab's event and opens the page,
     * and the explicit getPage call then shows the same fragment again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Daily(String daily) {
        switch (daily){
            case "每日任务-首页":
                homePageRb.setChecked(true);
                wallpaperRb.setChecked(false);
                makeRb.setChecked(false);
                mineRb.setChecked(false);
                getPage(0);
                break;
            case "每日任务-制作":
                homePageRb.setChecked(false);
                wallpaperRb.setChecked(false);
                makeRb.setChecked(true);
                mineRb.setChecked(false);
                getPage(2);
                break;
            default:
                break;
        }
    }

    /**
     * The file is kept in apkfile before installing, so a later permission grant can reuse it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(UpdataBean update) {
        apkfile  =update.getApkfile();
        installApk(apkfile);
    }
    /**
     * From API 24 (N), a FileProvider content URI is used, and its authority must match the
     * provider declared for the app; read permission is granted with it. Below N, a plain file URI
     * is used. NEW_TASK lets the installer run as its own task.
     */
    private void installApk(File apkfile) {
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri apkUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            apkUri = FileProvider.getUriForFile(this, "com.dorvovik.wallpageproject.FileProvider", apkfile);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // If installs from this app aren't allowed on API 26 (O) and up, the settings screen
            // opens and the method returns early. The install then resumes in onActivityResult.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                boolean hasInstallPermission = getPackageManager().canRequestPackageInstalls();
                if (!hasInstallPermission) {
                    startInstallPermissionSettingActivity();
                    return;
                }
            }
        } else {
            apkUri = Uri.fromFile(apkfile);
        }
        install.setDataAndType(apkUri, "application/vnd.android.package-archive");
        startActivity(install);
    }

    /**
     * Request code 1 is the value onActivityResult checks for.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The install is retried only for request code 1 when a file is known and the permission
        // is now granted. Otherwise returning from settings does nothing.
        if (requestCode == 1 && apkfile != null && getPackageManager().canRequestPackageInstalls()) {
            installApk(apkfile);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in init.
        unregisterReceiver(mCurrentUrlReceiver);
    }

    class CurrentUrlReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {

        }
    }
    /**
     * Handles only the NEW_APP response, which is JSON parsed into NewAppBean. A missing bean or
     * missing data stops here, and the dialog appears only when isNewApp is 1.
     */
    @Override
    public void showSuccess(Object data, int tar) {
        super.showSuccess(data, tar);
        if (tar == ConfigConstant.Login.NEW_APP) {
            //检测新版本的返回
            final NewAppBean newAppBean = GsonUtil.GsonToBean(data.toString(), NewAppBean.class);
            if (newAppBean == null || newAppBean.getData() == null) return;
            if (newAppBean != null && newAppBean.getData() != null && newAppBean.getData().getIsNewApp() == 1) {
                //需要更新app
                final ShowInfoDialog dialog = new ShowInfoDialog(this, "版本更新", view -> {
                    // Only the OK button is handled here. A missing updateApp or an empty link
                    // returns without downloading; otherwise UpdateManager downloads from the link
                    // with setCancel(false).
                    if (view.getId() == R.id.OkTv) {
                        if (newAppBean.getData().getUpdateApp() == null || TextUtils.isEmpty(newAppBean.getData().getUpdateApp().getLinkUrl()))
                            return;
                        UpdateManager manager = new UpdateManager(MainActivity.this);
                        manager.setCancel(false);
                        manager.showDownloadDialog(newAppBean.getData().getUpdateApp().getLinkUrl());
                    }
                });
                if (newAppBean.getData().getUpdateApp() != null) {
                    dialog.setDes(newAppBean.getData().getUpdateApp().getTips());
                }
                dialog.setSubmitInfo("立即更新");
                // For example, isForce 1 hides the cancel button, while isForce 0 or a missing
                // updateApp shows it with its label.
                if (newAppBean.getData().getUpdateApp() == null || newAppBean.getData().getUpdateApp().getIsForce() != 1) {
                    dialog.setCancelInfo("暂不更新");
                } else {
                    dialog.setCancelVis(false);
                }
                dialog.show();
            }
        }
    }
}
