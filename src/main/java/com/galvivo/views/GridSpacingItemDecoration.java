/*
 * Pads each RecyclerView item by spacing on the left, right and bottom, and only adapter position
 * 0 also gets it on top. With spacing 8, two side-by-side items are 16 apart.
 */
package com.galvivo.views;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public GridSpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;

        if (parent.getChildAdapterPosition(view) == 0) {

            outRect.top = spacing;

        } else {

            outRect.top = 0;

        }

    }
}
