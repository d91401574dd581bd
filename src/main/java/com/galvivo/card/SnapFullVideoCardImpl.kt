/*
 * Shows a drama's cover image in a full-page frame and hosts a player view handed in from outside.
 * bindData stores the DramaBean and loads its thumbnail. setVideoView pauses the player, registers
 * this card as its status listener, and later moves the player into fl_video_container and plays
 * the first video path. Player status callbacks drive the loading animation, the cover, the pause
 * icon and the isPlaying flag, and taps flip that flag through togglePlayPause. bindData must run
 * before the player is attached, because attachVideoView reads mDramaBean.
 */
package com.galvivo.card

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import app.player2.ImageLoader
import com.ddantxjia.android.R
import com.galvivo.adapter.core.AbsCardItemView
import com.galvivo.adapter.core.CardItemData
import com.galvivo.module.shortvideo.FragmentPagePlayer
import com.galvivo.player.BaseVideoPlayerView
import com.galvivo.player.PlayerAdapter
import com.galvivo.request.net.data.DramaBean
import com.galvivo.views.widgets.loading.DYLoadingView
import app.log.Logger
import view.ext.removeFromParent
import view.ext.setInvisible

class SnapFullVideoCardImpl(context: Context?) : AbsCardItemView(context), PlayerAdapter.StatusListener {

    /**
     * Starts true, so the first tap pauses; status callbacks and togglePlayPause both overwrite
     * it, so it holds whichever of them ran last.
     */
    private var isPlaying = true
    lateinit var mDramaBean: DramaBean
    /**
     * Keyed by view id and filled lazily by getCachedView; it is never cleared, so it assumes the
     * inflated views stay the same for this card's life.
     */
    private val viewCache = mutableMapOf<Int, View>()
    private var videoView: BaseVideoPlayerView? = null
    var mCardItemData: CardItemData? = null

    override fun getLayoutId(): Int {
        return R.layout.snap_full_video_card_impl
    }

    override fun onViewInflated(view: View?) {
        // Size the player frame to the page player's dimensions
        // runs from the base constructor, before viewCache is set: looked up directly
        val playerLayout = findViewById<View>(com.galvivo.bird.R.id.fl_player) as FrameLayout
        // The cast assumes fl_player sits in a RelativeLayout; any other parent throws
        // ClassCastException here.
        val params = playerLayout.layoutParams as RelativeLayout.LayoutParams
        params.width = FragmentPagePlayer.pageWidth
        params.height = FragmentPagePlayer.pageHeight
        playerLayout.layoutParams = params
    }

    override fun bindData(item: CardItemData?) {
        mCardItemData = item
        // A null item, or data of another type, throws here; mDramaBean is lateinit, so reading it
        // before this call also throws.
        mDramaBean = item!!.data as DramaBean

        val cover = getCachedView(com.galvivo.bird.R.id.iv_cover) as ImageView?
        ImageLoader.loadImageWithPlaceholder(
            cover,
            mDramaBean.coverImage?.thumbnailPath,
            R.color.color_black_translucence
        )
    }

    fun setVideoView(videoView: BaseVideoPlayerView) {
        this.videoView = videoView
        // The player is paused before it is detached from its old parent and before this card
        // starts receiving its status changes.
        videoView.pause()
        videoView.setOnPlayerStatusListener(this)

        // If fl_video_container cannot be found, neither the click listener nor the attach is set
        // up.
        getCachedView(com.galvivo.bird.R.id.fl_video_container)?.let { container ->
            val frameLayout = container as FrameLayout
            frameLayout.setOnClickListener {
                togglePlayPause()
            }

            frameLayout.post {
                attachVideoView(videoView)
            }
        }
    }

    private fun attachVideoView(videoView: BaseVideoPlayerView) {
        (getCachedView(com.galvivo.bird.R.id.loading_view) as DYLoadingView?)?.startAnimation()
        isPlaying = true
        // The player may still belong to another container, and a View that has a parent cannot be
        // added again, so it is detached first.
        videoView.removeFromParent()
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        (getCachedView(com.galvivo.bird.R.id.fl_video_container) as FrameLayout?)?.addView(videoView, params)
        getCachedView(com.galvivo.bird.R.id.iv_cover)?.let { thumbNail ->
            (thumbNail as ImageView).setInvisible(true)
        }

        // playUrl runs one queue turn later, after the player has been added to this container.
        videoView.post {

            val path: String? = mDramaBean.videos?.firstOrNull()?.path
            videoView.playUrl(path)

            Logger.log("******************************************")
            Logger.logWithTag("", mDramaBean.videos?.firstOrNull()?.path)
            Logger.log("******************************************")

            // Reads the status once after playUrl, so the loading view and cover match the player
            // even if no new callback arrives.
            this.videoView?.player?.let {
                updateLoadingState(it.currentStatus)
            }

        }
    }

    // =========================================================================
    // 状态回调
    // =========================================================================

    private fun updateLoadingState(status: Int) {
        // Only statuses 2, 3, 4 and 5 change the loading view, cover and isPlaying; any other
        // value only updates the pause icon below. These casts have no null check, so a missing
        // loading_view throws.
        when (status) {
            2 -> {
                (getCachedView(com.galvivo.bird.R.id.loading_view) as DYLoadingView).stopAnimation()
                videoView?.startCore()
                isPlaying = true
                // The cover change is applied 500 ms after startCore, not at once.
                postDelayed({
                    getCachedView(com.galvivo.bird.R.id.iv_cover)?.let {
                        (it as ImageView).setInvisible(false)
                    }
                }, 500)
            }
            // 4: paused
            4 -> {
                (getCachedView(com.galvivo.bird.R.id.loading_view) as DYLoadingView).stopAnimation()
                getCachedView(com.galvivo.bird.R.id.iv_cover)?.let {
                    (it as ImageView).setInvisible(false)
                }
                isPlaying = false
            }
            3, 5 -> {
                (getCachedView(com.galvivo.bird.R.id.loading_view) as DYLoadingView).stopAnimation()
                getCachedView(com.galvivo.bird.R.id.iv_cover)?.let {
                    (it as ImageView).setInvisible(false)
                }
                isPlaying = true
            }
        }

        // Runs for every status; the pause icon gets setInvisible(true) only when the status is 4.
        getCachedView(com.galvivo.bird.R.id.iv_pause)?.let {
            (it as ImageView).setInvisible(status == 4)
        }
    }

    override fun onStatusChanged(status: Int, data: Any?) {
        updateLoadingState(status)

        when (status) {
            // Status 5 calls startCore here, after updateLoadingState has already set isPlaying to
            // true through the 3, 5 branch.
            5 -> {
                videoView?.startCore()
            }
        }
    }

    // =========================================================================
    // 操作
    // =========================================================================

    fun togglePlayPause() {
        // Chooses from the flag, not from the player. Example: after status 4 sets isPlaying to
        // false, a tap calls resume and sets the flag back to true.
        if (isPlaying) {
            videoView?.pause()
        } else {
            videoView?.resume()
        }
        isPlaying = !isPlaying
    }

    fun saveCoverImage() {
        // Passes the thumbnail path to ImageLoader.preloadImage and touches no view; it needs
        // bindData to have run first.
        ImageLoader.preloadImage(context, this.mDramaBean.coverImage?.thumbnailPath)
    }

    fun showCover() {
        getCachedView(com.galvivo.bird.R.id.iv_cover)?.let {
            (it as ImageView).setInvisible(true)
        }
    }

    fun getCachedView(viewId: Int): View? {
        var view = viewCache[viewId]
        // Ids that findViewById cannot resolve are not cached, so they are looked up again on
        // every call.
        if (view == null) {
            view = findViewById<View>(viewId)
            if (view != null) {
                viewCache[viewId] = view
            }
        }

        return view
    }

}
