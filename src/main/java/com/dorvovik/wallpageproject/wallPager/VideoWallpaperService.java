/*
 * Live wallpaper that loops a video whose path is stored in DB_Common under DESK_TOP_URL.
 * setToWallPaper stores the path and opens the system live-wallpaper screen. Each engine reads the
 * path when its surface is created, prepares a MediaPlayer asynchronously, and starts or pauses it
 * as visibility changes. Volume comes from the stored silence flag at play time and from
 * VIDEO_PARAMS_CONTROL_ACTION broadcasts, which setVoiceSilence sends. An engine that becomes
 * visible after the stored path changed rebuilds its player.
 */
package com.dorvovik.wallpageproject.wallPager;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.dorvovik.wallpageproject.wallPager.db.DB_Common;

import java.io.IOException;

/**
 * Live wallpaper looping the video stored under DESK_TOP_URL; muted or not as the stored silence flag
 * and the VIDEO_PARAMS_CONTROL_ACTION broadcast say.
 */
public class VideoWallpaperService extends WallpaperService {

    /**
     * Stores the video path and opens the system screen that sets this service as the live wallpaper.
     */
    public void setToWallPaper(Context context, String path) {
        // Stored before the intent is sent, so an engine reads the new path when its surface is
        // created or when it next becomes visible.
        new DB_Common(context).add(WallpaperConstant.DESK_TOP_URL, path);
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        // Names this service so the system screen opens its preview directly.
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(context, VideoWallpaperService.class));
        try {
            start(context, intent);
        } catch (ActivityNotFoundException e) {
            // Used when no activity handles the direct intent: the generic chooser, where the user
            // must pick the wallpaper.
            start(context, new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER));
        }
    }

    private static void start(Context context, Intent intent) {
        // An activity receives the outcome under CODE_SET_WALLPAPER_SUCCESS; other contexts need
        // NEW_TASK and get no result.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, WallpaperConstant.CODE_SET_WALLPAPER_SUCCESS);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Tells a running wallpaper to mute or to play sound, as the stored silence flag says.
     */
    public static void setVoiceSilence(Context context) {
        Intent intent = new Intent(WallpaperConstant.VIDEO_PARAMS_CONTROL_ACTION);
        // The flag is read at send time, so callers must store the new value first.
        intent.putExtra(WallpaperConstant.ACTION, isSilence(context) ? WallpaperConstant.ACTION_VOICE_SILENCE : WallpaperConstant.ACTION_VOICE_NORMAL);
        context.sendBroadcast(intent);
    }

    /**
     * The flag is stored under the key WallpaperConstant.IS_SILENCE by WallPagerSetting and the permission screen.
     */
    static boolean isSilence(Context context) {
        // Anything but the exact string false, including no stored value, counts as silent.
        return !"false".equals(new DB_Common(context).get(WallpaperConstant.IS_SILENCE));
    }

    @Override
    public Engine onCreateEngine() {
        return new VideoEngine();
    }

    private class VideoEngine extends Engine {
        private MediaPlayer player;
        /**
         * Set by the prepared callback and cleared by release; start and pause run only while it
         * is true, because a MediaPlayer that is not yet prepared rejects them.
         */
        private boolean prepared;
        /**
         * The path the current player was built from, compared with the stored one when the engine
         * becomes visible.
         */
        private String path;
        private final BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int action = intent.getIntExtra(WallpaperConstant.ACTION, 0);
                // Any other action value is ignored.
                if (action == WallpaperConstant.ACTION_VOICE_SILENCE || action == WallpaperConstant.ACTION_VOICE_NORMAL) {
                    setSilence(action == WallpaperConstant.ACTION_VOICE_SILENCE);
                }
            }
        };

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            // Registered per engine and removed in onDestroy, so each live engine follows mute
            // broadcasts.
            registerReceiver(receiver, new IntentFilter(WallpaperConstant.VIDEO_PARAMS_CONTROL_ACTION));
        }

        @Override
        public void onDestroy() {
            unregisterReceiver(receiver);
            release();
            super.onDestroy();
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            play(holder);
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            // The player draws into this surface, so it is released along with it; the next
            // surface builds a fresh player.
            release();
            super.onSurfaceDestroyed(holder);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // Needs an existing player: if play returned early for an empty path or failed, player
            // is null and a newly stored path is picked up only with a new surface.
            if (visible && player != null && !TextUtils.equals(path, storedPath())) {
                release();
                play(getSurfaceHolder());
            } else if (prepared) {
                if (visible) {
                    player.start();
                } else {
                    player.pause();
                }
            }
        }

        private String storedPath() {
            return new DB_Common(VideoWallpaperService.this).get(WallpaperConstant.DESK_TOP_URL);
        }

        private void play(SurfaceHolder holder) {
            path = storedPath();
            if (TextUtils.isEmpty(path)) {
                return;
            }
            // On failure the catch releases it, leaving player null and prepared false.
            player = new MediaPlayer();
            try {
                player.setSurface(holder.getSurface());
                player.setDataSource(path);
                player.setLooping(true);
                // Runs after player is assigned, because setSilence does nothing while player is
                // null.
                setSilence(isSilence(VideoWallpaperService.this));
                player.setOnPreparedListener(mp -> {
                    prepared = true;
                    // Preparation can finish while the wallpaper is hidden; onVisibilityChanged
                    // then starts playback later.
                    if (isVisible()) {
                        mp.start();
                    }
                });
                // Asynchronous, so preparing does not block the engine's thread; the prepared
                // callback flips the flag.
                player.prepareAsync();
            } catch (IOException | RuntimeException e) {
                release();
            }
        }

        private void setSilence(boolean silence) {
            if (player != null) {
                float volume = silence ? 0f : 1f;
                player.setVolume(volume, volume);
            }
        }

        private void release() {
            // Cleared first so later visibility changes stop calling start or pause on this
            // player.
            prepared = false;
            if (player != null) {
                player.release();
                player = null;
            }
        }
    }
}
