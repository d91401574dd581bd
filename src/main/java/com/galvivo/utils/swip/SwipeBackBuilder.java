/*
 * The lifecycle hooks run in order: onAttach builds the layout, onPostCreate wraps the activity
 * with it, and onDetach switches off the linked controller. Every public setter forwards to the
 * layout and returns this for chaining. The setters therefore need onAttach to have created the
 * layout first.
 */
package com.galvivo.utils.swip;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import androidx.customview.widget.ViewDragHelper;

import app.swipe.SwipeController;
import app.swipe.SwipeListener;

/**
 * One activity's swipe-back record, kept by {@link SwipeBackUtils}: the {@link BSwipeBackLayout}
 * that wraps the activity's content and the settings made through its chained setters. A swipe
 * starts from the left; releasing past the release distance (or flinging right) closes the page.
 */
public class SwipeBackBuilder {
    public Activity activity;
    private BSwipeBackLayout swipeLayout;
    private SwipeController linkedController;

    public SwipeBackBuilder(Activity activity) {
        this.activity = activity;
    }

    /**
     * Creates the layout on the first attach; later attaches keep it.
     */
    void onAttach() {
        if (swipeLayout == null && activity != null) {
            swipeLayout = new BSwipeBackLayout(activity);
            // Only the left edge starts a drag, matching the left-to-right swipe.
            swipeLayout.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        }
    }

    /**
     * Wraps the activity's window content once its views exist.
     */
    void onPostCreate() {
        // Does nothing when onAttach never created a layout.
        if (swipeLayout != null && activity != null) {
            swipeLayout.attachToActivity(activity);
        }
    }

    void onDetach() {
        // The controller is only switched off, not dropped, so setLinkedEnabled(true) can turn it
        // on again.
        if (linkedController != null) {
            linkedController.setSwipeEnabled(false);
        }
    }

    public BSwipeBackLayout getSwipeLayout() {
        return swipeLayout;
    }

    /**
     * The activity's content as wrapped by the swipe layout (its decor child).
     */
    public View getContentView() {
        return swipeLayout.getChildAt(0);
    }

    public SwipeBackBuilder setSwipeBackEnabled(boolean enable) {
        // Turns the gesture on or off while keeping the layout in place.
        swipeLayout.setEnableGesture(enable);
        return this;
    }

    public SwipeBackBuilder setTouchFilter(SwipeTouchFilter filter) {
        // Passes the filter as a SwipeBackListener; its two answers come from shouldSwipe and
        // shouldConsume.
        swipeLayout.setSwipeViewPager(filter);
        return this;
    }

    public SwipeBackBuilder setScrimColor(int color) {
        swipeLayout.setScrimColor(color);
        return this;
    }

    public SwipeBackBuilder setEdgeSizePercent(float percent) {
        swipeLayout.setEdgeSizePercent(percent);
        return this;
    }

    public SwipeBackBuilder addListener(SwipeListener listener) {
        swipeLayout.addSwipeListener(listener);
        return this;
    }

    public SwipeBackBuilder addSwipeListener(SwipeListener listener) {
        // Same as addListener.
        return addListener(listener);
    }

    public SwipeBackBuilder removeSwipeListener(SwipeListener listener) {
        swipeLayout.removeSwipeListener(listener);
        return this;
    }

    /**
     * Linked: the page below moves along with the swipe (through a {@link SwipeController}).
     */
    public SwipeBackBuilder setLinkedEnabled(boolean enable) {
        // Disabling before any controller exists does nothing, so no controller is created just to
        // be switched off.
        if (!enable && linkedController == null) {
            return this;
        }
        // Created once and reused afterwards; the controller receives this builder.
        if (linkedController == null) {
            linkedController = new SwipeController(this);
        }
        linkedController.setSwipeEnabled(enable);
        return this;
    }

    /**
     * A release past distance pixels from the left closes the page: stored as the layout's
     * scroll threshold, a fraction of the screen width.
     */
    public SwipeBackBuilder setReleaseDistance(int distance) {
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // A distance of 0 or less, or of at least the screen width, is ignored. For example, 270
        // px on a 1080 px screen stores 0.25.
        if (distance > 0 && distance < width) {
            swipeLayout.setScrollThreshold((float) distance / width);
        }
        return this;
    }

    /**
     * Decides per touch: shouldSwipe lets the layout intercept the touch for a swipe, and
     * shouldConsume hands the touch straight to the drag before the children see it.
     */
    public abstract static class SwipeTouchFilter implements SwipeBackListener {
        public abstract boolean shouldSwipe(MotionEvent event);

        public abstract boolean shouldConsume(MotionEvent event);

        @Override
        public boolean shouldHandle(MotionEvent event) {
            return shouldConsume(event);
        }

        @Override
        public boolean shouldIntercept(MotionEvent event) {
            return shouldSwipe(event);
        }
    }

    /**
     * SwipeTouchFilter implements it by forwarding to its own abstract methods.
     */
    public interface SwipeBackListener {
        boolean shouldHandle(MotionEvent event);

        boolean shouldIntercept(MotionEvent event);
    }
}
