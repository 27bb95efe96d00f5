/*
 * Shows a full-screen splash ad and then opens MainActivity, with a fallback in case the ad never
 * arrives. onCreate posts a delayed MSG_GO_MAIN to a WeakHandler and requests the ad with the same
 * timeout. handleMsg moves on only if no ad callback has set mHasLoaded. A loaded ad cancels the
 * fallback and moves on when skipped or finished, while an error or SDK timeout moves on at once.
 * mForceGoMain, set in onStop, makes a later onResume go straight to MainActivity.
 */
package com.dorvovik.wallpageproject.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.MainThread;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.umeng.analytics.MobclickAgent;
import com.yatoooon.screenadaptation.ScreenAdapterTools;
import com.dorvovik.wallpageproject.MainActivity;
import com.dorvovik.wallpageproject.R;
import com.dorvovik.wallpageproject.ad.TTAdManagerHolder;
import com.dorvovik.wallpageproject.ad.WeakHandler;
import com.dorvovik.wallpageproject.utils.StatusBarUtil;
import com.dorvovik.wallpageproject.utils.ToastUtils;

public class SplashActivity extends Activity implements WeakHandler.IHandler {
    /**
     * Milliseconds; used both as the handler fallback delay and as the SDK's own load timeout.
     */
    private static final int AD_TIME_OUT = 3000;
    private static final int MSG_GO_MAIN = 1;
    private String TAG = SplashActivity.class.getSimpleName();
    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;
    private final WeakHandler mHandler = new WeakHandler(this);
    private TTAdNative mTTAdNative;

    //开屏广告是否已有加载结果
    private boolean mHasLoaded;
    private boolean mForceGoMain;                //是否强制跳转到主页面

    @Override
    public void handleMsg(Message msg) {
        // Reached only when the delayed message was not removed. The mHasLoaded check stops a
        // second navigation after an error or timeout callback has already moved on.
        if (msg.what == MSG_GO_MAIN) {
            //开屏广告加载超时
            if (!mHasLoaded) {
                ToastUtils.showShortToast(this, "已超时");
                goToMainActivity();
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //导航栏半透明
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        //从后台带到前台时直接结束
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // Returning before setContentView skips the layout, the ad request and the fallback
            // timer when the task is only being brought forward.
            finish();
            return;
        }
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBar(this, false, false);
        ScreenAdapterTools.getInstance().loadView(getWindow().getDecorView());
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        //延迟超时处理，如果超时没有加载则直接跳转到主页面
        mHandler.sendEmptyMessageDelayed(MSG_GO_MAIN, AD_TIME_OUT);
        loadSplashAd();
        MobclickAgent.onEvent(SplashActivity.this, "open_1.0.0_1");
    }

    @Override
    protected void onResume() {
        // onStop sets the flag, so returning to this screen after leaving it goes straight to
        // MainActivity. Pending messages are cleared first so handleMsg cannot navigate a second
        // time.
        if (mForceGoMain) {
            //清空handler中的消息
            mHandler.removeCallbacksAndMessages(null);
            goToMainActivity();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mForceGoMain = true;
    }


    /**
     * 加载开屏广告
     */
    private void loadSplashAd() {
        //创建广告请求参数AdSlot
        String codeId = "YOUR_SPLASH_AD_CODE_ID";
        // Requests an image ad sized 1080 by 1920 with deep links allowed; the results arrive on
        // the listener below.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        //请求开屏广告
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            @MainThread
            public void onError(int code, String message) {
                Log.d(TAG, message);
                // Setting mHasLoaded here keeps the fallback message, if it fires later, from
                // navigating again.
                mHasLoaded = true;
                goToMainActivity();
            }

            @Override
            @MainThread
            public void onTimeout() {
                mHasLoaded = true;
                ToastUtils.showShortToast(SplashActivity.this, "加载超时");
                goToMainActivity();
            }

            @Override
            @MainThread
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d(TAG, "开屏广告请求成功");
                mHasLoaded = true;
                // Removes the pending fallback, so from here only a missing view or the ad's skip
                // and time-over callbacks lead to MainActivity.
                mHandler.removeCallbacksAndMessages(null);
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                if (view != null) {
                    mSplashContainer.removeAllViews();
                    //把SplashView 添加到ViewGroup中
                    mSplashContainer.addView(view);
                } else {
                    goToMainActivity();
                }
                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d(TAG, "onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d(TAG, "onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d(TAG, "onAdSkip");
                        goToMainActivity();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d(TAG, "onAdTimeOver");
                        goToMainActivity();
                    }
                });
            }
        }, AD_TIME_OUT);
    }

    /**
     * finish takes the splash off the back stack, so Back from MainActivity does not return here.
     */
    private void goToMainActivity() {
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Left empty so that Back cannot close the splash before it moves on.
     */
    @Override
    public void onBackPressed() {
    }
}
