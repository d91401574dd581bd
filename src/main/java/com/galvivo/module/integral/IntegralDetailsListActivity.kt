/*
 * Lists the user's point records from POINT_LIST_URL, one type-70 card per entry, paged with the
 * parameter names page and rows. clearData binds the title, back button, divider and state layout.
 * loadData then recolours them from the current skin, so they must be bound before a load for the
 * styling to reach them. A skin change redraws the adapter and resets its cards.
 * IntegralCenterActivity opens this page through the IntegralDetailsLauncher companion.
 */
package com.galvivo.module.integral

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ddantxjia.android.R
import com.galvivo.adapter.RecyclerListAdapter
import com.galvivo.adapter.core.CardFactory
import com.galvivo.adapter.core.CardItemData
import com.galvivo.adapter.core.CardItemView
import com.galvivo.base.BaseListActivity
import com.galvivo.feature.skin.widget.SkinStatefulLayout
import com.galvivo.request.net.data.ItemListResp
import app.ui3.CardFactories
import app.api.ApiService
import app.format.JsonHelper
import app.format.IntentUtil
import app.player2.AppContext
import app.player2.applyGradientBackground
import skin.SkinManager

class IntegralDetailsListActivity : BaseListActivity(), View.OnClickListener {
    private var titleView: TextView? = null
    private var backImageView: ImageView? = null
    private var dividerView: View? = null
    private var stateLayout: SkinStatefulLayout? = null

    override fun getLayoutId3(): Int = R.layout.activity_integral_details_list

    /**
     * Parameter names for the page number and page size, handed to the base list when it builds
     * paged requests.
     */
    override fun getPageParamsNames(): Array<String> {
        return arrayOf("page", "rows")
    }

    /**
     * Redraws the list and resets its cards after the base skin pass. It does nothing while
     * listHelper or its adapter is null.
     */
    override fun applySkin() {
        super.applySkin()
        val adapter: RecyclerListAdapter? = listHelper?.recyclerAdapter
        if (adapter != null) {
            adapter.notifyDataChanged()
            adapter.resetCard()
        }
    }

    /**
     * Always reports true to the base list, whatever has been loaded.
     */
    override fun isEmpty(): Boolean = true

    /**
     * A failure of type 1 shows the state layout's empty view; other types keep only the base
     * handling.
     */
    override fun onLoadFailed(type: Int, e: Throwable?) {
        super.onLoadFailed(type, e)
        if (type == 1) {
            stateLayout?.showEmpty()
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
    }

    /**
     * The colours are applied after super.loadData on every load, so each reload also restyles the
     * title, back icon, divider and page background. Views that clearData has not bound yet are
     * skipped.
     */
    override fun loadData() {
        super.loadData()
        titleView?.setTextColor(
            SkinManager.getInstance().getColor(
                AppContext.context, R.color.skin_default_maintitle_text_color
            )
        )
        backImageView?.drawable?.setColorFilter(
            SkinManager.getInstance().getColor(
                AppContext.context, R.color.skin_default_maintitle_text_color
            ), PorterDuff.Mode.SRC_IN
        )
        dividerView?.setBackgroundColor(
            SkinManager.getInstance().getColor(
                AppContext.context, R.color.skin_default_page_title_divider_bg_color
            )
        )
        stateLayout?.let {
            applyGradientBackground(it,
                R.id.skin_default_page_bg_gradient_switch,
                R.color.skin_default_page_bg_color,
                R.id.skin_default_page_bg_gradient_direction,
                R.color.skin_default_page_bg_gradient_start,
                R.color.skin_default_page_bg_gradient_end
            )
        }
    }

    override fun getCardFactory(): CardFactory<*, out CardItemView<*>> {
        return CardFactories.getInstance()
    }

    /**
     * Binds the views that loadData styles and routes the back image's clicks to onClick.
     */
    override fun clearData() {
        stateLayout = findViewById(R.id.layout_state)
        dividerView = findViewById(R.id.tv_line)
        backImageView = findViewById(R.id.image_back)
        backImageView?.setOnClickListener(this)
        titleView = findViewById(R.id.tv_title)
        titleView?.setText(R.string.integral_details)
    }

    /**
     * Each ItemListResp entry becomes one type-70 card, in the same order. A null parsed response
     * or null data gives an empty list.
     */
    override fun parseCards(json: String?): List<CardItemData> {
        val cards = ArrayList<CardItemData>()
        val resp = JsonHelper.getInstance().fromJson(json, ItemListResp::class.java)
        val items = resp?.data
        if (items != null) {
            for (i in items.indices) {
                cards.add(CardItemData(70, items[i]))
            }
        }
        return cards
    }

    override fun getRequestUrl(): String = ApiService.POINT_LIST_URL

    /**
     * Only the back image finishes the activity; clearData registers it as the click source.
     */
    override fun onClick(view: View?) {
        if (view?.getId() == R.id.image_back) {
            finish()
        }
    }

    companion object IntegralDetailsLauncher {
        fun start(context: Context) {
            IntentUtil.startActivitySafely(context, Intent(context, IntegralDetailsListActivity::class.java))
        }
    }
}
