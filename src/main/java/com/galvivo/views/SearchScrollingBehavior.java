/*
 * Remembers the child it lays out and, on each nested pre-scroll, shifts that child's translationY
 * by the scroll distance, clamped between -maxOffset and 0. No scroll is consumed, so the list
 * still scrolls by the full amount.
 */
package com.galvivo.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

/**
 * Behaviour of a home list under the search bar: scrolling the list up moves it (and the bar laid
 * out with it) up by at most the bar's height; scrolling back to the top or expand() brings it
 * back.
 */
public class SearchScrollingBehavior extends CoordinatorLayout.Behavior<View> {
    private View child;
    private int maxOffset;

    /**
     * With this constructor maxOffset stays 0, so the child never moves.
     */
    public SearchScrollingBehavior() {
    }

    public SearchScrollingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 48dp in pixels: 144 at density 3.
        maxOffset = (int) (48 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull View child, int layoutDirection) {
        this.child = child;
        return false;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child,
                                       @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child,
                                  @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        this.child = child;
        float y = child.getTranslationY() - dy;
        // While the content is scrolled back toward the top and the list can still scroll that
        // way, the offset stays as it is. The bar returns only once the list reaches its top.
        if (dy < 0 && target.canScrollVertically(-1)) {
            return;
        }
        // With maxOffset 144, translation -100 and dy 60 give -160, which is clamped to -144.
        child.setTranslationY(Math.max(-maxOffset, Math.min(0, y)));
    }

    /** Brings the list (and the search bar) fully back. */
    public void expand() {
        if (child != null) {
            child.setTranslationY(0);
        }
    }
}
