package com.galvivo.third.screen_lock.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Child view that tracks its own layout position and moves toward the state given by
 * getTargetModel as a progress value runs from 0 to 1.
 */
public abstract class ScreenLockBaseItemView extends ScreenLockBaseLayout {

    public ScreenLockBaseItemView(Context context) {
        super(context);
        saveOriginState();
    }

    public ScreenLockBaseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        saveOriginState();
    }

    public ScreenLockBaseItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        saveOriginState();
    }

    public class ItemState {
        /**
         * Float.MAX_VALUE marks an axis the target leaves unmoved.
         */
        public float translationX = Float.MAX_VALUE;
        public float translationY = Float.MAX_VALUE;
        public float alpha = 1;
        public float scaleX = 1;
        public float scaleY = 1;

        public ItemState() {
        }

        public ItemState(float translationX, float translationY) {
            this.translationX = translationX;
            this.translationY = translationY;
        }
    }

    /**
     * Set up in field initialisers, which run after the super constructor; saveOriginState then
     * runs after that.
     */
    protected ItemState originState = new ItemState();
    protected ItemState interpolatedState = new ItemState();

    private void saveOriginState() {
        originState.alpha = getAlpha();
        originState.scaleX = getScaleX();
        originState.scaleY = getScaleY();
    }

    public void interpolate(float process) {
        ItemState targetState = getTargetModel();
        if (originState == null || targetState == null) {
            return;
        }
        // Translation is the offset from the laid-out position, not the absolute position: at
        // process 0.5 with top 100 and target 300 it is 100.
        interpolatedState.translationX = (targetState.translationX - originState.translationX) * process;
        interpolatedState.translationY = (targetState.translationY - originState.translationY) * process;
        interpolatedState.alpha = originState.alpha + (targetState.alpha - originState.alpha) * process;
        interpolatedState.scaleX = originState.scaleX + (targetState.scaleX - originState.scaleX) * process;
        interpolatedState.scaleY = originState.scaleY + (targetState.scaleY - originState.scaleY) * process;

        // An attribute is only written when the target differs from the origin, so untouched
        // properties keep any value set elsewhere.
        if (targetState.translationX - originState.translationX != 0
                && targetState.translationX != Float.MAX_VALUE) {
            setTranslationX(interpolatedState.translationX);
        }
        if (targetState.translationY - originState.translationY != 0
                && targetState.translationY != Float.MAX_VALUE) {
            setTranslationY(interpolatedState.translationY);
        }
        if (targetState.alpha - originState.alpha != 0) {
            setAlpha(interpolatedState.alpha);
        }
        if (targetState.scaleX - originState.scaleX != 0) {
            setScaleX(interpolatedState.scaleX);
        }
        if (targetState.scaleY - originState.scaleY != 0) {
            setScaleY(interpolatedState.scaleY);
        }
    }

    protected abstract ItemState getTargetModel();

    /** Stops the item's running animation, leaving it where it is. */
    public void stop() {
        clearAnimation();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The latest left and top become the origin, so targets are expressed in parent
        // coordinates.
        if (originState != null) {
            originState.translationX = getLeft();
            originState.translationY = getTop();
        }
    }
}
