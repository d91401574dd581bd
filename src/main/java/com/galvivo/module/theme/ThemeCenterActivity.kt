/*
 * Shows the theme center as a paged two-column grid of cards. BaseListActivity drives the loading,
 * and this class supplies the request path, a page size of 30, the layout and grid manager, and
 * parseCards. parseCards turns each JSON response into card items that the shared CardFactories
 * render. Each time data loads, loadData recolors the title bar, divider, back icon and page
 * background from SkinManager. A skin change or card event 1001 makes the adapter redraw, and the
 * back icon closes the page.
 */
package com.galvivo.module.theme

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.format.IntentUtil
import app.format.JsonHelper
import app.player2.AppContext
import app.player2.applyGradientBackground

import com.ddantxjia.android.R
import com.galvivo.adapter.core.AbsCardItemView
import com.galvivo.adapter.core.CardFactory
import com.galvivo.adapter.core.CardItemData
import com.galvivo.adapter.core.CardItemView
import com.galvivo.base.BaseListActivity
import com.galvivo.feature.skin.widget.SkinStatefulLayout
import com.galvivo.request.net.data.ShareLinkListResp

import app.ui3.CardFactories
import skin.SkinManager

/**
 * Theme Center list page.
 */
class ThemeCenterActivity : BaseListActivity(), View.OnClickListener {

    /**
     * Filled by initViews from the layout and left null when an id is not found, which is why
     * every later use checks for null first.
     */
    private var titleView: TextView? = null
    private var divider: View? = null
    private var imageBack: ImageView? = null
    private var stateLayout: SkinStatefulLayout? = null
    private var selectedIndex = -1

    companion object companion {
        /**
         * Launches the page with a bare intent; nothing is passed in, because all content comes
         * from the list request.
         */
        fun start(context: Context) {
            val intent = Intent(context, ThemeCenterActivity::class.java)
            IntentUtil.startActivitySafely(context, intent)
        }
    }

    override fun applySkin() {
        super.applySkin()
        // Redraws the existing cards after a skin change so they show the new colors; listHelper
        // and its adapter are both checked because either can be null here.
        if (listHelper != null && listHelper.adapter != null) {
            listHelper.adapter.notifyDataChanged()
        }
    }

    override fun onCardEvent(eventType: Int, data: Any?, cardView: AbsCardItemView?) {
        if (listHelper != null) {
            // Only event 1001 triggers a full redraw; every other event type is ignored.
            if (eventType == 1001) {
                if (listHelper.adapter != null) {
                    listHelper.adapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun loadData() {
        super.loadData()
        if (divider != null) {
            // Colors are read from SkinManager on each load rather than cached, so a skin switched
            // in between shows on the next load.
            divider!!.setBackgroundColor(
                SkinManager.of().getColor(
                    AppContext.getContext(), R.color.skin_default_page_title_divider_bg_color
                )
            )
        }
        if (titleView != null) {
            titleView!!.setTextColor(
                SkinManager.of().getColor(
                    AppContext.getContext(), R.color.skin_default_maintitle_text_color
                )
            )
        }
        if (imageBack != null) {
            val drawable = imageBack!!.drawable
            if (drawable != null) {
                // SRC_IN keeps the icon's shape but replaces its pixels with the title text color,
                // so the back arrow matches the title.
                drawable.setColorFilter(
                    SkinManager.of().getColor(
                        AppContext.getContext(), R.color.skin_default_maintitle_text_color),
                        PorterDuff.Mode.SRC_IN)
            }
        }
        if (stateLayout != null) {
            applyGradientBackground(stateLayout!!,
                R.id.skin_default_page_bg_gradient_switch,
                R.color.skin_default_page_bg_color,
                R.id.skin_default_page_bg_gradient_direction,
                R.color.skin_default_page_bg_gradient_start,
                R.color.skin_default_page_bg_gradient_end)
        }
    }

    override fun initViews() {
        divider = findViewById(R.id.tv_line)
        stateLayout = findViewById(R.id.layout_state)
        imageBack = findViewById(R.id.image_back)
        // Clicks land in onClick, where the image_back id finishes the activity.
        if (imageBack != null) imageBack!!.setOnClickListener(this)
        titleView = findViewById(R.id.tv_title)
        if (titleView != null) titleView!!.setText(R.string.theme_center)
        viewHolder.recyclerView.addOnScrollListener(mOnScrollListener)
    }

    override fun parseCards(json: String?): MutableList<CardItemData?> {
        val cardList = mutableListOf<CardItemData?>()
        // A null response or null data gives an empty list. Otherwise each entry becomes one card
        // of type 68 in response order, so a response with 3 themes gives 3 cards.
        val result = JsonHelper.getInstance().fromJson(json, ShareLinkListResp::class.java)
        if (result != null && result.data != null) {
            val size = result.data.size
            for (i in 0..<size) {
                cardList.add(CardItemData(68, result.data.get(i)))
            }
        }
        return cardList
    }

    override fun getCardFactory(): CardFactory<*, out CardItemView<*>> {
        return CardFactories.getInstance()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_theme_center_list
    }

    override fun isEmpty(): Boolean {
        return true
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun getPageSize(): Int {
        // With two columns, a full page of 30 items fills 15 rows.
        return 30
    }

    override fun getRequestUrl(): String {
        return "/api/ex/v3/theme/list"
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return GridLayoutManager(this, 2)
    }


    /**
     * Created together with the instance, so it already exists when initViews registers it; its
     * one override only calls the base class.
     */
    private val mOnScrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.image_back -> finish()
        }
    }

    override fun onLoadFinished() {
        super.onLoadFinished()
    }

    override fun onPause() {
        super.onPause()
        // Removes the listener that initViews added; the null check covers a recycler view that is
        // not present.
        if (viewHolder.recyclerView != null) viewHolder.recyclerView
            .removeOnScrollListener(mOnScrollListener)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
