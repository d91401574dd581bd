/*
 * Shows a draggable floating overlay window that controls casting playback of a local file or http
 * stream. The companion keeps one shared instance: play() removes any existing window, adds a new
 * overlay through showWindow(), and then sets the URL. Setting the URL reads the video's duration
 * on an io thread and reveals the progress bar and duration text. Button clicks go through onClick
 * to collapse, expand, pause or resume, stop or pick a device, and progress drags become seek
 * positions. removeFromWindow detaches the view and clears the shared instance, so the next
 * obtain() builds a fresh one.
 */
package com.galvivo.cast

import android.content.Context
import android.graphics.PixelFormat
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.format.ScreenUtils
import app.format.TimeFormatter
import app.module.ModuleRegistry
import app.permission.OverlayPermissionHelper
import app.player2.AppContext
import com.galvivo.base.BaseLayout
import com.galvivo.plugin.provider.ICastProvider
import callback.ProviderCallback
import com.wilbur.clingdemo.R
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.HashMap

/**
 * 投屏悬浮窗
 */
class CastFloatView(context: Context) : BaseLayout(context), View.OnClickListener,
    DLNACastProgress.ProgressChangeListener {

    /**
     * Both windowManager and layoutParams stay null until showWindow runs, and all later uses are
     * null-safe, so window updates before that do nothing.
     */
    private var windowManager: WindowManager? = null
    private var layoutParams: WindowManager.LayoutParams? = null
    private var castProvider: ICastProvider? = null

    /**
     * Duration in milliseconds from METADATA_KEY_DURATION; it stays 0 until a lookup succeeds, and
     * seeking is ignored while it is 0.
     */
    private var duration: Long = 0
    /**
     * Raw screen coordinates of the previous touch event, used to work out each drag step.
     */
    private var lastRawX: Float = 0.toFloat()
    private var lastRawY: Float = 0.toFloat()

    /**
     * The name after the last '/' of playUrl, passed with it to CastActivity.
     */
    private var fileName: String? = null
    private var playUrl: String? = null

    override fun getLayoutId(): Int {
        return R.layout.layout_cast_float
    }

    override fun onLayoutInflated(view: View?) {
        // The cast provider is looked up when the layout inflates; the 'as' cast throws if the
        // registry returns null or another type.
        castProvider = ModuleRegistry.getInstance().findModule(ICastProvider::class.java) as ICastProvider
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_play).apply {
            setOnClickListener(this@CastFloatView)
        }
        findViewById<ImageView>(R.id.iv_stop).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_select_device).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_expand).setOnClickListener(this)
        findViewById<DLNACastProgress>(R.id.pro_casting).setOnProgressChanged(this)
        // A selected play button means "playing": togglePlayPause reads this flag to choose
        // between pause and play, so the button starts out selected.
        findViewById<ImageView>(R.id.iv_play).isSelected = true

    }

    /**
     * 获取视频总时长
     */
    private fun getVideoDuration() {
        // The lookup runs on an io thread because the retriever may block on disk or network, and
        // the result is delivered on the main thread.
        Observable.create(ObservableOnSubscribe<Long> { emitter ->
            val retriever = MediaMetadataRetriever()
            // A URL not starting with "http" is opened as a local file Uri; any other value,
            // including null, goes to the URL overload with empty headers.
            if (playUrl != null && !playUrl!!.startsWith("http")) {
                retriever.setDataSource(AppContext.appContext, Uri.fromFile(File(playUrl)))
            } else {
                retriever.setDataSource(playUrl, HashMap())
            }
            // The duration comes back as text, for example "125000" becomes 125000 ms.
            val time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            //如果视频时长获取失败则默认为0
            emitter.onNext(if (time != null) java.lang.Long.valueOf(time) else 0)
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ aLong ->
                duration = aLong

                // On success the progress bar and duration text are shown; on an error such as
                // setDataSource throwing, both are hidden and duration keeps its old value.
                findViewById<DLNACastProgress>(R.id.pro_casting)?.setVisibility(View.VISIBLE)
                findViewById<TextView>(R.id.tv_duration)?.setVisibility(View.VISIBLE)
                findViewById<TextView>(R.id.tv_duration)?.setText(TimeFormatter.formatDuration(duration))
            }) { throwable ->
                findViewById<DLNACastProgress>(R.id.pro_casting)?.setVisibility(View.GONE)
                findViewById<TextView>(R.id.tv_duration)?.setVisibility(View.GONE)
            }
    }

    /**
     * 展开窗口
     */
    private fun expandWindow() {
        // Expanded look: corner radius 16 and padding 8, both scaled, with the control panel shown
        // and the compact overlay hidden.
        findViewById<CardView>(R.id.cv_container)?.setRadius(16f * scale)
        findViewById<CardView>(R.id.cv_container)
            ?.setContentPadding(8 * scale, 8 * scale, 8 * scale, 8 * scale)
        findViewById<RelativeLayout>(R.id.rl_control)?.setVisibility(View.VISIBLE)
        findViewById<RelativeLayout>(R.id.rl_overlay)?.setVisibility(View.GONE)
        // The size is applied and pushed first, then the position is set and pushed in a second
        // updateViewLayout.
        val width = 280 * scale
        val height = 160 * scale
        layoutParams?.width = width
        layoutParams?.height = height
        windowManager?.updateViewLayout(this, layoutParams)
        // Example: a 1080x1920 screen with scale 3 gives width 840 and height 480, so y = 960 -
        // 840 = 120 and x = 540 - 480 = 60, matching showWindow's first placement.
        layoutParams?.y = ScreenUtils.getScreenHeight() / 2 - width
        layoutParams?.x = ScreenUtils.getScreenWidth() / 2 - height
        windowManager?.updateViewLayout(this, layoutParams)
    }

    /**
     * 收起到边缘
     */
    private fun shrinkWindow() {
        // Collapsed look: radius 4 and padding 2, both scaled, with the controls hidden and the
        // compact overlay shown.
        findViewById<CardView>(R.id.cv_container)?.setRadius(4f * scale)
        findViewById<CardView>(R.id.cv_container)?.setContentPadding(2 * scale, 2 * scale, 2 * scale, 2 * scale)
        findViewById<RelativeLayout>(R.id.rl_control)?.setVisibility(View.GONE)
        findViewById<RelativeLayout>(R.id.rl_overlay)?.setVisibility(View.VISIBLE)
        // Position reuses the size values, so with scale 3 the window is 144x240 at (144, 240).
        val width = 48 * scale
        val height = 80 * scale
        layoutParams?.width = width
        layoutParams?.height = height
        layoutParams?.x = width
        layoutParams?.y = height
        windowManager?.updateViewLayout(this, layoutParams)
    }

    /**
     * 停止投屏
     */
    private fun stopPlayback() {
        // stop gets no callback and the window is removed at once; an exception from either call
        // is only printed.
        try {
            castProvider?.stop(null)
            removeFromWindow()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 暂停/播放
     */
    private fun togglePlayPause() {
        try {
            // The icon and selected flag change only when the provider calls onComplete, so a call
            // that never completes leaves the button unchanged.
            if (findViewById<ImageView>(R.id.iv_play).isSelected) {
                castProvider?.pause(object : ProviderCallback {
                    override fun onComplete() {
                        findViewById<ImageView>(R.id.iv_play).isSelected = false
                        findViewById<ImageView>(R.id.iv_play).setImageResource(R.mipmap.ic_start)
                    }
                })
            } else {
                castProvider?.play(object : ProviderCallback {
                    override fun onComplete() {
                        findViewById<ImageView>(R.id.iv_play).isSelected = true
                        findViewById<ImageView>(R.id.iv_play).setImageResource(R.mipmap.ic_pause)
                    }
                })
            }

        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }

    }

    private fun setPlayUrl(currentPlayUrl: String) {
        // Null or empty input is ignored, keeping the previous URL and duration.
        if (TextUtils.isEmpty(currentPlayUrl)) return
        this.playUrl = currentPlayUrl
        // For an http URL, File(...).name yields its last path segment.
        this.fileName = java.io.File(currentPlayUrl).name ?: ""
        getVideoDuration()
    }

    override fun onProgressChanged(type: Int, progress: Float) {
        // Only type 1 events seek, and only after a positive duration is known. Example: duration
        // 200000 and progress 0.25 seek to 50000 ms.
        if (duration > 0 && type == 1) {
            val currentPosition = (duration * progress).toLong()
            castProvider?.seek(currentPosition, null)
        }
    }

    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.iv_close) {// 收缩投屏提示
            shrinkWindow()
        } else if (id == R.id.iv_stop) {// 停止投屏
            stopPlayback()
        } else if (id == R.id.iv_play) {// 开始暂停
            togglePlayPause()
        } else if (id == R.id.iv_select_device) {// 选择投屏设备
            // The current URL and name go to CastActivity, and the overlay closes, which also
            // clears the shared instance.
            CastActivity.startCast(AppContext.currentActivity, playUrl, fileName)
            removeFromWindow()
        } else if (id == R.id.iv_expand) {// 展开按钮
            expandWindow()
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val eventAction = event?.action
        // DOWN records the start point; each MOVE adds the raw change since the last event to x
        // and y, for example x 100, last raw 300, now 320 gives x 120.
        if (eventAction == MotionEvent.ACTION_DOWN) {
            lastRawX = event!!.rawX
            lastRawY = event.rawY
        } else if (eventAction == MotionEvent.ACTION_MOVE) {
            layoutParams?.let {
                it.x = (it.x + event!!.rawX - lastRawX).toInt()
            }
            layoutParams?.let {
                it.y = (it.y + event!!.rawY - lastRawY).toInt()
            }
            lastRawX = event!!.rawX
            lastRawY = event.rawY
            windowManager?.updateViewLayout(this, layoutParams)
        }
        // Returns true for every event so the view keeps receiving the MOVE events of the gesture.
        return true
    }

    /**
     * 显示悬浮窗口到浮层
     */
    fun showWindow(): Boolean {
        // 检查悬浮窗权限
        val activity = AppContext.currentActivity
        // The overlay permission is checked only when a current activity exists; without one, the
        // check is skipped and addView is still attempted.
        if (activity != null) {
            if (!OverlayPermissionHelper.checkOverlayPermission(activity)) {
                return false
            }
        }

        // Returns false when the view is already attached, so it is never added twice.
        if (parent != null) return false
        // 首先移除已存在的悬浮窗
        removeFromWindow()
        // 创建窗口对象
        windowManager =
            AppContext.getContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        layoutParams = WindowManager.LayoutParams()
        layoutParams?.let {
            // 设置LayoutParam
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // TYPE_APPLICATION_OVERLAY is required from Android O onward; older versions use
                // TYPE_PHONE.
                it.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                it.type = WindowManager.LayoutParams.TYPE_PHONE
            }
            // NOT_TOUCH_MODAL lets touches outside the window reach the windows behind it, and
            // NOT_FOCUSABLE leaves key input with the app underneath.
            it.flags =
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
            it.format = PixelFormat.RGBA_8888
            // 设置窗口初始停靠位置.
            val viewWidth = 280 * scale
            val viewHeight = 160 * scale
            it.width = viewWidth
            it.height = viewHeight
            it.y = ScreenUtils.getScreenHeight() / 2 - viewWidth
            it.x = ScreenUtils.getScreenWidth() / 2 - viewHeight
            layoutParams = it
        }
        // 设置好布局. 准备添加到浮层窗口管理器中.
        windowManager?.addView(this, layoutParams)

        // True means the view was added; play() uses this to decide whether to set the URL.
        return true
    }

    fun removeFromWindow() {
        // obtain() returns the shared instance, not necessarily this view; nothing happens unless
        // it is attached and has a window manager.
        if (obtain().parent == null) return
        if (obtain().windowManager == null) return
        obtain().windowManager?.removeViewImmediate(obtain())
        // With the instance cleared, the next obtain() builds a new view with null window state.
        clearInstance()
    }

    companion object {
        private var instance: CastFloatView? = null

        /**
         * Order matters: remove, then show, then set the URL. If the old view was attached,
         * removal clears the instance, so the following obtain() calls act on a newly built view.
         * If showing fails, the URL is not set and false is returned.
         */
        fun play(playUrl: String): Boolean {
            obtain().removeFromWindow()
            var show = obtain().showWindow()
            if (show) obtain().setPlayUrl(playUrl)
            return show
        }

        /**
         * Creates the view with the application context on the first call, or on the first call
         * after clearInstance.
         */
        fun obtain(): CastFloatView {
            if (instance == null) {
                instance = CastFloatView(AppContext.getContext())
            }
            return instance!!
        }

        fun clearInstance() {
            instance = null
        }
    }

}
