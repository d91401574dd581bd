/*
 * Shows a clickable source label that opens a popup listing the videos of dramaBean, one row per
 * video with its title and source name. Rows whose isSelected flag is set are drawn bold and
 * larger. Picking a different row rewrites the label as title·source and posts a DramaVideosPage
 * event on the EventBus carrying that video. dramaBean must be set before the click, since the
 * list is read from it each time the popup opens.
 */
package com.galvivo.module.player.menus

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ddantxjia.android.R
import com.galvivo.base.BaseLayout
import com.galvivo.request.net.data.DramaBean
import com.galvivo.request.net.data.DramaVideosBean
import com.galvivo.views.popmenu.PopMenuAdapter
import com.galvivo.views.popmenu.PopMenuManager
import com.galvivo.views.popmenu.PopMenuView
import com.galvivo.views.widgets.TextDrawableView
import app.data.DramaVideosPage
import org.greenrobot.eventbus.EventBus

class SourceMenuView(context: Context, attrs: AttributeSet) :
    BaseLayout(context, attrs) {

    private var popMenu: PopMenuView<DramaVideosBean>? = null

    private var videos: List<DramaVideosBean>? = null
    var dramaBean: DramaBean? = null
    private var selectedVideo: DramaVideosBean? = null

    /**
     * Each popup row takes the full width of the anchoring SourceMenuView, and its height wraps
     * its content (-2 is WRAP_CONTENT).
     */
    class SourceMenuPopup(private val sourceMenuView: SourceMenuView,context: Context):
        PopMenuView<DramaVideosBean>(context) {

        override fun getItemLayoutParams(): LinearLayout.LayoutParams? {
            return LinearLayout.LayoutParams(sourceMenuView.getWidth(), -2)
        }

        override val layoutId: Int
            get() = R.layout.source_menu_selector_layout
    }

    override fun getLayoutId(): Int {
        return R.layout.source_menu_view
    }

    override fun onLayoutInflated(view: View?) {
        // The whole view is the click target, and each click builds a new popup and adapter from
        // the current dramaBean.
        setOnClickListener {
            showSourceMenu(this, it)
        }

    }

    private fun showSourceMenu(sourceMenuView: SourceMenuView,view: View) {
        val popMenuManager = PopMenuManager.getInstanceLazy()

        // The vertical offset passed to showPopMenu is minus ten times scale, so a scale of 2.0
        // gives -20.
        val y = 0 - (sourceMenuView.scale * 10).toInt()
        val popMenu: PopMenuView<DramaVideosBean> =
            SourceMenuPopup(sourceMenuView, sourceMenuView.context)

        // 设置适配器
        val popMenuAdapter: PopMenuAdapter<DramaVideosBean> = object : PopMenuAdapter<DramaVideosBean>() {

            override fun createItemView(): View {
               return LayoutInflater.from(sourceMenuView.context).inflate(R.layout.source_menu_selector_layout_item, null)
            }

            override fun bindView(itemView: View, data: DramaVideosBean, position: Int) {
                itemView?.apply {
                    val textView = itemView.findViewById<TextView>(R.id.tv_1)
                    val textView2 = itemView.findViewById<TextView>(R.id.tv_2)

                    // A missing old title shows the placeholder text, while sourceCn is shown as
                    // is.
                    textView.text = if (data.titleOld == null) "未知" else data.titleOld
                    textView2.text = data.sourceCn

                    textView.isSelected = data.isSelected
                    textView2.isSelected =  data.isSelected
                    // Selected rows use bold 12 and 18 sp text in white and red; unselected rows
                    // use regular 10 and 14 sp text in grey.
                    if (data.isSelected) {
                        textView.typeface = Typeface.DEFAULT_BOLD
                        textView.setTextColor(
                            sourceMenuView.resources.getColor(R.color.color_white)
                        )
                        textView2.typeface = Typeface.DEFAULT_BOLD
                        textView2.setTextColor(
                            sourceMenuView.resources.getColor(R.color.color_red)
                        )
                        textView.setTextSize(12F)
                        textView2.setTextSize(18F)
                    } else {
                        textView.typeface = Typeface.DEFAULT
                        textView.setTextColor(
                            sourceMenuView.resources.getColor(R.color.color_ff666666)
                        )
                        textView2.typeface = Typeface.DEFAULT
                        textView2.setTextColor(
                            sourceMenuView.resources.getColor(R.color.color_ff666666)
                        )
                        textView.setTextSize(10F)
                        textView2.setTextSize(14F)
                    }

                    val viewLine = itemView.findViewById<View>(R.id.view_line)
                    // Hides the divider under the last row only; with no data list, the last index
                    // is taken as 0.
                    viewLine.visibility = if (position == (dataList?.size ?: 1) - 1) View.GONE else View.VISIBLE
                }
            }

            override fun onItemClick(item: View, videosBean: DramaVideosBean, position: Int) {
                // Clicking the video equal to selectedVideo does nothing.
                if (sourceMenuView.selectedVideo == videosBean) return
                // The label text becomes title·source, falling back to the same placeholder the
                // rows use.
                val drawTv = sourceMenuView.getCachedView(com.galvivo.bird.R.id.tv_source) as TextDrawableView?
                drawTv?.text = "${videosBean.titleOld ?: "未知"}·${videosBean.sourceCn}"
                EventBus.getDefault().post(DramaVideosPage(videosBean))
            }
        }
        // The menu lists the videos of the drama set on this view; with none, the adapter gets no
        // data list.
        videos = dramaBean?.videos
        videos?.apply {
            popMenuAdapter.setDataList(this)
        }
        this.popMenu = popMenuManager.showPopMenu(
            sourceMenuView, 0, y, 0,
            popMenu, popMenuAdapter
        )
    }

    /**
     * Filled lazily by getCachedView and never cleared, so its entries last as long as this view.
     */
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Memoizes findViewById results by id; ids that resolve to null are not stored, so they are
     * looked up again on every call.
     */
    fun getCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            view?.apply {
                viewCache[id] = this
            }
        }
        return view
    }

}
