/*
 * Lock-screen item that shows a refresh icon, which can spin. bindViews finds the icon and builds
 * a fully opaque target ItemState offset by the base-to-small dimension gap plus 10 × unitSize, as
 * the menu item does. startRotation creates one endless rotation the first time and reuses it on
 * later starts. stopRotation cancels and resets that animation and clears it from the icon, so it
 * expects startRotation to have created it first.
 */
package com.galvivo.third.screen_lock.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.galvivo.third.R;

/**
 * 刷新图标展示
 */
public class ScreenLockItemRefreshView extends ScreenLockBaseItemView {

    private ItemState targetModel;
    private float dimenBase;
    private float smallDimen;
    private float offset;
    /**
     * Created lazily by the first startRotation and kept for later starts.
     */
    private RotateAnimation rotateAnimation;
    private View refreshIcon;

    @Override
    protected void bindViews(View rootView) {
        refreshIcon = rootView.findViewById(R.id.iv_refresh);
        dimenBase = getResources().getDimension(R.dimen.screen_lock_item_base);
        smallDimen = getResources().getDimension(R.dimen.screen_lock_item_small);
        offset = dimenBase - smallDimen;
        targetModel = new ItemState();
        targetModel.translationY = offset + unitSize * 10;
        targetModel.alpha = 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_lock_item_refresh;
    }

    @Override
    public void interpolate(float percent) {
        // Adds nothing to the base class animation.
        super.interpolate(percent);
    }

    public void stopRotation() {
        // cancel stops the running animation, reset returns it to its start so a later
        // startRotation begins at 0°, and clearAnimation detaches it from the icon.
        rotateAnimation.cancel();
        rotateAnimation.reset();
        refreshIcon.clearAnimation();
    }

    public void startRotation() {
        if (rotateAnimation == null) {
            // Goes from 0 to -360 degrees, one turn counter-clockwise, around the icon's pivot in
            // pixels read at this first call; later starts reuse that pivot even if the icon's
            // size has changed.
            rotateAnimation = new RotateAnimation(0, -360,
                    refreshIcon.getPivotX(),
                    refreshIcon.getPivotY());
            rotateAnimation.setDuration(1000);
            // With infinite repeats, 1000 ms per turn and a linear interpolator, the icon spins at
            // a steady speed until stopRotation.
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setInterpolator(new LinearInterpolator());
        }
        refreshIcon.startAnimation(rotateAnimation);
    }


    @Override
    protected ItemState getTargetModel() {
        // Returns the target state built in bindViews.
        return targetModel;
    }


    public ScreenLockItemRefreshView(Context context) {
        super(context);
    }

    public ScreenLockItemRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScreenLockItemRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
