/*
 * Reserves half the spacing to the right of every RecyclerView item. Both branches set the same
 * value, so spacing 20 leaves 10 after each item, the last one included.
 */
package com.galvivo.views;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 说明：item右侧间距
 */
public class LineItemRoomDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public LineItemRoomDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.right = spacing / 2;
        } else {
            outRect.right = spacing / 2;
        }

    }
}
