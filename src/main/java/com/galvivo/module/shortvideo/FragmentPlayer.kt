/*
 * Plays a fixed list of dramas taken from the companion's dramaList, starting at scrollPosition,
 * with a title and a back button that come from the hosting activity. It reuses the snapping
 * player of FragmentPagePlayer but has no request URL, refresh or next-page loading. parseCards
 * therefore ignores its JSON and builds cards from dramaList. Both companion values must be set
 * before clearData runs.
 */
package com.galvivo.module.shortvideo

import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ddantxjia.android.R
import com.galvivo.adapter.core.CardItemData
import com.galvivo.bird.R.id
import com.galvivo.request.net.data.DramaBean
import com.galvivo.views.StatefulLayout

class FragmentPlayer : FragmentPagePlayer() {


    override fun clearData() {
        super.clearData()
        view?.findViewById<TextView>(R.id.tv_title)?.text = activity?.intent?.getStringExtra("title")
        view?.findViewById<LinearLayout>(R.id.layout_back)?.setOnClickListener {
            activity?.finish()
        }
        // This post runs after the one queued by super.clearData, so it overwrites the page size
        // with the unpadded height and sets the load state again.
        view?.post {
            val statefulLayout = requireView().findViewById<StatefulLayout>(R.id.state_layout)
            pageWidth = statefulLayout.measuredWidth
            pageHeight =statefulLayout.measuredHeight
            helper.setLoadState(1, true)
        }
        helper.setFirstLoadEnabled(true)
        // Posted so the jump to scrollPosition happens after the list has been laid out.
        view?.findViewById<RecyclerView>(R.id.recycler_view)?.post {
            view?.findViewById<RecyclerView>(R.id.recycler_view)?.scrollToPosition(scrollPosition)
        }
    }

    /**
     * A null dramaList gives no cards, and each card built here has ext set to false.
     */
    override fun parseCards(json: String?): MutableList<CardItemData> {
        val result = ArrayList<CardItemData>()
        dramaList?.let {
            for (i in it.indices) {
                val cardItemData = CardItemData(0, it[i])
                cardItemData.ext=false
                result.add(cardItemData)
            }
        }

        return result
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_player
    }

    override fun isEmpty(): Boolean {
        return false
    }

    override fun isRefreshEnabled(): Boolean {
        return false
    }

    override fun getRequestUrl(): Nothing? {
        return null
    }

    companion object {
        var dramaList: ArrayList<DramaBean>?=null
        var scrollPosition: Int = 0
    }

    override fun isLoadingMore(): Boolean {
        return false
    }

    override fun applyTopPadding() {

    }

}
