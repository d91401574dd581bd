/*
 * Shows a marquee of texts from TopTextConfig at the top of a detail page. When inflation
 * finishes, the view registers itself as the event callback. If the config is switched on and has
 * texts, it also becomes visible, hands ScrollItems to the base ScrollTextView and pushes the
 * RecyclerView down by 40 * scale. Marquee ellipsizing is cleared while a scroll runs and restored
 * when an item is removed, and tapping an item opens its tag as a URL.
 */
package com.galvivo.views

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ddantxjia.android.R
import com.galvivo.request.net.data.TopTextConfig
import com.galvivo.views.scroll_text.ScrollItem
import com.galvivo.views.scroll_text.ScrollItemFlowView
import com.galvivo.views.scroll_text.ScrollTextView
import app.player2.CollectionUtils
import app.player2.OnEventCallback
import app.device2.DensityUtils
import app.device2.DeviceInfo

/**
 * 详情页顶部跑马灯
 */
class DetailTopScrollTextView(context: Context, attrs: AttributeSet?) : ScrollTextView(context, attrs), OnEventCallback {

    /**
     * Holds DensityUtils.dp2px(context, 1) and is the unit for every padding here; with scale 3,
     * 40 * scale is 120 px.
     */
    private val scale: Int

    init {
        scale = DensityUtils.dp2px(context, 1)
    }

    var recyclerView: RecyclerView? = null
        set(value) {
            field = value
            // Both this setter and onFinishInflate apply the padding, so the list is offset
            // whether it is assigned before or after the config shows the view.
            if (visibility == VISIBLE) {
                field?.setPadding(0, 40 * scale, 0, 0)
            }
        }

    /**
     * 重写onItemRemoved()方法，子TextView恢复跑马灯省略方式
     */
    override fun onItemRemoved() {
        super.onItemRemoved()

        val childCount = childCount
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child is TextView) {
                child.ellipsize = TextUtils.TruncateAt.MARQUEE
            }
        }
    }

    override fun onScrollStart() {
        super.onScrollStart()

        val childCount = childCount
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child is TextView) {
                // Ellipsizing stays off for the whole scroll, and onItemRemoved sets MARQUEE again
                // afterwards.
                child.ellipsize = null
            }
        }
    }

    override fun onEvent(type: Int, o: Any?) {
        if (o != null) {
            // A non-null payload must be a ScrollItem whose tag is a String, otherwise the casts
            // throw.
            val advert = o as ScrollItem
            DeviceInfo.openUrl(context, advert.tag as String)
        }
    }

    override fun getScrollItemFlowView(): ScrollItemFlowView {
        return super.getScrollItemFlowView().apply {
            setPadding(20 * scale, 0, 20 * scale, 0)
            marqueeRepeatLimit = Int.MAX_VALUE
            isFocusable = true
            ellipsize = TextUtils.TruncateAt.MARQUEE
            setSingleLine()
            setTextSize(12f)
            setTextColor(this@DetailTopScrollTextView.resources.getColor(R.color.color_black))
            isFocusableInTouchMode = true
            setHorizontallyScrolling(true)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        setCallback(this)
        //获取跑马灯配置
        val config = TopTextConfig.load()
        if (config != null && config.isSwitchOn && !CollectionUtils.isEmpty(config.texts)) {
            //设置跑马灯可见
            visibility = VISIBLE
            //设置跑马灯数据
            val items: MutableList<ScrollItem> = ArrayList()
            for (text in config.texts!!) {
                items.add(ScrollItem(text.text, text.click))
            }
            // The interval is multiplied by 1000, so a config interval of 5 is passed as 5000.
            setItems(items, 0, config.interval.toInt() * 1000)   //设置跑马灯展示
            recyclerView?.setPadding(0, 40 * scale, 0, 0)
        }
    }

    override fun isFocused(): Boolean {
        return true
    }

    override fun canScroll(): Boolean {
        return false
    }

}
