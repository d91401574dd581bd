/*
 * Shows a downloadable drama video: bindData stores the DramaVideosBean and fills the source and
 * title labels, and the download button either shows a toast or forwards the stored bean to the
 * listener.
 */
package com.galvivo.card

import android.content.Context
import android.widget.TextView
import app.player2.VideoParser
import com.ddantxjia.android.R
import com.galvivo.adapter.core.AbsCardItemView
import com.galvivo.adapter.core.CardItemData
import com.galvivo.bird.R.id
import com.galvivo.request.net.data.DramaVideosBean
import com.galvivo.views.widgets.ToastHelper

class DownloadVideoCardImpl(context: Context) : AbsCardItemView(context) {

    private var dramaVideo: DramaVideosBean? = null
    val viewCache = mutableMapOf<Int, android.view.View>()

    override fun getLayoutId(): Int {
        return R.layout.download_video_card_impl
    }

    override fun onViewInflated(view: android.view.View?) {
        findCachedView(R.id.tv_download)?.apply {
            setOnClickListener {
                // A video whose title equals this fixed placeholder is treated as having no
                // source, so a toast is shown instead of an event.
                if (dramaVideo?.title == "暂无播放源") {
                    ToastHelper.getInstance().showToastNow("无法下载")
                } else {
                    // Sends position -1 with the bean, which is null if nothing has been bound
                    // yet.
                    sendEventWithData(-1, dramaVideo)
                }
            }
        }
    }

    override fun bindData(item: CardItemData?) {
        dramaVideo = item?.data as DramaVideosBean?
        (findCachedView(R.id.tv_source) as TextView?)?.apply { text = dramaVideo?.sourceCn }
        (findCachedView(R.id.tv_title) as TextView?)?.apply { text = dramaVideo?.titleOld ?: "未知" }
        
        val type = VideoParser.typeLabel(dramaVideo?.path)
        if (type.length > 5) type.substring(0, 5)
    }

    fun findCachedView(id: Int): android.view.View? {
        // Only non-null results are cached, so an id that is not found is searched again on every
        // call.
        return viewCache[id] ?: findViewById<android.view.View>(id)?.also { viewCache[id] = it }
    }
}
