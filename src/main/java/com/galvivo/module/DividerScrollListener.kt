/*
 * Keeps a divider view hidden until a RecyclerView has been scrolled down from its top.
 */
package com.galvivo.module

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class DividerScrollListener(val divider: View?) : RecyclerView.OnScrollListener() {
    var totalScrolled = 0

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        totalScrolled += dy
        // An offset of 0 or below hides it; for example, scrolling +40 and then -40 returns the
        // offset to 0, which sets GONE.
        divider?.visibility = if (totalScrolled > 0) View.VISIBLE else View.GONE
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
    }
}
