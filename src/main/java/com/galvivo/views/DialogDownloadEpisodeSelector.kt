/*
 * Shows a full-screen bottom dialog that lists one drama's episodes for a chosen video source in a
 * four-column grid, and queues the selected episodes for download. open() sets the drama and
 * source, then shows the dialog. clearData wires the click handlers and starts a worker thread.
 * That thread marks episodes already known to the download handler, picks the source's episode
 * list and posts message 1001, which renders the cards on the main thread. Submitting gathers the
 * selected cards, may first require a rewarded ad, then resolves play URLs, starts each download
 * and posts 1000 progress messages. videosBeans, sourceName, sourceNameList and isOpend are
 * written on the worker thread and read on the main thread.
 */
package com.galvivo.views

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Message
import android.text.TextUtils
import android.util.Pair
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.arialyy.aria.core.download.DownloadEntity
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager
import com.ddantxjia.android.R
import com.galvivo.bird.R as BirdR
import com.galvivo.adapter.core.AbsCardItemView
import com.galvivo.adapter.core.CardFactory
import com.galvivo.adapter.core.CardItemData
import com.galvivo.base.BaseListDialog
import com.galvivo.download.aria.AriaDownloadHandler
import com.galvivo.module.FragmentTaskCenter
import com.galvivo.request.net.data.DramaBean
import com.galvivo.request.net.data.DramaVideosBean
import com.galvivo.request.utils.DramaUtils
import com.galvivo.views.popmenu.PopMenuAdapter
import com.galvivo.views.popmenu.PopMenuManager
import com.galvivo.views.popmenu.PopMenuView
import com.galvivo.views.widgets.TextDrawableView
import com.galvivo.views.widgets.ToastHelper
import com.cydelio.ads.enity.AdsResourceEnum

import ads.AdsManager
import app.ui3.CardFactories
import ads.callback.AdEventAdapter
import ads.feed.RewardVideoManager
import app.format.JsonHelper
import app.player2.AppContext
import app.player2.DownloadNavigator
import app.player2.ServerVideoParser
import app.player2.WeakHandler
import app.thread.MainHandler

import skin.SkinManager
import collection.ListUtils

class DialogDownloadEpisodeSelector(context: Context) : BaseListDialog(context, R.style.BottomStyle), View.OnClickListener, WeakHandler.MessageListener {
    private var progressMsg: TextView? = null
    private var layoutManager: GridLayoutManager? = null
    private var handler: WeakHandler? = null
    /**
     * Drama whose episodes are listed; updateHeader and downloadEpisodes dereference it with !!,
     * so it must be set before the dialog is shown.
     */
    private var dramaBean: DramaBean? = null
    /**
     * Episode list of the currently selected source; it is replaced only when loadSourceData finds
     * a source whose name matches sourceName.
     */
    private var videosBeans: List<DramaVideosBean>? = null
    /**
     * Once true, markDownloadedVideos returns at once, so download tasks are scanned at most once
     * per dialog instance, even when the source is switched.
     */
    private var isOpend = false
    /**
     * Name of the selected source; an empty value makes loadSourceData pick the first source.
     */
    private var sourceName = ""
    /**
     * Tracks whether the header shows ascending or descending; the list itself is only ever
     * reversed in place, never re-sorted.
     */
    private var isAscSort = true
    /**
     * Source names for the popup menu, filled only on the first load that finds the list empty.
     */
    private var sourceNameList = arrayListOf<String>()
    override fun getLayoutId(): Int {
        return R.layout.activity_download_episode_selector
    }

    override fun isLoadingMore(): Boolean {
        return false
    }

    override fun isEmpty(): Boolean {
        return false
    }

    override fun isRefreshEnabled(): Boolean {
        return false
    }

    override fun getPageSize(): Int {
        // A page size this large keeps the whole episode list on a single page.
        return 10000
    }

    override fun getRequestUrl(): String {
        return "-"
    }

    override fun onCardEvent(event: Int, data: Any?, absCardItemView: AbsCardItemView?) {
        super.onCardEvent(event, data, absCardItemView)
        when (event) {
            // Event code 2 from a card makes the submit button recount the selection.
            2 -> updateDownloadButton()
        }
    }

    fun setDramaWithSource(drama: DramaBean?, selectSource: DramaVideosBean?) {
        dramaBean = drama
        sourceName = selectSource?.sourceCn ?: ""
    }

    override fun clearData() {
        // -1 is MATCH_PARENT for both width and height, so the dialog fills the window.
        window!!.setLayout(-1, -1)
        // The handler must exist before startLoadingEpisodes, because the worker thread posts
        // message 1001 to it.
        handler = WeakHandler(this)
        progressMsg = findViewById(R.id.tv_progress_msg)
        findViewById<RelativeLayout>(BirdR.id.download_container).setOnClickListener(this)
        findViewById<TextView>(BirdR.id.sort_text).setOnClickListener(this)
        findViewById<ImageView>(BirdR.id.sort_icon).setOnClickListener(this)
        findViewById<ImageView>(BirdR.id.close_icon).setOnClickListener(this)
        findViewById<Button>(BirdR.id.submit_button).setOnClickListener(this)
        findViewById<TextView>(BirdR.id.select_all_text).setOnClickListener(this)
        findViewById<TextDrawableView>(BirdR.id.source_text).setOnClickListener(this)
        startLoadingEpisodes()
        updateHeader()
        // Clearing the select-all state before toggleSelectAll leaves every editable card
        // unselected and the label on the "select all" text.
        findViewById<TextView>(BirdR.id.select_all_text).isSelected = false
        toggleSelectAll()
        updateDownloadButton()
        findViewById<Button>(BirdR.id.submit_button).background = createButtonBackground()
        findViewById<TextDrawableView>(BirdR.id.source_text).setTextColor(SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_detail_focous_text_color))
        findViewById<TextDrawableView>(BirdR.id.source_text).setDrawableColor(SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_detail_focous_text_color))
        val bg = GradientDrawable()
        run {
            bg.setStroke(2, SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_detail_focous_text_color))
            bg.cornerRadius = 8f
        }
        findViewById<TextDrawableView>(BirdR.id.source_text).background = bg
        // The reward delegate is set when submitting and cleared here, so a closed dialog no
        // longer receives ad callbacks.
        setOnDismissListener { dialog: DialogInterface? ->
            RewardVideoManager.getInstance().setDelegate(null)
        }
    }

    /**
     * The content argument is ignored; cards come from videosBeans, which is why message 1001 can
     * render with null content.
     */
    override fun parseCards(content: String?): List<CardItemData> {
        val result: MutableList<CardItemData> = ArrayList()
        if (videosBeans == null) return result
        for (videosBean in videosBeans!!) {
            // Card type 55 is passed to the card factory; the drama rides along in ext.
            val itemData = CardItemData(55, videosBean)
            itemData.ext = dramaBean
            result.add(itemData)
            // Episodes already marked as downloaded leave edit mode, so toggleSelectAll never
            // selects them.
            itemData.isEditMode = !videosBean.isHasDownload()
        }
        return result
    }

    override fun getCardFactory(): CardFactory<*, *> {
        return CardFactories.getInstance()
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        if (layoutManager == null) {
            layoutManager = GridLayoutManager(context, 4)
        }
        return layoutManager!!
    }

    // 1000: download queue progress, 1001: episode list loaded
    override fun handleMessage(msg: Message?) {
        // The message obj is a Pair of (index, total) built in downloadEpisodes.
        if (msg != null && msg.what == 1000) {
            val pair = msg.obj as Pair<*, *>
            progressMsg!!.text = String.format("加入下载列表  %d/%d", pair.first, pair.second)
        } else if (msg != null && msg.what == 1001) {
            listHelper.renderCache(null, true)
            updateDownloadButton()
        }
    }

    override fun onClick(view: View?) {
        val id = view?.id
        // Both the sort label and the sort icon flip the order.
        if (id == BirdR.id.sort_text || id == BirdR.id.sort_icon) {
            // The tapped view is disabled while the list is reversed and re-enabled right after.
            view!!.isEnabled = false
            isAscSort = !isAscSort
            if (findViewById<View?>(BirdR.id.sort_text) != null) {
                findViewById<TextView>(BirdR.id.sort_text).text = if (!isAscSort) "降序" else "升序"
            }
            if (findViewById<View?>(BirdR.id.sort_icon) != null) {
                findViewById<ImageView>(BirdR.id.sort_icon).setImageResource(if (!isAscSort) R.mipmap.icon_sort_down else R.mipmap.icon_sort_up)
            }
            val list = mListHelper.data
            // Reversing the card list in place keeps each card's selection and edit state; the
            // header and the list stay consistent only because both flip together.
            ListUtils.reverse(list)
            mListHelper.adapter.notifyDataSetChanged()
            view.isEnabled = true
        } else if (id == BirdR.id.close_icon || id == BirdR.id.download_container) {
            dismiss()
        } else if (id == BirdR.id.select_all_text) {
            findViewById<TextView>(BirdR.id.select_all_text).isSelected = !findViewById<TextView>(BirdR.id.select_all_text).isSelected
            toggleSelectAll()
        } else if (id == BirdR.id.submit_button) {
            // A selected submit button opens the task center instead of downloading;
            // updateDownloadButton clears the selected state in both of its branches.
            if (findViewById<Button>(BirdR.id.submit_button).isSelected) {
                FragmentTaskCenter.launch(context)
            } else {
                val downloadList = ArrayList<DramaVideosBean?>()
                val count = mListHelper.data.size
                for (i in 0 until count) {
                    val itemData = mListHelper.data[i] as CardItemData
                    if (itemData.isSelected) {
                        val videosBean = itemData.data as DramaVideosBean
                        downloadList.add(videosBean)
                    }
                }
                // With nothing selected, the content is shown again and a toast asks the user to
                // pick episodes.
                if (downloadList.isEmpty()) {
                    findViewById<StatefulLayout>(BirdR.id.stateful_layout).showContent()
                    ToastHelper.showTextToast("您还未选择下载集数！")
                    return
                }
                updateDownloadButton()
                val activity = findActivity()
                if (activity != null) {
                    findViewById<StatefulLayout>(BirdR.id.stateful_layout).showProgress()
                    // Captured by the ad callbacks below; it becomes true once the ad reports a
                    // state change and decides whether closing the ad starts the download.
                    var handerReward = false
                    // When this returns true, the download waits for the ad's close callback;
                    // otherwise it starts at once.
                    if (AdsManager.getInstance().loadOrShowDownloadAd(activity)) {
                        RewardVideoManager.getInstance().setDelegate(object : AdEventAdapter() {
                            override fun onAdEvent(event: String?, resource: AdsResourceEnum?) {
                                super.onAdEvent(event, resource)
                                // Any ad event hides the progress view so the ad can be seen.
                                findViewById<StatefulLayout>(BirdR.id.stateful_layout).showContent()
                            }

                            override fun onAdStateChanged(manager: MediationBaseManager?, resource: AdsResourceEnum?, hasReward: Boolean) {
                                super.onAdStateChanged(manager, resource, hasReward)
                                handerReward = true
                            }

                            override fun onAdClosed(manager: MediationBaseManager?, resource: AdsResourceEnum?, isWin: Boolean) {
                                super.onAdClosed(manager, resource, isWin)
                                // The download runs only after a reward state change was seen;
                                // closing the ad without one just shows a toast.
                                if (handerReward) {
                                    findViewById<StatefulLayout>(BirdR.id.stateful_layout).showProgress()
                                    downloadEpisodes(downloadList)
                                } else {
                                    ToastHelper.getInstance().showToastNow("未获取奖励，不能下载哦")
                                }
                            }
                        })
                    } else {
                        downloadEpisodes(downloadList)
                    }
                } else {
                    // Without a reachable Activity, no ad is tried and the download starts
                    // directly.
                    findViewById<StatefulLayout>(BirdR.id.stateful_layout).showProgress()
                    downloadEpisodes(downloadList)
                }
            }
        } else if (id == BirdR.id.source_text) {
            val bg = GradientDrawable()
            // The popup is anchored under the source label with a vertical offset of eight mDp
            // units.
            val popMenuView: PopMenuView<String> = PopMenuManager.getInstanceLazy().showPopMenu(
                view!!, 0, mDp * 8, Gravity.BOTTOM,
                SourceMenu(context), object : PopMenuAdapter<String>() {
                    override fun bindView(itemView: View, data: String, position: Int) {
                        val tv = itemView.findViewById<TextView>(R.id.tv_name)
                        tv.text = data
                        // The divider is hidden on the last row; with three sources, position 2
                        // hides it, and a null data list hides it at position 0.
                        itemView.findViewById<View>(R.id.view_line).visibility = if (position == (getDataList()?.size ?: 1) - 1) View.GONE else View.VISIBLE
                    }

                    override fun createItemView(): View {
                        return LayoutInflater.from(context).inflate(R.layout.download_episode_menu_selector_layout_item, null)
                    }

                    override fun onItemClick(itemView: View, data: String, position: Int) {
                        // Picking a source reloads the episodes on a worker thread and refreshes
                        // the header label; the source list itself is not rebuilt because it is no
                        // longer empty.
                        sourceName = data
                        startLoadingEpisodes()
                        updateHeader()
                    }
                }.also { it.setDataList(sourceNameList) }
            )
            run {
                bg.setColor(Color.WHITE)
                bg.cornerRadius = 8f
                bg.setStroke(2, SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_detail_focous_text_color))
            }
            popMenuView.setMenuBackground(bg)
        }
    }

    /**
     * Resolves the hosting Activity, unwrapping at most one ContextThemeWrapper level; it returns
     * null for any other context.
     */
    private fun findActivity(): Activity? {
        if (context is Activity) {
            return context as Activity
        }
        if (context is ContextThemeWrapper) {
            val baseContext = (context as ContextThemeWrapper).baseContext
            if (baseContext is Activity) {
                return baseContext
            }
        }
        return null
    }

    /**
     * Marks the drama's episodes that match a completed or pending download task by comparing
     * video paths.
     */
    private fun markDownloadedVideos(bean: DramaBean) {
        if (isOpend) return
        // Pending tasks are appended to this list only when the completed list is non-null.
        val dramaList: MutableList<DownloadEntity>? = AriaDownloadHandler.getInstance().completedTasks
        if (dramaList != null) {
            val downingDtasList = AriaDownloadHandler.getInstance().notCompleteTasks
            if (downingDtasList != null) dramaList.addAll(downingDtasList)
        }
        if (dramaList != null && dramaList.isNotEmpty()) {
            for (download in dramaList) {
                // Each task's str field is parsed as a DramaBean JSON, and only its first video is
                // compared.
                val vv = JsonHelper.getInstance().fromJson<DramaBean>(download.str, DramaBean::class.java)
                val vbean = vv.videos[0]
                for (vd in bean.videos) {
                    if (vbean.path == vd.path) {
                        // A match stops the inner scan, so at most one episode is marked per task.
                        vd.isHasDownload = true
                        break
                    }
                }
            }
        }
        isOpend = true
    }

    /**
     * Builds the submit button background: the skin accent color while enabled, whether or not it
     * is selected, and a grey fill while disabled.
     */
    private fun createButtonBackground(): Drawable {
        val SDrawable = StateListDrawable()
        val NDrawable = GradientDrawable()
        NDrawable.setColor(SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_detail_focous_text_color))
        NDrawable.cornerRadius = 16f
        val DDrawable = GradientDrawable()
        DDrawable.setColor(AppContext.getThemedColor(R.color.color_ffdddddd))
        DDrawable.cornerRadius = 16f
        // The negative attribute means the state must be absent, so this entry matches enabled and
        // not selected.
        SDrawable.addState(intArrayOf(android.R.attr.state_enabled, -android.R.attr.state_selected), NDrawable)
        SDrawable.addState(intArrayOf(android.R.attr.state_enabled, android.R.attr.state_selected), NDrawable)
        SDrawable.addState(intArrayOf(-android.R.attr.state_enabled), DDrawable)
        return SDrawable
    }

    private fun startLoadingEpisodes() {
        findViewById<StatefulLayout>(BirdR.id.stateful_layout).showProgress()
        // Loading runs on a plain thread, and the result reaches the UI only through message 1001.
        Thread { loadSourceData() }.start()
    }

    private fun loadSourceData() {
        if (dramaBean != null) {
            markDownloadedVideos(dramaBean!!)
            val sourceArr = dramaBean!!.videoSourceData
            // Captured before the loop, so the names are collected on the first load only and
            // later loads do not add duplicates.
            val sourceNameEmpty = sourceNameList.isEmpty()
            for (videoSourceData in sourceArr) {
                // With an empty selection, the first source wins; for sources A and B, sourceName
                // becomes A, sourceNameList becomes [A, B] and videosBeans becomes A's list.
                if (TextUtils.isEmpty(sourceName)) {
                    sourceName = videoSourceData.sourceName
                }
                if (sourceNameEmpty) sourceNameList.add(videoSourceData.sourceName)
                if (videoSourceData.sourceName == sourceName) {
                    videosBeans = videoSourceData.videoList
                }
            }
        }
        // Sent even when dramaBean is null, so the progress view is replaced by the list either
        // way.
        handler!!.sendEmptyMessage(1001)
    }

    private fun downloadEpisodes(downloadList: List<DramaVideosBean?>) {
        // Disabling the container stops taps outside the sheet from dismissing the dialog while
        // downloads are queued.
        findViewById<RelativeLayout>(BirdR.id.download_container).isEnabled = false
        ServerVideoParser.parseVideoList(downloadList) { videoParseBeans ->
            val size = videoParseBeans.size
            // Each parsed entry starts a download with its play URL, the drama name as title,
            // share text and request headers.
            for (i in 0 until size) {
                val data = videoParseBeans[i]
                AriaDownloadHandler.getInstance().startDownloadWithHeaders(data.playUrl, dramaBean!!.name, DramaUtils.getShareText(dramaBean, data.videosBean), data.headers)
                val msg = Message.obtain()
                msg.what = 1000
                // The progress pair carries the zero-based index and the selected count; for three
                // episodes it sends 0/3, 1/3 and 2/3.
                msg.obj = Pair(i, downloadList.size)
                handler!!.sendMessage(msg)
            }
            // The result is handled on the main thread: an empty parse shows a toast asking to
            // switch source, otherwise the cached-video list opens and the dialog closes.
            MainHandler.getInstance().runOrPost(Runnable {
                findViewById<StatefulLayout>(BirdR.id.stateful_layout).showContent()
                if (videoParseBeans == null || videoParseBeans.isEmpty()) {
                    Toast.makeText(context, "下载出错了，请切换播放源再试！", Toast.LENGTH_SHORT).show()
                    return@Runnable
                }
                DownloadNavigator.openCacheVideoList(context)
                dismiss()
            })
        }
    }

    private class SourceMenu(context: Context) : PopMenuView<String>(context) {
        override val layoutId: Int
            get() = R.layout.download_episode_menu_selector_layout
    }

    /**
     * Copies the select-all state onto every card still in edit mode, updates the label, and
     * refreshes both the grid and the submit button.
     */
    private fun toggleSelectAll() {
        val count = mListHelper.data.size
        for (i in 0 until count) {
            val itemData = mListHelper.data[i] as CardItemData
            if (itemData.isEditMode) itemData.isSelected = findViewById<TextView>(BirdR.id.select_all_text).isSelected
        }
        findViewById<TextView>(BirdR.id.select_all_text).text = if (findViewById<TextView>(BirdR.id.select_all_text).isSelected) "全不选" else "全选"
        mListHelper.adapter.notifyDataSetChanged()
        updateDownloadButton()
    }

    /**
     * Syncs the sort label and icon with isAscSort, shows the current source name and puts the
     * drama name in the title.
     */
    private fun updateHeader() {
        if (findViewById<View?>(BirdR.id.sort_text) != null) {
            findViewById<TextView>(BirdR.id.sort_text).text = if (!isAscSort) "降序" else "升序"
        }
        if (findViewById<View?>(BirdR.id.sort_icon) != null) {
            findViewById<ImageView>(BirdR.id.sort_icon).setImageResource(if (!isAscSort) R.mipmap.icon_sort_down else R.mipmap.icon_sort_up)
        }
        findViewById<TextDrawableView>(BirdR.id.source_text).setText(sourceName)
        findViewById<TextView>(BirdR.id.title_text).text = "下载《" + dramaBean!!.name + "》"
    }

    /**
     * The button is enabled with the download label as soon as any card is selected, and disabled
     * with the prompt label otherwise.
     */
    private fun updateDownloadButton() {
        val count = mListHelper.data.size
        var hasSelect = false
        for (i in 0 until count) {
            val itemData = mListHelper.data[i] as CardItemData
            if (itemData.isSelected) {
                hasSelect = true
                break
            }
        }
        if (!hasSelect) {
            findViewById<Button>(BirdR.id.submit_button).text = "请选择后下载"
            findViewById<Button>(BirdR.id.submit_button).isEnabled = false
            findViewById<Button>(BirdR.id.submit_button).isSelected = false
        } else {
            findViewById<Button>(BirdR.id.submit_button).text = "加入下载"
            findViewById<Button>(BirdR.id.submit_button).isEnabled = true
            findViewById<Button>(BirdR.id.submit_button).isSelected = false
        }
    }

    companion object {
        /**
         * A null context shows nothing; only an Activity context preloads the download reward ad
         * before the dialog is created.
         */
        @JvmStatic
        fun open(context: Context?, bean: DramaBean?, selectSource: DramaVideosBean?) {
            if (context == null) return
            if (context is Activity) {
                AdsManager.getInstance().preloadDownloadRewardAd(context)
            }
            val dialog = DialogDownloadEpisodeSelector(context)
            dialog.setDramaWithSource(bean, selectSource)
            dialog.show()
        }
    }
}
