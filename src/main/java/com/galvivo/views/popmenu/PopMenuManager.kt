/*
 * Shows drop-down pop-up menus at an anchor view through one shared, lazily built instance.
 * showPopMenu attaches the adapter to the view, builds the items, sizes the window to wrap its
 * content and shows it. showMenu and showStringMenu add fixed offsets and a plain text adapter
 * whose clicks go to a listener.
 */
package com.galvivo.views.popmenu

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.device2.DensityUtils
import app.player2.AppContext
import com.ddantxjia.android.R
import kotlin.LazyThreadSafetyMode

class PopMenuManager {
    // One dp in pixels
    private val scale: Int
    fun <T> showPopMenu(anchorView: View, paddingHorizontal: Int, paddingTop: Int, gravity: Int, popMenuView: PopMenuView<T>, adapter: PopMenuAdapter<T>): PopMenuView<T> {
        popMenuView.setAdapter(adapter)
        adapter.refresh()
        popMenuView.width = ViewGroup.LayoutParams.WRAP_CONTENT
        popMenuView.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // A failure while showing is printed and swallowed; the view is returned either way.
        try {
            popMenuView.showAsDropDown(anchorView, paddingHorizontal, paddingTop, gravity)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        return popMenuView
    }

    fun <T> showMenu(anchorView: View, adapter: PopMenuAdapter<T>) {
        // Offsets are whole multiples of one dp: an x offset of six dp and a y offset of minus two
        // dp, so with a scale of 3 that is 18 and -6 pixels.
        showPopMenu(anchorView, scale * 6, scale * -2, Gravity.BOTTOM, PopMenuView(anchorView.context), adapter)
    }

    fun showStringMenu(anchorView: View, dataList: List<String>, listener: OnItemClickListener<String>) {
        val adapter: PopMenuAdapter<String> = ListenerPopMenuAdapter(listener, anchorView.context)
        adapter.setDataList(dataList)
        showMenu(anchorView, adapter)
    }

    interface OnItemClickListener<T> {
        fun onItemClick(view: View, t: T, position: Int)
    }

    open class TextPopMenuAdapter<T>(private val context: Context) : PopMenuAdapter<T>() {
        public override fun createItemView(): View {
            return LayoutInflater.from(context).inflate(R.layout.popmenu_item_layout, null)
        }

        /**
         * With three items, positions 0 and 1 show the divider and position 2 hides it; a null
         * list makes the last index 0.
         */
        override fun bindView(item: View, data: T, position: Int) {
            val textView = item.findViewById<TextView>(R.id.tv_title)
            textView.text = data.toString()
            // The divider is hidden under the last item
            item.findViewById<View>(R.id.view_divider).visibility = if (position == (getDataList()?.size ?: 1) - 1) View.GONE else View.VISIBLE
        }

        override fun onItemClick(item: View, data: T, position: Int) {}
    }

    /**
     * The context must be non-null, or the !! throws while the adapter is built.
     */
    private class ListenerPopMenuAdapter(private val listener: OnItemClickListener<String>, context: Context?) : TextPopMenuAdapter<String>(context!!) {
        public override fun onItemClick(item: View, data: String, position: Int) {
            listener.onItemClick(item, data, position)
        }
    }

    companion object {
        /**
         * SYNCHRONIZED lazy builds the instance once, even if several threads ask at the same
         * time; its init reads AppContext.appContext, so that must already be set.
         */
        val instance: PopMenuManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PopMenuManager() }

        fun getInstanceLazy(): PopMenuManager = instance
    }

    init {
        scale = DensityUtils.dp2px(AppContext.appContext, 1)
    }
}
