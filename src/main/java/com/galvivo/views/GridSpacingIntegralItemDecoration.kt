/*
 * Adds horizontal gaps between RecyclerView items, leaving the first item without offsets.
 */
package com.galvivo.views

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 网格子项间距
 */
class GridSpacingIntegralItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val column = position % 3

        // Position 0, and NO_POSITION (-1) for an unbound view, get no offsets. Any later item
        // with spacing 16 gets 16 on the left and 8 on the right.
        if (position > 0) {
            outRect.left = spacing
            outRect.right = spacing / 2
        }
    }
}
