/*
 * Computes where a tab indicator should go under a title strip and passes the bounds to an
 * IndicatorDrawer. setState records a strip of either PagerTitleScroller type together with the
 * canvas, the page position and the scroll offset. drawIndicator then interpolates between the
 * centres and widths of the current and next children, or uses the last child's own bounds when
 * position is the last. Each setState replaces only its own strip, so once both have been set,
 * drawIndicator draws for both.
 */
package com.galvivo.views.fragment;

import android.graphics.Canvas;
import android.view.View;
import android.widget.LinearLayout;

public class PagerIndicator {

    public interface IndicatorDrawer {
        /**
         * from and to are horizontal bounds; here top and bottom are both the strip's measured
         * height, so the drawer decides the indicator's thickness.
         */
        void draw(Canvas canvas, int from, int top, int to, int bottom);
    }

    private PagerTitleScroller titleScroller;
    private com.galvivo.views.view_pager.PagerTitleScroller viewPagerTitleScroller;
    private int position;
    private float positionOffset;
    private Canvas canvas;

    /**
     * draw indicator.
     *
     * @param drawer drawer.
     */
    public void drawIndicator(IndicatorDrawer drawer) {
        if (drawer == null) {
            return;
        }

        if (titleScroller != null) {
            // A position with a next child interpolates between the two. The last position uses
            // its own bounds, and any other position draws nothing.
            if (position < titleScroller.getChildCount() - 1) {
                View current = titleScroller.getChildAt(position);
                View next = titleScroller.getChildAt(position + 1);
                // Example: current at x=0 with width 100, next at x=100 with width 60, offset 0.5.
                // The centres are 50 and 130, the new centre is 90 and the width is 80, giving
                // bounds 50 to 130.
                int currentCenter = (int) (current.getX() + current.getMeasuredWidth() / 2);
                int nextCenter = (int) (next.getX() + next.getMeasuredWidth() / 2);

                int currentCenterX = (int) (currentCenter + (nextCenter - currentCenter) * positionOffset);

                int width = (int) (current.getMeasuredWidth() + (next.getMeasuredWidth() - current.getMeasuredWidth()) * positionOffset);
                int halfWidth = width / 2;
                drawer.draw(canvas, currentCenterX - halfWidth, titleScroller.getMeasuredHeight(),
                        currentCenterX + halfWidth, titleScroller.getMeasuredHeight());
            } else if (position == titleScroller.getChildCount() - 1) {
                // With no next child there is nothing to slide towards, so the indicator spans
                // exactly the last title.
                int left = (int) titleScroller.getChildAt(position).getX();
                int right = (int) (titleScroller.getChildAt(position).getX() + titleScroller.getChildAt(position).getMeasuredWidth());
                drawer.draw(canvas, left, titleScroller.getMeasuredHeight(), right, titleScroller.getMeasuredHeight());
            }
        }

        if (viewPagerTitleScroller != null) {
            // Same interpolation as above, applied to the view_pager strip.
            if (position < viewPagerTitleScroller.getChildCount() - 1) {
                View current = viewPagerTitleScroller.getChildAt(position);
                View next = viewPagerTitleScroller.getChildAt(position + 1);
                int currentCenter = (int) (current.getX() + current.getMeasuredWidth() / 2);
                int nextCenter = (int) (next.getX() + next.getMeasuredWidth() / 2);

                int currentCenterX = (int) (currentCenter + (nextCenter - currentCenter) * positionOffset);

                int width = (int) (current.getMeasuredWidth() + (next.getMeasuredWidth() - current.getMeasuredWidth()) * positionOffset);
                int halfWidth = width / 2;
                drawer.draw(canvas, currentCenterX - halfWidth, viewPagerTitleScroller.getMeasuredHeight(),
                        currentCenterX + halfWidth, viewPagerTitleScroller.getMeasuredHeight());
            } else if (position == viewPagerTitleScroller.getChildCount() - 1) {
                int left = (int) viewPagerTitleScroller.getChildAt(position).getX();
                int right = (int) (viewPagerTitleScroller.getChildAt(position).getX() + viewPagerTitleScroller.getChildAt(position).getMeasuredWidth());
                drawer.draw(canvas, left, viewPagerTitleScroller.getMeasuredHeight(), right, viewPagerTitleScroller.getMeasuredHeight());
            }
        }
    }

    public void setState(PagerTitleScroller titleScroller, Canvas canvas, int position, float positionOffset) {
        this.titleScroller = titleScroller;
        this.position = position;
        this.positionOffset = positionOffset;
        this.canvas = canvas;
    }

    /**
     * Records the view_pager strip by delegating to the matching setState overload.
     */
    public void updateState(com.galvivo.views.view_pager.PagerTitleScroller titleScroller, Canvas canvas, int position, float positionOffset) {
        setState(titleScroller, canvas, position, positionOffset);
    }

    public void setState(com.galvivo.views.view_pager.PagerTitleScroller titleScroller, Canvas canvas, int position, float positionOffset) {
        this.viewPagerTitleScroller = titleScroller;
        this.position = position;
        this.positionOffset = positionOffset;
        this.canvas = canvas;
    }
}
