/*
 * A PopupWindow that inflates its layout and finds its item container when constructed, then
 * rebuilds one child per adapter entry on each refresh. Clicking a child reports to the adapter
 * and then dismisses the window. Subclasses may change the layout, which must contain
 * layout_container, and may give items their own layout params.
 */
package com.galvivo.views.popmenu

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.ddantxjia.android.R

open class PopMenuView<T> @JvmOverloads constructor(context: Context) : PopupWindow(context) {
    private var adapter: PopMenuAdapter<T>? = null
    private var container: ViewGroup? = null
    open val layoutId: Int
        get() = R.layout.pop_menu_view

    open fun getItemLayoutParams(): LinearLayout.LayoutParams? {
        return null
    }

    private fun handleItemClick(adapter: PopMenuAdapter<T>, position: Int, view: PopMenuView<T>, v: View) {
        adapter.onItemClick(v, adapter.getDataList()!![position], position)
        view.dismiss()
    }

    /**
     * Old children are cleared first so repeated refreshes do not duplicate items; with no adapter
     * or no container, nothing is added.
     */
    fun refreshItems() {
        container?.removeAllViews()
        val adapter = adapter
        if (adapter != null) {
            for (i in 0 until adapter.getCount()) {
                val item = adapter.createItemView()
                adapter.bindView(item, adapter.getDataList()!![i], i)
                item.setOnClickListener{v->handleItemClick(adapter, i, this, v)}
                // Null params let addView use the container's defaults.
                val layoutParams = getItemLayoutParams()
                if (layoutParams != null) {
                    container?.addView(item, layoutParams)
                } else {
                    container?.addView(item)
                }
            }
        }
    }

    /**
     * Links both ways so that adapter.refresh can reach this view.
     */
    fun setAdapter(adapter: PopMenuAdapter<T>) {
        this.adapter = adapter
        adapter.setPopMenuView(this)
    }

    fun setMenuBackground(drawable: Drawable) {
        container?.setBackground(drawable)
    }

    init {
        val rootView = View.inflate(context, layoutId, null)
        contentView = rootView
        container = contentView.findViewById(R.id.layout_container)
        // The transparent window background lets the layout's own background show.
        this.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        this.isOutsideTouchable = false
        this.isFocusable = true
        this.isTouchable = true
    }
}
