/*
 * Lists the videos of the episode selected in a DownloadSelectorDialog as cards, built from local
 * data only, with no request URL, refresh, load-more or empty view. The dialog's drama and
 * selected video go through DramaUtils.getSameEpisodeVideos. Each result becomes a card, and a
 * card event is sent back to the dialog's listener as the chosen video.
 */
package com.galvivo.views

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui3.CardFactories
import com.galvivo.adapter.core.AbsCardItemView
import com.galvivo.adapter.core.CardFactory
import com.galvivo.adapter.core.CardItemData
import com.galvivo.adapter.core.CardItemView
import com.galvivo.base.BaseListHelper
import com.galvivo.base.BaseListLayout
import com.galvivo.request.net.data.DramaVideosBean
import com.galvivo.request.utils.DramaUtils

class DownloadSelectorListLayout protected constructor(hostContext: Context, dialog: DownloadSelectorDialog) : BaseListLayout(null) {
    private val hostContext: Context
    private val dialog: DownloadSelectorDialog

    override fun getCardFactory(): CardFactory<*, out CardItemView<*>> {
        return CardFactories.getInstance()
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(hostContext)
    }

    override fun getRequestUrl(): String? {
        return null
    }

    override fun getRequestType(): BaseListHelper.RequestType {
        return BaseListHelper.RequestType.REQUEST_LOCAL
    }

    override fun isRefreshEnabled(): Boolean {
        return false
    }

    override fun isLoadingMore(): Boolean {
        return false
    }

    override fun isShowEmptyView(): Boolean {
        return false
    }

    override fun clearData() {}

    /**
     * postData is ignored. A null result from DramaUtils gives null cards, while an empty result
     * gives an empty list, and every video is wrapped with card type 56.
     */
    override fun parseCards(postData: String?): List<CardItemData>? {
        val videos = DramaUtils.getSameEpisodeVideos(DownloadSelectorDialog.getDramaBean(dialog), DownloadSelectorDialog.getSelectedVideo(dialog))
        return if (videos != null) {
            val list: MutableList<CardItemData> = ArrayList()
            for (video in videos) {
                list.add(CardItemData(56, video))
            }
            list
        } else {
            null
        }
    }

    /**
     * Every card event is forwarded whatever its type, so the payload must be a DramaVideosBean or
     * null, or the cast throws. Nothing happens when the dialog has no listener.
     */
    override fun onCardEvent(type: Int, o: Any?, cardView: AbsCardItemView?) {
        super.onCardEvent(type, o, cardView)
        val listener = DownloadSelectorDialog.getVideoSelectListener(dialog)
        listener?.onVideoSelected(dialog, o as DramaVideosBean?)
    }

    init {
        this.hostContext = hostContext
        this.dialog = dialog
    }
}
