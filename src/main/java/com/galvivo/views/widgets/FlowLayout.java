/*
 * Arranges children left to right in rows, wrapping to a new row when the next child would not fit
 * the content width. onMeasure must run before onLayout. onMeasure measures every child, packs the
 * children into FlowLine rows kept in lines, and sizes the layout to the stacked rows; onLayout
 * only places the rows it built, one under another. Each FlowLine records its views, their total
 * width and the tallest height, and can stretch its views to fill the row when fillLine is set.
 */
package com.galvivo.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {
    /**
     * Running width of the row being filled, including a trailing horizontalSpacing after each
     * placed child.
     */
    private int currentLineWidth = 0;
    private FlowLine currentLine = null;
    private int horizontalSpacing = 20;
    private final List<FlowLine> lines = new ArrayList<>();
    private int maxLines = Integer.MAX_VALUE;
    private int verticalSpacing = 20;
    private boolean fillLine = false;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Stores the current row, then starts an empty one only while fewer than maxLines rows exist;
     * at the limit currentLine stays the stored row and keeps receiving views.
     */
    private boolean addLineIfRoom() {
        lines.add(currentLine);
        if (lines.size() < maxLines) {
            currentLine = new FlowLine();
            currentLineWidth = 0;
            return true;
        }
        return false;
    }

    private void resetLines() {
        lines.clear();
        currentLine = new FlowLine();
        currentLineWidth = 0;
    }

    /**
     * Rows start at the top-left padding corner, and each next row begins one row height plus
     * verticalSpacing lower.
     */
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        int size = lines.size();
        int paddingLeft = getPaddingLeft();
        for (int i = 0; i < size; i++) {
            FlowLine flowLine = lines.get(i);
            flowLine.layoutViews(paddingLeft, top);
            top += verticalSpacing + flowLine.height;
        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = ((MeasureSpec.getSize(heightMeasureSpec) - getPaddingBottom()) - getPaddingTop());
        int width = ((MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft()) - getPaddingRight());
        // Rows are rebuilt from scratch on every measure pass, so rows from an earlier pass never
        // reach onLayout.
        resetLines();
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            // An EXACTLY parent size becomes AT_MOST for the child, so each child may wrap its
            // content but is bounded by the available content size.
            int mode = widthMode;
            if (widthMode == MeasureSpec.EXACTLY) {
                mode = MeasureSpec.AT_MOST;
            }
            int makeMeasureSpec = MeasureSpec.makeMeasureSpec(width, mode);
            mode = heightMode;
            if (heightMode == MeasureSpec.EXACTLY) {
                mode = MeasureSpec.AT_MOST;
            }
            childAt.measure(makeMeasureSpec, MeasureSpec.makeMeasureSpec(height, mode));
            if (currentLine == null) {
                currentLine = new FlowLine();
            }
            int measuredWidth = childAt.getMeasuredWidth();
            int i2 = currentLineWidth + measuredWidth;
            currentLineWidth = i2;
            // Take a width of 300, spacing 20 and three 100 px children. The first gives 100 and
            // the second 220, both below 300, so both join the row. The third gives 340, so it
            // opens a new row and the running width restarts at 100 + 20 = 120.
            if (i2 < width) {
                currentLine.addView(childAt);
                currentLineWidth += horizontalSpacing;
            } else if (currentLine.getViewCount() == 0) {
                currentLine.addView(childAt);
            } else {
                addLineIfRoom();
                currentLine.addView(childAt);
                currentLineWidth += measuredWidth + horizontalSpacing;
            }
        }
        FlowLine flowLine = currentLine;

        // The loop never stores the last row, so it is added here unless it is empty or was
        // already stored at the maxLines limit. Every row in lines therefore holds at least one
        // view.
        if (!(flowLine == null || flowLine.getViewCount() <= 0 || lines.contains(currentLine))) {
            lines.add(currentLine);
        }
        int sumHeight = 0;
        for (int i = 0; i < lines.size(); i++) {
            sumHeight += lines.get(i).height;
        }
        // The spacing count is lines minus one. With no lines it stays at zero, so the height
        // never drops below the padding.
        int size = ViewGroup.resolveSize(sumHeight + (verticalSpacing * Math.max(0, lines.size() - 1)) + (getPaddingBottom() + getPaddingTop()), heightMeasureSpec);
        // Width is always the full size from the spec, whatever its mode; only the height is
        // resolved from content.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), size);
    }

    public void setFillLine(boolean fillLine) {
        this.fillLine = fillLine;
    }

    public void setHorizontalSpacing(int horizontalSpace) {
        if (horizontalSpacing != horizontalSpace) {
            horizontalSpacing = horizontalSpace;
            requestLayout();
        }
    }

    public void setVerticalSpacing(int verticalSpace) {
        if (verticalSpacing != verticalSpace) {
            verticalSpacing = verticalSpace;
            requestLayout();
        }
    }

    public class FlowLine {
        /**
         * Height of the tallest child in the row, used as the row's height.
         */
        int height = 0;
        /**
         * Sum of the measured child widths, without spacing.
         */
        int width = 0;
        List<View> views = new ArrayList();

        public FlowLine() {
        }

        public void addView(View view) {
            views.add(view);
            width += view.getMeasuredWidth();
            int measuredHeight = view.getMeasuredHeight();
            int i = height;
            if (i < measuredHeight) {
                i = measuredHeight;
            }
            height = i;
        }

        public int getViewCount() {
            return views.size();
        }

        public void layoutViews(int startX, int startY) {
            int measuredWidth = ((getMeasuredWidth() - getPaddingLeft()) - getPaddingRight());
            int viewCount = getViewCount();
            // leftover width of the line, shared evenly among its views when fillLine is set
            int extraWidth = ((measuredWidth - width) - ((viewCount - 1) * horizontalSpacing)) / viewCount;
            int left = startX;
            for (int i = 0; i < viewCount; i++) {
                View view = views.get(i);
                int measuredHeight = view.getMeasuredHeight();
                int viewWidth = view.getMeasuredWidth();
                // With a 300 px content width, two 100 px views and spacing 20, extraWidth is (300
                // − 200 − 20) / 2 = 40. Each view becomes 140 px and the row spans exactly 300;
                // integer division can leave a few pixels unused.
                if (fillLine) {
                    viewWidth += extraWidth;
                    // The width is written into the layout params and the view is remeasured
                    // EXACTLY, so its measured size matches the bounds passed to layout.
                    view.getLayoutParams().width = viewWidth;
                    view.measure(MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY));
                }
                // Views are top-aligned at startY, whatever the row height.
                view.layout(left, startY, left + viewWidth, startY + measuredHeight);
                left += viewWidth + horizontalSpacing;
            }
        }
    }
}
