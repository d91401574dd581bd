/*
 * Collapses and expands a header above a scrolling view inside a CoordinatorLayout.
 * layoutDependsOn records the child and the header (id layout_main_header), and
 * onDependentViewChanged keeps the child just under the header's translated bottom. The
 * nested-scroll callbacks move the header by its translationY, between 0 (fully shown) and minus
 * its height plus collapsed_header_height. When a fling or a drag ends, fling snaps the header to
 * one end with a Scroller that flingRunnable steps on the handler. isAnimating stops a finished
 * drag from starting a second snap while one runs.
 */
package com.galvivo.module.web;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Scroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.ddantxjia.android.R;

public class WebScrollingBehavior extends CoordinatorLayout.Behavior<View> {

    private View headerView;
    private View headerContent;
    private View scrollingView;
    private Scroller scroller;
    private Handler handler;
    private boolean isAnimating = false;

    public WebScrollingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        handler = new Handler();
    }

    private float getHeaderHeight() {
        return headerView.getHeight();
    }

    private float getCollapsedHeight() {
        return headerView.getResources().getDimension(R.dimen.collapsed_header_height);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        this.scrollingView = child;
        if (dependency != null && dependency.getId() == R.id.layout_main_header) {
            this.headerView = dependency;
            this.headerContent = dependency.findViewById(R.id.layout_main_header);
            return true;
        }
        return false;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target,
                                       int nestedScrollAxes) {
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target,
                                       int nestedScrollAxes) {
        // Stop any running fling animation before the new scroll
        scroller.abortAnimation();
        isAnimating = false;
        super.onNestedScrollAccepted(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // Because the child sits at header translation plus header height, subtracting the header
        // height from the child's translation in the scroll callbacks gives the header's own
        // translation.
        child.setTranslationY(dependency.getTranslationY() + dependency.getHeight());
        return true;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout parent, View child, View target, int dx, int dy, int[] consumed){

        // Scrolling back toward the content's start is not consumed here; the header only returns
        // in onNestedScroll, after the list has used what it can.
        if(dy < 0) {
            return;
        }

        float potentialOffset = this.scrollingView.getTranslationY() - getHeaderHeight() - dy;

        // Example: a header height of 300 and a collapsed height of 100 give a limit of -200. At
        // -150, a dy of 30 moves the header to -180 and consumes all of it. A dy of 60 would reach
        // -210, so it is neither applied nor consumed, and the list scrolls instead.
        if (potentialOffset > (-this.headerView.getHeight() + getCollapsedHeight())) {
            setHeaderOffset(potentialOffset);
            consumed[1] = dy;
        }
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout,
                               View child,
                               View target,
                               int dxConsumed,
                               int dyConsumed,
                               int dxUnconsumed,
                               int dyUnconsumed) {
        // Only leftover scroll toward the start, after the list reached its top, pulls the header
        // down. A header at -180 with dyUnconsumed of -50 moves to -130, while a step that would
        // reach 0 or above is skipped.
        if(dyUnconsumed > 0) {
            return;
        }

        float potentialOffset = this.scrollingView.getTranslationY() - getHeaderHeight() - dyUnconsumed;
        if (potentialOffset < 0) {
            setHeaderOffset(potentialOffset);
        }

    }

    private void setHeaderOffset(float offset) {
        headerView.getHeight();
        this.headerView.setTranslationY(offset);
    }

    private boolean fling(float velocityY) {
        float headerTranslation = this.headerView.getTranslationY();

        // The collapsed translation; with a height of 300 and a collapsed height of 100 it is
        // -200.
        float topOfScreen = -(this.headerView.getHeight() - getCollapsedHeight());

        // When the header is already fully open or fully collapsed, returning false leaves the
        // fling to the scrolling view.
        if (headerTranslation == 0 || headerTranslation == topOfScreen) {
            return false;
        }

        float animationSpeed = 0;
        float toPosition = 0;

        int threshold = 800;

        // Above 800 the direction decides: positive velocity collapses and negative expands, at
        // the fling's own speed. At or below 800, including the 800 passed from
        // onStopNestedScroll, the header goes to the nearer end at speed 800.
        if (Math.abs(velocityY) > threshold) {
            animationSpeed = Math.abs(velocityY);
            if (velocityY > 0) {
                toPosition = topOfScreen;
            }
        } else {
            animationSpeed = threshold;
            if (Math.abs(headerTranslation) < Math.abs(headerTranslation - topOfScreen)) {
                toPosition = 0;
            } else {
                toPosition = topOfScreen;
            }
        }

        // The duration in milliseconds is 500000 divided by the speed: 625 ms at 800 and 200 ms at
        // 2500.
        this.scroller.startScroll(0,
                (int) headerTranslation,
                0,
                (int) (toPosition - headerTranslation),
                (int) (500000 / Math.abs(animationSpeed))
        );

        handler.post(flingRunnable);
        isAnimating = true;

        return true;
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, View child, View target, float velocityX, float velocityY) {
        return fling(velocityY);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target) {
        // After a drag ends with no snap running, fling(800) takes the slow branch and settles the
        // header at the closer end.
        if(!isAnimating)
            fling(800);
    }

    private Runnable flingRunnable = new Runnable() {
        @Override
        public void run() {
            // Each step applies the Scroller's current y as the header translation and reposts
            // itself until the Scroller reports it is done, then clears isAnimating.
            if (scroller.computeScrollOffset()) {
                setHeaderOffset(scroller.getCurrY());
                handler.post(this);
            }
            else{
                isAnimating=false;
            }
        }
    };
}
