/*
 * Moves a DrawerView along one axis by setting its X or Y on each frame, from fromPosition to
 * toPosition in proportion to interpolatedTime, and stores targetState on the view when it
 * finishes. start keeps the view's animating flag and this object's running flag true for the run.
 * The end listener is called twice: onClick as the slide starts, and onViewBound after it ends.
 */
package com.galvivo.views.widgets.drawer;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import app.log.Logger;
import click.ViewClickListener;

public class DrawerSlideAnimation extends Animation implements Animation.AnimationListener {

    private DrawerView target;
    private int fromPosition;
    private int toPosition;
    public boolean vertical = true;
    public DrawerView.STATE targetState;
    private ViewClickListener endListener;
    public boolean running = false;

    public DrawerSlideAnimation(DrawerView target, int fromPosition, int toPosition, boolean vertical, DrawerView.STATE targetState) {
        Logger.d("start:" + fromPosition);
        this.target = target;
        this.fromPosition = fromPosition;
        this.toPosition = toPosition;
        this.vertical = vertical;
        this.targetState = targetState;
        this.setAnimationListener(this);
    }

    public void setEndListener(ViewClickListener listener) {
        endListener = listener;
    }

    @Override
    public void initialize(int width, int height, int parentWidth,
                           int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
    }


    public void startSlide() {
        start();
    }

    public void start() {
        // Refuses to start while the view holds an animation that has started, or while this
        // instance is running, so overlapping open or close calls are dropped.
        if (target.getAnimation() != null && target.getAnimation().hasStarted()) {
            return;
        }
        if (running) {
            return;
        }
        target.clearAnimation();
        target.animating = true;
        if (endListener != null) {
            endListener.onClick(target);
        }
        running = true;
        target.startAnimation(this);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // The position is linear in interpolatedTime: sliding from 0 to −900, a value of 0.5 gives
        // −450.
        int newFrom = (int) (fromPosition + interpolatedTime * (toPosition - fromPosition));
        if (toPosition - fromPosition == 0) return;
        if (vertical) {
            target.setY(newFrom);
        } else {
            // On a DrawerViewWithTouch, each setX also reports the drag fraction to its move
            // listener.
            target.setX(newFrom);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        running = false;
        target.state = targetState;
        target.animating = false;
        if (endListener != null) {
            target.clearAnimation();
            endListener.onViewBound(target);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

}
