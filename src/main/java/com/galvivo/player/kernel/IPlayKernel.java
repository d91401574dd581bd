/*
 * Wraps a playback engine. Callers give it a view in onInit, set listeners and headers, play a
 * URL, then use pause, resume, seek, speed, mute and render mode. Positions and durations are
 * whole seconds; GSYPlayKernel is one implementation.
 */
package com.galvivo.player.kernel;

import android.view.View;

import java.util.HashMap;

public interface IPlayKernel {

    void playUrl(String url);

    void onInit(View view);

    int getVideoWidth();

    int getVideoHeight();

    /**
     * 获取当前播放位置，单位秒
     *
     * @return 单位秒
     */
    int getCurrentPosition();

    /**
     * 获取视频播放时长，单位秒
     *
     * @return 单位秒
     */
    int getDuration();

    float getBufferDuration();

    void pause();

    void resume();

    void stop();

    void destroy();

    boolean isPlaying();

    void seek(int playPosition);

    void setRenderMode(int selectMode);

    void setRate(float currentSpeed);

    void setMute(boolean isMute);

    void setPlayerListener(ListenerWrapper playerListener);

    View getPlayerView();

    void setPlayerHeaders(HashMap<String, String> header);

}
