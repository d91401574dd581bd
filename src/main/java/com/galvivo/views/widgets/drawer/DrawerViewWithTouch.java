/*
 * Adds horizontal dragging to a DrawerView hidden on the LEFT or RIGHT side. dispatchTouchEvent
 * lets children see a gesture until it travels past a threshold, then cancels them and feeds the
 * rest to onTouchEvent. onTouchEvent moves the panel with the finger and tracks velocity, and on
 * release a speed or halfway test chooses settleOpen or settleClosed. Every setX, whether from
 * dragging or from DrawerSlideAnimation, reports a position fraction to the move listener and then
 * invalidates the parent.
 */
package com.galvivo.views.widgets.drawer;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;

import app.log.Logger;
import click.ViewClickListener;

public class DrawerViewWithTouch extends DrawerView {

    public interface OnMoveListener {

        void onMove(float x);

    }

    public OnMoveListener moveListener;

    private float lastRawX;
    private float downRawX;
    private int settleDuration = 200;
    private boolean dispatchedDown = false;
    private boolean dragging = false;

    private VelocityTracker velocityTracker = null;
    private boolean flingRight = false;
    private boolean flingLeft = false;

    /**
     * Animates over settleDuration to −width + paddingSide for a LEFT drawer, or to parentWidth −
     * width for a RIGHT drawer; either way the view's state becomes LEFT when the animation ends.
     */
    private void settleClosed(ViewClickListener listener) {
        getBaseView().setVisibility(View.VISIBLE);
        Logger.d("" + getX());
        DrawerSlideAnimation anim = null;
        if (stateDef == STATE.LEFT) {
            anim = new DrawerSlideAnimation(this, (int) getX(),
                    -getMeasuredWidth() + paddingSide, false, STATE.LEFT);
        }
        if (stateDef == STATE.RIGHT) {
            anim = new DrawerSlideAnimation(this, (int) getX(),
                    getParentWidth() - getMeasuredWidth(), false, STATE.LEFT);
        }
        anim.setDuration(settleDuration);
        anim.setEndListener(listener);
        anim.start();
    }

    /**
     * Animates to X 0 for a LEFT drawer, or to parentWidth − paddingSide for a RIGHT drawer, and
     * the view's state becomes RIGHT when it ends.
     */
    private void settleOpen(ViewClickListener listener) {
        getBaseView().setVisibility(View.VISIBLE);
        Logger.d("" + getX());
        DrawerSlideAnimation anim = null;
        if (stateDef == STATE.LEFT) {
            anim = new DrawerSlideAnimation(this, (int) getX(), 0, false,
                    STATE.RIGHT);
        }
        if (stateDef == STATE.RIGHT) {
            anim = new DrawerSlideAnimation(this, (int) getX(),
                    getParentWidth() - paddingSide, false, STATE.RIGHT);
        }
        anim.setDuration(settleDuration);
        anim.setEndListener(listener);
        anim.start();
    }


    public DrawerViewWithTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                downRawX = ev.getRawX();
                super.dispatchTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:

                // Past the drag threshold the drawer handles the gesture itself
                if (dragging || Math.abs(ev.getRawX() - downRawX) > 40 * scale) {
                    dragging = true;
                    // On the first dragged move, the children get an ACTION_CANCEL copy so they
                    // abandon the gesture. This event is then relabelled ACTION_DOWN, so
                    // onTouchEvent starts its velocity tracker and lastRawX at this point.
                    if (!dispatchedDown) {
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                        ev.setAction(MotionEvent.ACTION_DOWN);
                        dispatchedDown = true;
                    }
                    onTouchEvent(ev);
                } else {
                    dragging = false;
                    super.dispatchTouchEvent(ev);
                }
                break;
            default:
                // Up and cancel go to the same receiver as the moves did, then dispatchedDown is
                // cleared for the next gesture.
                if (dragging) {
                    onTouchEvent(ev);
                } else {
                    super.dispatchTouchEvent(ev);
                }
                dispatchedDown = false;
                break;
        }

        // Always returns true, so this view keeps receiving the whole gesture whatever the
        // children return.
        return true;
    }

    public Rect getOutRect() {
        return new Rect((int) getX(), (int) getY(), (int) getX()
                + getMeasuredWidth(), (int) getY() + getMeasuredHeight());
    }

    @Override
    public int getParentWidth() {
        return ((View) getParent()).getMeasuredWidth();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (this.velocityTracker == null) {
                    this.velocityTracker = VelocityTracker.obtain();
                } else {
                    velocityTracker.clear();
                }
                lastRawX = event.getRawX();
                flingLeft = false;
                flingRight = false;
                break;
            case MotionEvent.ACTION_MOVE:
                velocityTracker.addMovement(event);
                // Units of 1000 give pixels per second, which is compared with ±400 below.
                velocityTracker.computeCurrentVelocity(1000);

                float diff = event.getRawX() - lastRawX;
                // A move applies only if the new X stays strictly inside the travel range;
                // otherwise the panel stays put. For example, a LEFT drawer of width 900 at X
                // −500: a +100 step gives −400 and applies, while a +600 step would give 100 and
                // is skipped.
                if (stateDef == STATE.LEFT) {
                    float prep = getX() + diff;
                    if (prep < 0 && prep > -getMeasuredWidth()) {
                        setX(prep);
                    }
                }
                if (stateDef == STATE.RIGHT) {
                    float prep = getX() + diff;
                    if (prep > getParentWidth() - getMeasuredWidth()
                            && prep < getParentWidth()) {
                        setX(prep);
                    }
                }
                lastRawX = event.getRawX();

                // The flags record only the direction of the last move, so a slow final move
                // clears an earlier fling.
                if (velocityTracker.getXVelocity() > 400) {
                    flingRight = true;
                    flingLeft = false;
                } else if (velocityTracker.getXVelocity() < -400) {
                    flingLeft = true;
                    flingRight = false;
                } else {
                    flingLeft = false;
                    flingRight = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                // The up event is not added to the tracker, so getXVelocity still returns the
                // value from the last move. Without a fling, a LEFT drawer opens when its right
                // edge X + width passes half the parent width, e.g. X −300 with width 900 in a
                // 1080 parent gives 600 > 540.
                if (stateDef == STATE.LEFT) {
                    if (velocityTracker.getXVelocity() > 400 || flingRight) {
                        settleOpen(null);
                    } else if (velocityTracker.getXVelocity() < -400 || flingLeft) {
                        settleClosed(null);
                    } else if (getX() + getMeasuredWidth() > getParentWidth() / 2) {
                        settleOpen(null);
                    } else if (getX() + getMeasuredWidth() > getParentWidth() / 2) {
                        settleOpen(null);
                    } else {
                        settleClosed(null);
                    }
                }
                // A RIGHT drawer uses only its position: it opens when X passes half the parent
                // width.
                if (stateDef == STATE.RIGHT) {
                    if (getX() > getParentWidth() / 2) {
                        settleOpen(null);
                    } else {
                        settleClosed(null);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
            default:
                flingLeft = false;
                flingRight = false;
                break;
        }
        return true;
    }

    public void setOnMoveListener(OnMoveListener listener) {
        this.moveListener = listener;
    }

    @Override
    public void setX(float x) {
        super.setX(x);
        if (moveListener != null) {

            float prepX = 0;

            // For LEFT the fraction is (width + x) / (width − paddingSide): with width 900 and
            // paddingSide 0, x −450 gives 0.5 and x 0 gives 1. For RIGHT it is (x − parentWidth +
            // width) / (width − paddingSide), e.g. parent 1080, width 900 and x 180 give 0. Any
            // other stateDef reports 0.
            if (stateDef == STATE.LEFT) {
                prepX = (getMeasuredWidth() + x)
                        / (getMeasuredWidth() - paddingSide);
            }
            if (stateDef == STATE.RIGHT) {
                prepX = (x - getParentWidth() + getMeasuredWidth())
                        / (getMeasuredWidth() - paddingSide);
            }
            moveListener.onMove(prepX);
        }
        ((ViewGroup) getParent()).invalidate();
    }

}
