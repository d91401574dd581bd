/*
 * Wraps one ViewDragHelper and forwards each of its callbacks to a caller-supplied Callback,
 * changing only the release velocities on the way. Touch, capture and settling calls pass straight
 * through to the inner helper, so callers use it as they would ViewDragHelper itself.
 */
package com.galvivo.utils.swip;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.customview.widget.ViewDragHelper;

/**
 * The drag helper of {@link BSwipeBackLayout}: androidx's ViewDragHelper, with release
 * velocities filtered for swipe-back. A release counts as a fling only when its speed reaches the
 * minimum fling distance per second (setMinDistance); a fling is then capped at setMaxVelocity.
 */
public class SwipeDragHelper {
    private final ViewDragHelper helper;
    /**
     * No cap until setMaxVelocity is called.
     */
    private float maxVelocity = Float.MAX_VALUE;
    /**
     * Zero until set, so by default every release velocity passes the fling test.
     */
    private float minDistance;

    /**
     * Private: instances come from create.
     */
    private SwipeDragHelper(ViewGroup parent, final Callback callback) {
        helper = ViewDragHelper.create(parent, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return callback.tryCaptureView(child, pointerId);
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                return callback.clampViewPositionHorizontal(child, left, dx);
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                return callback.clampViewPositionVertical(child, top, dy);
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return callback.getViewHorizontalDragRange(child);
            }

            @Override
            public int getViewVerticalDragRange(View child) {
                return callback.getViewVerticalDragRange(child);
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                callback.onViewPositionChanged(changedView, left, top, dx, dy);
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // Both axes are filtered before the callback sees them, so a slow release arrives
                // as velocity 0 and reads as no fling.
                callback.onViewReleased(releasedChild, filter(xvel), filter(yvel));
            }

            @Override
            public void onViewDragStateChanged(int state) {
                callback.onViewDragStateChanged(state);
            }
        });
    }

    public static SwipeDragHelper create(ViewGroup parent, Callback callback) {
        return new SwipeDragHelper(parent, callback);
    }

    private float filter(float velocity) {
        // Below the minimum, a release counts as no fling at all: with minDistance 500, -300
        // becomes 0.
        if (Math.abs(velocity) < minDistance) {
            return 0;
        }
        // At or above the minimum, the sign is kept and the size capped: with maxVelocity 4000,
        // -6000 becomes -4000 and 2500 stays as it is.
        return Math.max(-maxVelocity, Math.min(maxVelocity, velocity));
    }

    public void setMaxVelocity(float maxVelocity) {
        this.maxVelocity = maxVelocity;
    }

    public void setMinDistance(float minDistance) {
        this.minDistance = minDistance;
    }

    /**
     * Sets the minimum fling velocity to factor times the system's.
     */
    public void setMinVelocity(Context context, float factor) {
        // This threshold is separate from minDistance: it lives inside ViewDragHelper, while
        // minDistance filters only what reaches onViewReleased.
        helper.setMinVelocity(ViewConfiguration.get(context).getScaledMinimumFlingVelocity() * factor);
    }

    public void setEdgeSize(int size) {
        helper.setEdgeSize(size);
    }

    public void setEdgeTrackingEnabled(int edgeFlags) {
        helper.setEdgeTrackingEnabled(edgeFlags);
    }

    public int getViewDragState() {
        return helper.getViewDragState();
    }

    public int getActivePointerId() {
        return helper.getActivePointerId();
    }

    /**
     * Returns true while a settle animation still has steps to run.
     */
    public boolean continueSettling(boolean deferCallbacks) {
        return helper.continueSettling(deferCallbacks);
    }

    public boolean shouldInterceptTouchEvent(MotionEvent ev) {
        return helper.shouldInterceptTouchEvent(ev);
    }

    public void processTouchEvent(MotionEvent ev) {
        helper.processTouchEvent(ev);
    }

    /**
     * For a stream that arrives with no pointer captured yet: a move first needs its down, so the
     * gesture starts there.
     */
    public void processTouchEventWithoutPointer(MotionEvent ev) {
        // The synthetic down is a copy of the move at the same coordinates, so the drag starts
        // where the finger is now.
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            MotionEvent down = MotionEvent.obtain(ev);
            down.setAction(MotionEvent.ACTION_DOWN);
            helper.processTouchEvent(down);
            // The copy comes from obtain, so it goes back to the pool once the helper has
            // processed it.
            down.recycle();
        }
        // Other actions, and the move itself, go through unchanged.
        helper.processTouchEvent(ev);
    }

    public boolean settleCapturedViewAt(int finalLeft, int finalTop) {
        // Valid only while a view is captured, as inside the release callback.
        return helper.settleCapturedViewAt(finalLeft, finalTop);
    }

    public boolean smoothSlideViewTo(View child, int finalLeft, int finalTop) {
        return helper.smoothSlideViewTo(child, finalLeft, finalTop);
    }

    /**
     * Every method except tryCaptureView has a default. Zero clamps and zero ranges keep a view
     * from moving on that axis, so a subclass overrides the horizontal pair to let a view move
     * sideways.
     */
    public abstract static class Callback {
        public abstract boolean tryCaptureView(View child, int pointerId);

        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return 0;
        }

        public int clampViewPositionVertical(View child, int top, int dy) {
            return 0;
        }

        public int getViewHorizontalDragRange(View child) {
            return 0;
        }

        public int getViewVerticalDragRange(View child) {
            return 0;
        }

        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        }

        public void onViewReleased(View releasedChild, float xvel, float yvel) {
        }

        public void onViewDragStateChanged(int state) {
        }
    }
}
