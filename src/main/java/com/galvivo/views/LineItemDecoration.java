/*
 * Draws grid dividers in a RecyclerView from one drawable. getItemOffsets reserves the drawable's
 * intrinsic width to the right of each item and its intrinsic height below it. onDraw paints a
 * vertical strip along every visible child's right edge and a horizontal strip under its bottom
 * edge. isLastRow and isLastColumn only answer for a GridLayoutManager and return false otherwise.
 */
package com.galvivo.views;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 说明：设置分隔线
 */
public class LineItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable divider;

    public LineItemDecoration(Drawable divider) {
        this.divider = divider;
    }

    /**
     * 绘制横向分隔线
     */
    private void drawHorizontal(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // The strip runs from the outer edge of the left margin to the outer edge of the right
            // margin and starts below the bottom margin. Its height is the drawable's minimum
            // height.
            ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - params.leftMargin;
            int top = child.getBottom() + params.bottomMargin;
            int right = child.getRight() + params.rightMargin;
            int bottom = top + divider.getMinimumHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    /**
     * 绘制竖向分隔线
     */
    private void drawVertical(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Each strip starts right of the child's right margin and is the drawable's intrinsic
            // width wide. It covers the child's height plus its top and bottom margins.
            int left = child.getRight() + params.rightMargin;
            int top = child.getTop() - params.topMargin;
            int right = left + divider.getIntrinsicWidth();
            int bottom = child.getBottom() + params.bottomMargin;
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    /**
     * 判断view是否是最后一行
     */
    public boolean isLastRow(int view, RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
            // True for the final spanCount adapter positions. With 10 items and 3 spans, positions
            // 7, 8 and 9 qualify; for position 7, 10 - 7 - 1 = 2 < 3.
            if ((parent.getAdapter().getItemCount() - view - 1) < spanCount) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断view是否是最后一列
     */
    public boolean isLastColumn(int view, RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
            // With 3 spans, positions 2, 5 and 8 end a row because (position + 1) % 3 == 0.
            return (view + 1) % spanCount == 0;
        }
        return false;
    }

    /**
     * 设置分隔线的宽高
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // This full replacement applies the same right and bottom offsets to every item, whatever
        // the super call wrote.
        outRect.set(0, 0, divider.getIntrinsicWidth(), divider.getIntrinsicHeight());
    }

    /**
     * 添加分隔线
     */
    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        drawVertical(canvas, parent);
        drawHorizontal(canvas, parent);
    }

    /**
     * 设置分隔线的宽高
     */
    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        super.getItemOffsets(outRect, itemPosition, parent);
        int right = divider.getIntrinsicWidth();
        int bottom = divider.getIntrinsicHeight();
        // In this position-based form, the right offset is dropped on the last column and the
        // bottom offset on the last row, so no space is reserved at the grid's outer edges.
        outRect.set(0, 0, isLastColumn(itemPosition, parent) ? 0 : right, isLastRow(itemPosition, parent) ? 0 : bottom);
    }
}
