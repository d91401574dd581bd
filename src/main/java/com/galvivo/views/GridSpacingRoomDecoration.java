/*
 * Spaces a two-column RecyclerView. Each item gets half the spacing below it, full spacing on its
 * outer side and a quarter on its inner side. With skipFirst, position 0 gets only bottom spacing
 * and the column test shifts by one, so odd positions count as the left column.
 */
package com.galvivo.views;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 说明：两列布局的item间距，skipFirst时第一个item不设左右间距
 */
public class GridSpacingRoomDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    private boolean skipFirst;

    public GridSpacingRoomDecoration(int spacing, boolean skipFirst) {
        this.spacing = spacing;
        this.skipFirst = skipFirst;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!skipFirst) {
            // With spacing 16, the left column gets left 16 and right 4, and the right column gets
            // left 4 and right 16. That leaves 8 between the columns and 8 below each row.
            outRect.bottom = spacing / 2;
            if (parent.getChildAdapterPosition(view) % 2 == 0) {
                outRect.left = spacing;
                outRect.right = spacing / 4;
            } else {
                outRect.right = spacing;
                outRect.left = spacing / 4;
            }
        } else {
            outRect.bottom = spacing / 2;
            if (parent.getChildAdapterPosition(view) > 0) {
                if (parent.getChildAdapterPosition(view) % 2 != 0) {
                    outRect.left = spacing;
                    outRect.right = spacing / 4;
                } else {
                    outRect.right = spacing;
                    outRect.left = spacing / 4;
                }
            }
        }
    }
}
