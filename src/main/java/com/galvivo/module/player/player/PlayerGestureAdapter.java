/*
 * No-op base for PlayerGestureListener: every boolean callback returns false, position and
 * duration report 0, and speed changes are ignored. Subclasses override only the gestures they
 * need.
 */
package com.galvivo.module.player.player;

import android.view.View;

import com.galvivo.player.PlayerGestureListener;

public abstract class PlayerGestureAdapter implements PlayerGestureListener {
    @Override
    public boolean onControllerClick(View panelView, boolean visible) {
        return false;
    }

    @Override
    public boolean onDoubleTap(View panelView) {
        return false;
    }

    @Override
    public boolean onTouchDown(View panelView) {
        return false;
    }

    @Override
    public boolean onTouchUp(View panelView) {
        return false;
    }

    @Override
    public boolean onTouchMove(View panelView) {
        return false;
    }

    @Override
    public boolean onFlingStart(View panelView) {
        return false;
    }

    @Override
    public boolean onScrollEnd(View panelView) {
        return false;
    }

    @Override
    public boolean onScrollSeek(View panelView, int playType, float value) {
        return false;
    }

    @Override
    public boolean onBrightnessScroll(View panelView, boolean flag) {
        return false;
    }

    @Override
    public int getCurrentPlayPosition() {
        // Position and duration both report 0 until overridden, so any caller using them sees an
        // empty timeline.
        return 0;
    }

    @Override
    public int getCurrentPlayDuration() {
        return 0;
    }

    @Override
    public void onSpeedChanged(float value) {

    }
}
