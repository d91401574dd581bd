/*
 * Gives every RecyclerView item spacing on its left, right and bottom. Only the item at adapter
 * position 0 also gets spacing on top, so neighbouring items sit 2 × spacing apart.
 */
package com.galvivo.views;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridEmojiSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public GridEmojiSpacingItemDecoration(int spacing) {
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
