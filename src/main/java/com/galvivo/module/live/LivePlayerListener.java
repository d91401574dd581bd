/*
 * Handles player gestures and status callbacks for ActivityLive. Most callbacks return a fixed
 * value or do nothing. The exception is onScrollEnd, which closes the activity when the screen is
 * in portrait. The activity is held through a WeakReference, so the player keeping this listener
 * does not keep the activity alive.
 */
package com.galvivo.module.live;

import android.content.res.Configuration;
import android.view.View;

import com.galvivo.player.PlayerAdapter;
import com.galvivo.player.PlayerGestureListener;

import java.lang.ref.WeakReference;

public class LivePlayerListener implements PlayerGestureListener,PlayerAdapter.StatusListener {

    /**
     * Each use checks both the reference and its target, because the activity may already have
     * been collected.
     */
    private WeakReference<ActivityLive> activityRef;

    public LivePlayerListener(ActivityLive mActivityRef) {
        this.activityRef = new WeakReference<>(mActivityRef);
    }

    @Override
    public boolean onControllerClick(View player, boolean show) {
        // Fixed return values: controller click, taps, scroll seek, fling, brightness, touch down
        // and touch up return true. Long press, touch move and scroll end return false.
        return true;
    }

    @Override
    public boolean onSingleTap(View player) {
        return true;
    }

    @Override
    public boolean onDoubleTap(View player) {
        return true;
    }

    @Override
    public boolean onLongPress(View player) {
        return false;
    }

    @Override
    public boolean onScrollSeek(View player, int seconds, float dx) {
        return true;
    }

    @Override
    public void onVolumeChanged(int currentVolume) {

    }

    @Override
    public void onSpeedChanged(float currentSpeed) {

    }

    @Override
    public boolean onScrollEnd(View player) {
        // Finishes the activity only when it is still reachable and in portrait; in landscape a
        // finished scroll leaves it open.
        if (activityRef != null && activityRef.get() != null
                && activityRef.get().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            activityRef.get().finish();
        }
        return false;
    }

    @Override
    public boolean onFlingStart(View player) {
        return true;
    }

    @Override
    public boolean onBrightnessScroll(View player, boolean increase) {
        return true;
    }

    @Override
    public boolean onTouchDown(View player) {
        return true;
    }

    @Override
    public boolean onTouchMove(View player) {
        return false;
    }

    @Override
    public void onViewVisibilityChanged(View holder, boolean visible) {

    }

    @Override
    public boolean onTouchUp(View player) {
        return true;
    }

    @Override
    public void onStatusChanged(int status, Object data) {

    }

    @Override
    public int getCurrentPlayDuration() {
        // The duration and position reported for the live stream are always 0.
        return 0;
    }

    @Override
    public int getCurrentPlayPosition() {
        return 0;
    }
}
