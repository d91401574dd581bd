/*
 * Callbacks the controls use to report touches, taps, flings, scrolls, brightness, seek, volume
 * and speed changes; most return a boolean. It also supplies the current play position and
 * duration, so scroll seeking can be worked out.
 */
package com.galvivo.player;

import android.view.View;

public interface PlayerGestureListener {

    int getCurrentPlayPosition();

    int getCurrentPlayDuration();

    boolean onFlingStart(View view);

    boolean onTouchDown(View view);

    boolean onTouchUp(View view);

    boolean onTouchMove(View view);

    boolean onLongPress(View view);

    boolean onSingleTap(View view);

    boolean onDoubleTap(View view);

    boolean onScrollEnd(View view);

    boolean onBrightnessScroll(View view,boolean isLeftBrightness);

    boolean onScrollSeek(View view,int seekToPosition,float percent);

    void onVolumeChanged(int currentVolume);

    boolean onControllerClick(View view, boolean isFullScreenDoubleTap);

    void onSpeedChanged(float currentSpeed);

    void onViewVisibilityChanged(View view, boolean visibility);
}
