/*
 * Feeds a RecyclerView from a list of (view type, data) pairs, building each row through the view
 * provider and pushing the pair's data into the row when it is bound. If drag is enabled when a
 * holder is created, a long press on that row starts a drag through the shared ItemTouchHelper. A
 * null list counts as empty: no rows, view type 0.
 */
package com.galvivo.views.list_view

import android.util.Pair
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import listitem.ItemViewProvider

class ListRecyclerAdapter(
        val itemTouchHelper: ItemTouchHelper
) : RecyclerView.Adapter<ListRecyclerAdapter.DragViewHolder>() {
    private var viewProvider: ItemViewProvider? = null
    private var items: List<Pair<Int, Any?>>? = null
    private var dragEnabled = false
    /**
     * setViewProvider must be called before RecyclerView creates holders; with no provider, or a
     * provider that returns null, the !! throws here.
     */
    private fun createItemView(viewType: Int): AbsListItemView {
        return viewProvider?.getItemView(viewType)!!
    }

    fun getItems(): List<Pair<Int, Any?>>? {
        return items
    }

    /**
     * Replaces the whole list and redraws every row, with no per-item change tracking.
     */
    fun setItems(items: List<Pair<Int, Any?>>?) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: DragViewHolder, position: Int) {
        if (items != null) {
            holder.getItemView().updateItem(items!![position].second)
        }
    }

    fun setViewProvider(viewProvider: ItemViewProvider?) {
        this.viewProvider = viewProvider
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DragViewHolder {
        val itemView = createItemView(viewType)
        val viewHolder = DragViewHolder(itemView)
        // dragEnabled is read only at holder creation, so changing it later affects only holders
        // created afterwards.
        if (dragEnabled) {
            itemView.setOnLongClickListener(viewHolder)
        }
        return viewHolder
    }

    fun setDragEnabled(dragEnabled: Boolean) {
        this.dragEnabled = dragEnabled
    }

    override fun getItemCount(): Int {
        return if (items != null) {
            items!!.size
        } else 0
    }

    override fun getItemViewType(position: Int): Int {
        if (items == null) return 0
        val pair = items!![position]
        // A null type in the pair falls back to view type 0.
        return pair.first ?: 0
    }

    inner class DragViewHolder(private val item: AbsListItemView) : RecyclerView.ViewHolder(item), View.OnLongClickListener {
        override fun onLongClick(v: View?): Boolean {
            itemTouchHelper.startDrag(this)
            return true
        }

        fun getItemView(): AbsListItemView {
            return item
        }
    }
}
