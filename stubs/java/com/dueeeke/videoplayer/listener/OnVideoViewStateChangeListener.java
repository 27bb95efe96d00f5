// Stands in for DKVideoPlayer's OnVideoViewStateChangeListener: told of playback (and screen mode) state changes.
package com.dueeeke.videoplayer.listener;

public interface OnVideoViewStateChangeListener {
    void onPlayerStateChanged(int playerState);

    void onPlayStateChanged(int playState);
}
