/*
 * Full-screen activity shown over the keyguard. onCreate reads the lock-screen URL from DB_Common
 * and closes at once if it is empty. Otherwise Glide loads it into the image, and a URL containing
 * mp4 also plays as a looping video whose volume follows VideoWallpaperService.isSilence. The
 * clock is refreshed on resume and on each time-tick broadcast, which is registered only while the
 * activity is resumed. A touch starts a particle burst, and dragging the content up far enough
 * closes the screen; back is ignored.
 */
package com.dorvovik.wallpageproject.wallPager;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.dorvovik.wallpageproject.R;
import com.dorvovik.wallpageproject.wallPager.db.DB_Common;
import com.dorvovik.wallpageproject.wallPager.lockerscreen.burst.BurstParticleSystem;
import com.dorvovik.wallpageproject.wallPager.lockerscreen.burst.MyTextureAtlasFactory;
import com.github.shchurov.particleview.ParticleView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Lock screen over the keyguard: the stored lock-screen image or looping video, a clock, a particle burst
 * where it is touched, and swipe up to leave.
 */
public class LockerActivity extends Activity {
    private View content;
    private VideoView videoView;
    private TextView timeTv;
    private TextView dateTv;
    /**
     * Raw screen Y of the last ACTION_DOWN, the origin for measuring the upward drag.
     */
    private float downY;
    /**
     * One particle system, handed to the ParticleView and reused for every touch burst.
     */
    private final BurstParticleSystem burst = new BurstParticleSystem();
    private final BroadcastReceiver timeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showTime();
        }
    };

    public static void startActivity(Context context) {
        // NEW_TASK lets this start from a non-activity context such as a service or receiver.
        context.startActivity(new Intent(context, LockerActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setShowWhenLocked exists from API 27; the window flag below covers older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_locker);
        content = findViewById(R.id.lockerContent);
        videoView = findViewById(R.id.lockerVideo);
        timeTv = findViewById(R.id.lockerTimeTv);
        dateTv = findViewById(R.id.lockerDateTv);
        ParticleView particleView = findViewById(R.id.lockerParticle);
        particleView.setTextureAtlasFactory(new MyTextureAtlasFactory(getResources()));
        particleView.setParticleSystem(burst);
        DB_Common db = new DB_Common(this);
        String url = db.get(WallpaperConstant.LOCKER_SCREEN_URL);
        // With nothing stored there is nothing to show, so the activity closes; the return skips
        // setup that would use the URL.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        Glide.with(this).load(url).into((ImageView) findViewById(R.id.lockerImg));
        // A substring test, so any URL containing mp4 anywhere is treated as video; the image
        // stays loaded underneath.
        if (url.contains("mp4")) {
            // Read once here, so a silence change made while this screen is open applies only the
            // next time it opens.
            boolean silence = VideoWallpaperService.isSilence(this);
            videoView.setVisibility(View.VISIBLE);
            videoView.setOnPreparedListener(mp -> {
                // Looping and volume are set on the MediaPlayer handed to the prepared callback,
                // the first point where the view exposes it.
                mp.setLooping(true);
                mp.setVolume(silence ? 0f : 1f, silence ? 0f : 1f);
            });
            videoView.setVideoPath(url);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        showTime();
        // Registered on each resume and removed in onPause, so the calls stay paired;
        // ACTION_TIME_TICK reaches only receivers registered in code.
        registerReceiver(timeReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
        // Visibility is the marker that onCreate set up a video.
        if (videoView.getVisibility() == View.VISIBLE) {
            videoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(timeReceiver);
        videoView.pause();
    }

    private void showTime() {
        long now = System.currentTimeMillis();
        timeTv.setText(DateUtils.getHourString(this, now));
        // Fixed Chinese locale, so the month, day and weekday are always in Chinese, whatever the
        // phone's language.
        dateTv.setText(new SimpleDateFormat("MM月dd日  EEEE", Locale.CHINA).format(new Date(now)));
    }

    /**
     * The page follows the finger upwards; released above a quarter of its height it closes, else it springs back.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Clamped at 0 so a downward drag never moves the page; on ACTION_DOWN it is measured from
        // the old downY and goes unused.
        float dy = Math.min(0, event.getRawY() - downY);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                // The particle burst starts where the finger touches down.
                burst.burst(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                content.setTranslationY(dy);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With a content height of 2000 px, a drag of more than 500 px closes the screen,
                // while a 400 px drag animates back to 0.
                if (-dy > content.getHeight() / 4f) {
                    finish();
                } else {
                    content.animate().translationY(0).start();
                }
                break;
        }
        return true;
    }

    /**
     * Left empty, so back cannot leave the lock screen; only the swipe closes it.
     */
    @Override
    public void onBackPressed() {
    }
}
