/*
 * Application class that keeps a static reference to itself and starts the app's libraries once
 * per process. These are the HTTP layer backed by OkGoRequest, screen adaptation, a daemon using
 * HeartBeatService, and the TTAdManagerHolder, FoxSDK and UMConfigure analytics setups.
 * attachBaseContext initializes JLibrary before onCreate runs.
 */
package com.dorvovik.wallpageproject.base;

import android.content.Context;
import android.content.res.Configuration;
import android.support.multidex.MultiDexApplication;

import com.bun.miitmdid.core.JLibrary;
import com.lechuan.midunovel.view.FoxSDK;
import com.sunfusheng.daemon.DaemonHolder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.yatoooon.screenadaptation.ScreenAdapterTools;
import com.dorvovik.wallpageproject.ad.TTAdManagerHolder;
import com.dorvovik.wallpageproject.net.HttpRequestPresenter;
import com.dorvovik.wallpageproject.net.OkGoRequest;
import com.dorvovik.wallpageproject.wallPager.HeartBeatService;

public class MyApplication extends MultiDexApplication {

    public static MyApplication application;
    public static int relationId;

    @Override
    public void onCreate() {
        super.onCreate();

        // Set first so getApplication works for code called by the initializations below; it
        // returns null before this point.
        application = this;

        // Must run before any BaseModel request, since every one of them goes through this
        // singleton.
        HttpRequestPresenter.getSingleton().init(new OkGoRequest());
        ScreenAdapterTools.init(this);
        DaemonHolder.init(getApplicationContext(),HeartBeatService.class);
        //穿山甲init
        TTAdManagerHolder.init(this);

        FoxSDK.init(this);

        UMConfigure.init(this,UMConfigure.DEVICE_TYPE_PHONE,"");


        UMConfigure.setEncryptEnabled(true);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setProcessEvent(true);


    }

    public static MyApplication getApplication() {
        return application;
    }
    //配置变化时重置屏幕适配
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ScreenAdapterTools.getInstance().reset(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so JLibrary is ready before any other setup in
        // this class.
        JLibrary.InitEntry(base);
    }


}
