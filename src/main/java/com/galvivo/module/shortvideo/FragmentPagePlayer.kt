/*
 * Shows a vertically paged, full-screen feed of short dramas loaded from a paged JSON endpoint,
 * and shares one video player view across all cards. A PagerSnapHelper reports each snapped or
 * fling target position to updateCurrentCard. That method moves the player into the card at that
 * position, shows covers on the other visible cards, records the drama and requests the next page
 * when eight items remain. clearData must run first, because it creates the Gson that parseCards
 * uses, builds the player and controller, and measures the page size before the first load starts.
 * Visibility and lifecycle callbacks pause and resume the shared player, and paused records
 * whether onResume may restart it.
 */
package com.galvivo.module.shortvideo

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.data.ExtraCode
import app.dao.DramaDao
import app.dao.VideoRecordManager
import app.device2.ScreenMetrics
import app.format.GsonFactory
import app.holder.ValueHolder
import app.lifecycle.BackPressHandler
import app.player2.AppContext
import com.ddantxjia.android.R
import com.google.gson.Gson
import com.galvivo.adapter.core.AbsCardItemView
import com.galvivo.adapter.core.CardFactory
import com.galvivo.adapter.core.CardItemData
import com.galvivo.base.BaseListFragment
import com.galvivo.bird.R.id
import com.galvivo.card.SnapFullVideoCardImpl
import com.galvivo.player.BaseVideoPlayerView
import com.galvivo.request.net.data.DramaBean
import com.galvivo.request.net.data.DramaListResp
import com.galvivo.views.StatefulLayout
import app.ui3.FunctionRepository

open class FragmentPagePlayer : BaseListFragment(), BackPressHandler {

    private lateinit var controller: ShortPlayerController
    private var playerView: BaseVideoPlayerView? = null
    /**
     * The card that last received the player; comparing it with the focused card makes
     * setVideoView and bindDrama run only when focus moves to a different card.
     */
    private var lastCard: SnapFullVideoCardImpl? = null
    private var currentCard: SnapFullVideoCardImpl? = null
    /**
     * Starts true, so onResume does not resume playback until onUserVisible has run;
     * onUserInvisible sets it back to true.
     */
    private var paused = true
    private var gson: Gson? = null

    /**
     * Builds a SnapFullVideoCardImpl for every view type and ignores isEditable, so every list
     * child is that type, as the cast in updateCurrentCard expects.
     */
    class SnapCardFactory : CardFactory<CardItemData, AbsCardItemView> {

        override fun createCardView(context: Context?, viewType: Int): SnapFullVideoCardImpl {
            return SnapFullVideoCardImpl(context)
        }

        override fun createEditableCardView(context: Context?, viewType: Int, isEditable: Boolean): AbsCardItemView {
            return SnapFullVideoCardImpl(context)
        }
    }

    /**
     * A player view that reports danmu as disabled for every video it plays.
     */
    private class DanmuPlayerView(context: Context?) : BaseVideoPlayerView(context) {
        override fun isDanmuEnabled(): Boolean {
            return false
        }
    }

    override fun clearData() {
        gson = GsonFactory.getGson()
        val snapHelper = object : PagerSnapHelper() {
            // Runs while the list settles: if the snapped view is not the focused card, focus
            // moves to it. The view is then returned unchanged, so snapping itself is left to
            // PagerSnapHelper.
            override fun findSnapView(layoutManager: RecyclerView.LayoutManager?): View? {
                val snapView = super.findSnapView(layoutManager)
                if (snapView != null && snapView != currentCard && layoutManager != null) {
                    updateCurrentCard(layoutManager, layoutManager.getPosition(snapView))
                }
                return snapView
            }

            // Runs when a fling starts, so focus moves to the target page before scrolling
            // settles; a position with no laid-out card makes updateCurrentCard return without
            // changes.
            override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager?, velocityX: Int, velocityY: Int): Int {
                val pos = super.findTargetSnapPosition(layoutManager, velocityX, velocityY)
                updateCurrentCard(layoutManager, pos)
                return pos
            }
        }

        views.recyclerView.isNestedScrollingEnabled = false
        snapHelper.attachToRecyclerView(views.recyclerView)

        // This single player view is handed to whichever card gains focus in updateCurrentCard.
        playerView = DanmuPlayerView(context)
        playerView?.player?.toggleAspectRatio(3)
        controller = ShortPlayerController(context)
        playerView?.customController = controller

        playerView?.setupController(4)
        // Taps on the mask toggle play and pause on the focused card, and do nothing until a card
        // has been focused.
        controller.viewMask.setOnClickListener { currentCard?.togglePlayPause() }

        // Posted so the layout is measured first. Page height is the state layout's height minus
        // the root's top and bottom padding, so 2000 with 80 top and 120 bottom gives 1800.
        // Loading starts only after these sizes are set.
        view?.post {
            val statefulLayout = requireView().findViewById<StatefulLayout>(R.id.state_layout)
            pageWidth = statefulLayout.measuredWidth
            pageHeight = statefulLayout.measuredHeight - requireView().paddingBottom
            pageHeight -= requireView().paddingTop
            helper.setLoadState(1, true)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_page_player
    }

    /**
     * Turns one response page into view-type-0 cards that each hold one drama; a missing data or
     * dramas field gives an empty list. It needs the Gson that clearData creates.
     */
    override fun parseCards(json: String?): MutableList<CardItemData> {
        val result = ArrayList<CardItemData>()
        val info = gson!!.fromJson(json, DramaListResp::class.java)
        if (info?.data?.dramas != null) {
            for (i in 0 until info.data.dramas.size) {
                val cardItemData = CardItemData(0, info.data.dramas[i])
                result.add(cardItemData)
            }
        }

        return result
    }

    override fun onLoadFailed(page: Int, exception: Throwable) {
        views.statefulLayout.showOffline()
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    override fun onUserInvisible() {
        playerView?.pause()
        paused = true
    }

    override fun onUserVisible() {
        playerView?.resume()
        paused = false
    }

    /**
     * Returning true enables the eight-remaining next-page check in updateCurrentCard.
     */
    override fun isLoadingMore(): Boolean {
        return true
    }

    override fun setExtra(params: ExtraCode?) {
    }

    override fun getRequestParams(): Map<String, String> {
        return hashMapOf<String, String>()
    }

    /**
     * Pads the root by the status bar height on top and the bottom safe height below; subclasses
     * can override this to skip the padding.
     */
    open fun applyTopPadding() {
        view?.setPadding(0, ScreenMetrics.getStatusBarHeight(AppContext.context), 0, FunctionRepository.getBottomSafeHeight(activity))
    }

    override fun getCardFactory(): CardFactory<CardItemData, AbsCardItemView> {
        return SnapCardFactory()
    }

    /**
     * Resumes only if the fragment was visible before it stopped, because onStop pauses without
     * changing paused.
     */
    override fun onResume() {
        super.onResume()
        if (!paused) {
            playerView?.resume()
        }
    }

    override fun onStop() {
        super.onStop()
        playerView?.pause()
    }

    override fun setHolder(cardData: ValueHolder?) {}

    override fun isEmpty(): Boolean {
        return false
    }

    override fun isRefreshEnabled(): Boolean {
        return true
    }

    override fun getRequestUrl(): String? {
        return "api/v3/drama/getShortVideo?pagesize=20&page=1&typeId=40&orderBy=vod_id"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyTopPadding()
    }

    /**
     * After the first page loads, waits 600 ms for the list to lay out, then focuses position 0 so
     * the first card gets the player without any scroll.
     */
    override fun onLoadFinished() {
        super.onLoadFinished()
        if (helper.isFirstPageLoaded) {
            view?.findViewById<RecyclerView>(R.id.recycler_view)?.postDelayed({
                val layoutManager = view?.findViewById<RecyclerView>(R.id.recycler_view)?.layoutManager
                updateCurrentCard(layoutManager, 0)
            }, 600)
        }
    }

    /**
     * Returns early unless the position maps to a laid-out SnapFullVideoCardImpl; otherwise it
     * updates the focus, the covers, the player binding and paging.
     */
    private fun updateCurrentCard(layoutManager: RecyclerView.LayoutManager?, position: Int) {
        val currentCard = layoutManager?.findViewByPosition(position)
        if (currentCard !is SnapFullVideoCardImpl) {
            return
        }


        this.currentCard = currentCard
        // Every card except the focused one falls back to its cover
        if (layoutManager != null) {
            for (index in 0 until layoutManager.childCount) {
                // Every visible child saves its cover image.
                val card = layoutManager.getChildAt(index) as SnapFullVideoCardImpl
                card.saveCoverImage()
                if (card != currentCard) {
                    card.showCover()
                }
            }
        }

        // A card that is reported again keeps its player, and its drama is not recorded a second
        // time.
        if (lastCard != currentCard) {
            currentCard.setVideoView(playerView!!)
            bindDrama(currentCard.mDramaBean!!)
        }
        lastCard = currentCard

        // Request the next page when eight cards remain
        if (isLoadingMore()) {
            val index = helper.getItems()?.indexOf(currentCard.mCardItemData)
            // The count from the focused item to the end: with 30 items and focus on index 22, 30
            // - 22 = 8 and the next page is requested. Index 21 or 23 requests nothing.
            val last = helper.getItems()?.size!! - index!!
            if (last == 8) {
                helper.requestNextPage()
            }
        }
    }

    /**
     * Takes the path of the first video. The drama is saved with zero position and duration only
     * if DramaDao already holds it, and a play record with the player's current position and
     * duration is then saved asynchronously. Nothing is saved when the view has no player.
     */
    private fun bindDrama(dramaBean: DramaBean) {
        val videoPlayer = playerView?.player
        var videoUrl: String? = null
        if (videoPlayer != null) {
            videoUrl = dramaBean.videos?.firstOrNull()?.path
            if (DramaDao.findById(dramaBean.id) != null) {
                DramaDao.saveDrama(dramaBean, videoUrl, 0f, 0f)
            }
            VideoRecordManager.saveRecordAsync(dramaBean, videoUrl, videoPlayer.currentPosition.toFloat(), videoPlayer.duration.toFloat())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        playerView?.stop()
    }

    companion object {
        /**
         * The measured page size lives in the companion, so all instances share it; it stays 0
         * until the post in clearData runs.
         */
        var pageWidth: Int = 0
        var pageHeight: Int = 0
    }
}
