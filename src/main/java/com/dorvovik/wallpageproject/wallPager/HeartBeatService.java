/*
 * Runs as a heartbeat service that shows a full-screen incoming-call overlay and can reopen a
 * lock-screen activity. onStartService registers a screen and power broadcast receiver and, on API
 * 23 and up, a call-state listener; onStopService removes both. When the phone rings and a
 * call-show video URL is stored, inComming reloads both URLs from DB_Common into static fields,
 * builds or reuses the overlay, adds it to the WindowManager and schedules playback. Idle and
 * off-hook states remove the overlay, cancel a pending start and release the player. The receiver
 * tracks whether the screen went off without an unlock and, when it comes back on, starts
 * LockerActivity if a lock-screen video URL is stored.
 */
package com.dorvovik.wallpageproject.wallPager;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.telecom.TelecomManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.VideoView;
import com.sswkj.wallpaper.utils.Utils;
import com.sunfusheng.daemon.AbsHeartBeatService;
import com.dorvovik.wallpageproject.R;
import com.dorvovik.wallpageproject.base.MyApplication;
import com.dorvovik.wallpageproject.wallPager.db.DB_Common;

public class HeartBeatService extends AbsHeartBeatService {

    private static final String TAG = "---> HeartBeatService";
    private static final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    /**
     * Set on screen-off and cleared on user-present, so it is true only between the screen going
     * off and the next unlock; the screen-on branch reads it to decide whether to start the
     * lock-screen activity.
     */
    private boolean isLocker = false;
    private LockerReceiver lockerReceiver;

    private WindowManager windowManager;
    /**
     * Filled in once by initShowView; the same instance is passed to every addView call.
     */
    private WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
    private View viewShow;

    private VideoView mpVideo;
    private ImageView ivImg;
    private TextView tvName;
    private TextView tvPhoneNum;
    private ImageView ivHangup;
    private ImageView ivAnswer;

    /**
     * Static, so every instance of this service sees the last values loaded by updateParam;
     * viewListener and playVideo read them after inComming refreshes them.
     */
    private static String videoUrl = "";
    private static String imageUrl = "";

    @Override
    public void onStartService() {
        Log.d(TAG, "onStartService()");
        registerLockerReceiver();
        // initPhoneCallShow is annotated for API 23, so below that no call listener is installed
        // and the overlay never appears.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            initPhoneStateListener();
        }
    }

    @Override
    public void onStopService() {
        Log.e(TAG, "onStopService()");
        unregisterLockerReceiver();
        // The call listener goes too; onStartService installs a new one on the next start.
        if (telephonyManager != null) {
            telephonyManager.listen(myPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    @Override
    public void onHeartBeat() {
        Log.d(TAG, "onHeartBeat()");
    }

    @Override
    public long getDelayExecutedMillis() {
        return 0;
    }

    @Override
    public long getHeartBeatMillis() {
        // 5 * 60 * 1000 = 300000 ms, one heartbeat every five minutes.
        return 5 * 60 * 1000;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initPhoneStateListener() {
        initPhoneCallShow();
    }

    /**
     * Kept as fields so onStopService can hand the same listener back with LISTEN_NONE; both stay
     * null when the API check skipped installation.
     */
    private TelephonyManager telephonyManager;
    private MyPhoneStateListener myPhoneStateListener;

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initPhoneCallShow() {
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        myPhoneStateListener = new MyPhoneStateListener();
        telephonyManager.listen(myPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    class MyPhoneStateListener extends PhoneStateListener {
        @Override
        @SuppressLint("HandlerLeak")
        public void onCallStateChanged(int state, final String phones) {
            super.onCallStateChanged(state, phones);
            // Idle and off-hook both end the overlay: idle when the call is over or was missed,
            // off-hook once it is answered from any screen.
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    answerOrHangup(phones);
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    // Only the video URL gates the overlay here; the image URL is checked later in
                    // playVideo, so an empty image URL still shows the overlay but skips playback
                    // setup.
                    String url = new DB_Common(getApplicationContext()).get("callShowVideoUrl");
                    if (url != null && !url.equals("")) {
                        inComming(phones);
                    }
                    break;
            }
        }
    }

    private void updateParam() {
        DB_Common callBdCommon = new DB_Common(this);
        // Re-read on every ring, so values saved to DB_Common between calls take effect on the
        // next call.
        videoUrl = callBdCommon.get("callShowVideoUrl");
        imageUrl = callBdCommon.get("callShowImageUrl");
    }

    private void initShowView(String phones) {
        // The view and its layout params are built once and reused. Later calls only rebind the
        // child views and click listeners.
        if (viewShow == null) {
            viewShow = View.inflate(getApplicationContext(), R.layout.activity_phone_call, null);
            viewShow.setVisibility(View.VISIBLE);

            windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //Android 8.0必须用TYPE_APPLICATION_OVERLAY不然悬浮窗无法展示
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                layoutParams.flags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;//手机锁屏也可显示
            } else {
                // Below Android 8.0 only the window type is set; the flags keep their default.
                layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        }
        viewListener(phones);
    }

    private void viewListener(String phones) {
        // The player keeps its state listener, so it is added only when the view is first bound.
        boolean firstBind = mpVideo == null;
        mpVideo = viewShow.findViewById(R.id.mp_video);
        ivImg = viewShow.findViewById(R.id.iv_img);
        tvName = viewShow.findViewById(R.id.tv_name);
        tvPhoneNum = viewShow.findViewById(R.id.tv_phoneNum);
        ivHangup = viewShow.findViewById(R.id.iv_hangup);
        ivAnswer = viewShow.findViewById(R.id.iv_answer);
        tvPhoneNum.setText(phones);
        // The caller name comes from PhoneUtils looking up the incoming number.
        tvName.setText(PhoneUtils.getNameByPhone(getApplicationContext(), phones));

        // Glide reloads the still image on each ring; it is the picture the state listener shows
        // while the player is idle.
        Glide.with(getApplicationContext()).load(imageUrl).into(ivImg);
        ivAnswer.setAnimation(animationAnswerImg());
        if (firstBind) {
            mpVideo.addOnVideoViewStateChangeListener(new OnVideoViewStateChangeListener() {
                @Override
                public void onPlayStateChanged(int playState) {
                    // The still image covers the player until it reaches STATE_PLAYING and is
                    // shown again when the player returns to STATE_IDLE.
                    switch (playState) {
                        case VideoView.STATE_IDLE:
                            ivImg.setVisibility(View.VISIBLE);
                            break;
                        case VideoView.STATE_PLAYING:
                            ivImg.setVisibility(View.GONE);
                            break;
                    }
                }

                @Override
                public void onPlayerStateChanged(int playerState) {
                }
            });
        }
        // Click listeners are replaced on every bind, so each ring wires the buttons afresh.
        ivAnswer.setOnClickListener(view -> acceptCall());
        ivHangup.setOnClickListener(view -> rejectCall());
    }

    public void rejectCall() {
    }

    public void acceptCall() {
        // TelecomManager exists from API 21, so the variable stays null on older releases.
        TelecomManager mTelecomManager = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mTelecomManager = (TelecomManager) getSystemService(Context.TELECOM_SERVICE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Without the ANSWER_PHONE_CALLS runtime permission the method returns without acting.
            if (checkSelfPermission(Manifest.permission.ANSWER_PHONE_CALLS) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }

        // acceptRingingCall is reached only from Android 8.0 up; on API 23 to 25 with the
        // permission granted the method ends without answering.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (mTelecomManager != null) {
                mTelecomManager.acceptRingingCall();
            }
        }
    }

    public TranslateAnimation animationAnswerImg() {
        // Offsets are absolute pixels: the icon starts 5 px left and 40 px above its place and
        // moves to rest; REVERSE repeat sends it back, so 900 ms legs alternate forever, with
        // OvershootInterpolator pushing past the end point before settling.
        TranslateAnimation mTranslateAnimation = new TranslateAnimation(-5f, 0f, -40, 0f);
        mTranslateAnimation.setInterpolator(new OvershootInterpolator());
        mTranslateAnimation.setDuration(900);
        mTranslateAnimation.setRepeatCount(Animation.INFINITE);
        mTranslateAnimation.setRepeatMode(Animation.REVERSE);
        return mTranslateAnimation;
    }

    private Handler playHandler;

    @SuppressLint("HandlerLeak")
    public void playVideo() {
        Log.d("来电秀", "HeartBeatService 来电秀视频地址：" + videoUrl);
        // Both URLs must be non-empty; otherwise the overlay stays attached showing only what the
        // layout and Glide provide, and the player gets no URL.
        if (videoUrl == null || videoUrl.equals("") || imageUrl == null || imageUrl.equals("")) {
            return;
        }

        //横屏的壁纸
        if (Utils.isLandscape(imageUrl)) {
            ivImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
            mpVideo.setScreenScale(VideoView.SCREEN_SCALE_DEFAULT);
        } else {
            ivImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mpVideo.setScreenScale(VideoView.SCREEN_SCALE_CENTER_CROP);
        }

        // Any URL containing the substring mp4 is treated as video; anything else shows only the
        // still image and hides the player.
        if (videoUrl.contains("mp4")) {
            mpVideo.setVisibility(View.VISIBLE);
            mpVideo.setUrl(videoUrl);
            mpVideo.setLooping(true);
            // A no-argument Handler binds to the calling thread's Looper; message code 1 is the
            // one answerOrHangup removes, so hanging up within the delay prevents the start.
            playHandler = new Handler() {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    super.handleMessage(msg);
                    mpVideo.start();
                }
            };
            // Playback starts 2000 ms after the overlay is attached.
            playHandler.sendEmptyMessageDelayed(1, 2000);
        } else {
            ivImg.setVisibility(View.VISIBLE);
            mpVideo.setVisibility(View.GONE);
        }
    }

    public void inComming(String phones) {
        updateParam();
        initShowView(phones);
        try {
            // addView throws IllegalStateException if viewShow is still attached from an earlier
            // ring; the catch detaches it and adds it again with the same params.
            windowManager.addView(viewShow, layoutParams);
        } catch (IllegalStateException e) {
            if (viewShow != null) {
                windowManager.removeView(viewShow);
            }
            windowManager.addView(viewShow, layoutParams);
        }
        // Playback is configured only after the view is attached to the window.
        playVideo();
    }

    private void answerOrHangup(String phones) {
        // 只移除仍挂在窗口上的来电界面
        if (windowManager != null && viewShow != null && viewShow.getParent() != null) {
            windowManager.removeView(viewShow);
        }
        // A start still pending from playVideo is dropped, and the player is released whatever
        // number the callback carries.
        if (playHandler != null) {
            playHandler.removeMessages(1);
        }
        releaseVideo();
    }

    private void releaseVideo() {
        if (mpVideo != null) {
            mpVideo.release();
        }
    }

    private void registerLockerReceiver() {
        // 已经注册lockerReceiver
        if (lockerReceiver != null) {
            return;
        }

        // 屏幕灭屏广播
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        lockerReceiver = new LockerReceiver();
        // Registered at runtime, as screen-on and screen-off broadcasts reach only receivers
        // registered this way.
        registerReceiver(lockerReceiver, filter);
    }

    private void unregisterLockerReceiver() {
        if (lockerReceiver == null) {
            return;
        }
        unregisterReceiver(lockerReceiver);
        // Cleared so a later onStartService can register a new receiver.
        lockerReceiver = null;
    }

    private class LockerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Broadcasts without an action are ignored.
            if (TextUtils.isEmpty(action)) {
                return;
            }

            // 接通电源
            if (action.equals(Intent.ACTION_POWER_CONNECTED)) {

            }

            // 手机亮屏
            else if (action.equals(Intent.ACTION_SCREEN_ON)) {
                Log.d("LockerReceiver", "手机亮屏，开启锁屏壁纸");
                // Opens the activity only when the screen went off earlier and no unlock came
                // since, so turning the screen on after unlocking does nothing.
                if (isLocker) {
                    openLockerActivity();
                }
            }

            // 手机灭屏
            else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                isLocker = true;
                Log.d("LockerReceiver", "手机锁屏，关闭锁屏壁纸");
            }

            // 手机解锁
            else if (action.equals(Intent.ACTION_USER_PRESENT)) {
                isLocker = false;
                Log.d("LockerReceiver", "手机解锁，关闭锁屏壁纸");
            }

        }
    }

    //打开锁屏活动
    private void openLockerActivity() {
        //有锁屏视频才打开锁屏活动
        final DB_Common common = new DB_Common(MyApplication.getApplication());
        // This local reads the lock-screen key and hides the static call-show videoUrl field
        // inside this method.
        String videoUrl = common.get("lockerScreenVideoUrl");
        if (!TextUtils.isEmpty(videoUrl)) {
            // Started with the application object from MyApplication rather than the receiver's
            // context.
            LockerActivity.startActivity(MyApplication.getApplication());
        }
    }
}
