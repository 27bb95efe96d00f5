// Stands in for DKVideoPlayer's VideoView: hands on to Android's VideoView (MediaPlayer), sized to fit or to
// crop the frame, and reports STATE_PLAYING on start and STATE_IDLE on release, error or a finished run.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;

import java.util.ArrayList;
import java.util.List;

public class VideoView extends FrameLayout {
    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 3;
    public static final int SCREEN_SCALE_DEFAULT = 0;
    public static final int SCREEN_SCALE_CENTER_CROP = 5;
    private final android.widget.VideoView video;
    private final List<OnVideoViewStateChangeListener> listeners = new ArrayList<>();
    private int screenScale, videoWidth, videoHeight;
    private boolean looping;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        video = new android.widget.VideoView(context);
        addView(video, new LayoutParams(-2, -2, Gravity.CENTER));
        video.setOnPreparedListener(mp -> {
            mp.setLooping(looping);
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
            requestLayout();
        });
        // Completion and errors both report STATE_IDLE here, while the library reports its own
        // completed and error states.
        video.setOnCompletionListener(mp -> report(STATE_IDLE));
        video.setOnErrorListener((mp, what, extra) -> {
            report(STATE_IDLE);
            return true;
        });
    }

    public void addOnVideoViewStateChangeListener(OnVideoViewStateChangeListener listener) {
        listeners.add(listener);
    }

    private void report(int state) {
        for (OnVideoViewStateChangeListener l : new ArrayList<>(listeners)) {
            l.onPlayStateChanged(state);
        }
    }

    public void setScreenScale(int scale) {
        screenScale = scale;
        requestLayout();
    }

    public void setUrl(String url) {
        video.setVideoPath(url);
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void start() {
        video.start();
        // STATE_PLAYING is reported at once, even before the file is prepared, while the library
        // reports its preparing states first.
        report(STATE_PLAYING);
    }

    public void release() {
        video.stopPlayback();
        report(STATE_IDLE);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            float sx = (float) getMeasuredWidth() / videoWidth, sy = (float) getMeasuredHeight() / videoHeight;
            float s = screenScale == SCREEN_SCALE_CENTER_CROP ? Math.max(sx, sy) : Math.min(sx, sy);
            video.measure(MeasureSpec.makeMeasureSpec((int) (videoWidth * s), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec((int) (videoHeight * s), MeasureSpec.EXACTLY));
        }
    }
}
