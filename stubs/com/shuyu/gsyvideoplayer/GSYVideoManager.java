// Stand-in for GSYVideoPlayer's GSYVideoManager (not served): the one media player that plays at a time (an
// Android MediaPlayer), its position and the shared mute switch.
package com.shuyu.gsyvideoplayer;

import android.media.MediaPlayer;

public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private MediaPlayer mediaPlayer;
    private boolean needMute;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    /** Takes over a new player; the one playing before is released. */
    public void setPlayer(MediaPlayer player) {
        if (mediaPlayer != null && mediaPlayer != player) {
            mediaPlayer.release();
        }
        mediaPlayer = player;
        applyMute();
    }

    public void releasePlayer(MediaPlayer player) {
        if (player != null && player == mediaPlayer) {
            mediaPlayer = null;
        }
        if (player != null) {
            player.release();
        }
    }

    public MediaPlayer getPlayer() {
        return mediaPlayer;
    }

    public long getCurrentPosition() {
        try {
            return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
        applyMute();
    }

    public boolean isNeedMute() {
        return needMute;
    }

    private void applyMute() {
        if (mediaPlayer != null) {
            float v = needMute ? 0f : 1f;
            try {
                mediaPlayer.setVolume(v, v);
            } catch (IllegalStateException ignored) {
            }
        }
    }
}
