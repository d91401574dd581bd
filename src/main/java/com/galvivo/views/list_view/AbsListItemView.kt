/*
 * Base for list rows: a caller hands data to updateItem, which stores it in itemData and then
 * calls the subclass's bindData, so itemData already holds the new value while binding runs.
 */
package com.galvivo.views.list_view

import android.content.Context
import android.view.View
import android.widget.RelativeLayout

abstract class AbsListItemView @JvmOverloads constructor(
        context: Context
) : RelativeLayout(context) {
    @JvmField
    var views: MutableMap<Int, View> = LinkedHashMap()
    var itemData: Any? = null
    var onItemEventListener: OnItemEventListener? = null

    fun updateItem(itemData: Any?) {
        this.itemData = itemData
        bindData(itemData)
    }

    protected abstract fun bindData(data: Any?)

    open fun onItemShown() {}

    open fun onItemHidden() {}

    interface OnItemEventListener {}
}
