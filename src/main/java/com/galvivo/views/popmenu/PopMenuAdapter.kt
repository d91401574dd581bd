/*
 * Holds a pop-up menu's data and builds, binds and reacts to each item view for a PopMenuView.
 * refresh asks the attached view to rebuild its items, so setDataList alone does not redraw
 * anything.
 */
package com.galvivo.views.popmenu

import android.view.View

abstract class PopMenuAdapter<T> {
    private var popMenuView: PopMenuView<T>? = null
    @JvmField
    protected var dataList: List<T>? = null
    /**
     * A null list counts as 0 items.
     */
    fun getCount(): Int {
        return if (dataList != null) dataList!!.size else 0
    }

    fun getDataList(): List<T>? {
        return dataList
    }

    fun refresh() {
        popMenuView?.refreshItems()
    }

    fun setDataList(dataList: List<T>) {
        this.dataList = dataList
    }

    fun setPopMenuView(popMenuView: PopMenuView<T>) {
        this.popMenuView = popMenuView
    }

    abstract fun createItemView(): View
    abstract fun bindView(item: View, data: T, position: Int)
    abstract fun onItemClick(item: View, data: T, position: Int)
}
