/*
 * Declares what a player control overlay offers. Callers can switch float, cast and mute on or
 * off, show or hide the controls and the loading and cover views, and pass on the activity's
 * pause, resume and destroy. They also feed it fullscreen state, orientation, the video name,
 * network speed and slide progress. Gesture and click events go back out through the
 * PlayerGestureListener set with setOnControllerEventListener.
 */
package com.galvivo.player;

public interface PlayerController {

    int getControllerType();

    void setFloatEnable(boolean b);

    void setCastVisibility(boolean b);

    void setFreeTime(long freeEndTime);

    void setMuteEnable(boolean b);

    void setCastEnable(boolean b);

    void showController();

    void hideController();

    void onDestroy();

    void onPause();

    void onResume();

    /**
     * 设置是否全屏
     */
    void setOrientation(int orientation);

    int getOrientation();

    /**
     * 视频名称
     * @param videoName 视频名称
     */
    void setVideoName(String videoName);

    /**
     * Shows the network speed while buffering, in bytes a second (the player's bandwidth info
     * extra).
     */
    void setNetworkSpeed(long speed);

    void setOnControllerEventListener(PlayerGestureListener listener);

    void setControllerState(boolean fullscreen, int screenPaddingTop);

    void setPlayStatus(boolean isPlaying);

    void setControllerVisibility(boolean visibility);

    void setControllerVisibilityNotAutoGone(boolean visibility);

    void setLoadingVisibility(boolean visibility);

    void setControllerAlpha(boolean fullscreen, float mControllerAlpha);

    void onSlideProgress(float deltaX, float deltaY, long duration);

    /**
     * 设置封面显示隐藏
     */
    void setPlayerCoverVisibility(boolean b);
}
