/*
 * Shows a full-screen image preview laid over an activity, with at most one instance tracked in
 * the companion. The show method detaches any attached instance at once, adds a new one to the
 * given parent or to the activity's content view, animates it in and loads the image. Tapping the
 * close button or the image calls dismiss, which animates out and then detaches the view.
 */
package com.galvivo.views

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.animation.AnimationUtils
import com.ddantxjia.android.R
import com.galvivo.base.BaseLayout
import com.galvivo.views.widgets.preview_image.ImageViewTouch
import app.player2.ImageLoader

class PreviewImageView
/**
 * Default constructor which just calls the super implementation
 */
constructor(context: Context) : BaseLayout(context) {
    private val viewCache: MutableMap<Int, View> = LinkedHashMap()
    // The first successful lookup of an id is cached, while a miss is not stored and is retried on
    // the next call. The cast to T is unchecked, so the caller must name the right view type.
    fun <T : View?> findCachedView(id: Int): T {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<T>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view as T
    }

    private fun loadImage(imageUrl: String?) {
        val imageView = findCachedView<ImageViewTouch?>(com.galvivo.bird.R.id.iv_preview)
        ImageLoader.loadImageWithPlaceholder(imageView, imageUrl, R.color.transparent)
    }

    override fun onLayoutInflated(view: View?) {
        val closeView = findCachedView<ImageView?>(com.galvivo.bird.R.id.iv_close)
        closeView?.setOnClickListener(View.OnClickListener { v -> onCloseClick(v) })
        val backgroundView = findCachedView<ImageViewTouch?>(com.galvivo.bird.R.id.iv_preview)
        backgroundView?.setOnClickListener(View.OnClickListener { v -> onBackgroundClick(v) })
    }

    override fun getLayoutId(): Int {
        return R.layout.preview_image_view
    }

    companion object {
        private var instance: PreviewImageView? = null

        private fun onCloseClick(view: View) {
            dismiss()
        }

        private fun onBackgroundClick(view: View) {
            dismiss()
        }

        fun show(activity: Activity, imageUrl: String?, parent: ViewGroup?) {
            // An instance that is still animating out is removed here straight away, before its
            // animation ends.
            if (instance != null && instance!!.parent != null) {
                (instance!!.parent as ViewGroup)?.removeView(instance)
                instance = null
            }
            instance = PreviewImageView(activity)
            var container = parent
            if (parent == null) {
                container = activity.findViewById<ViewGroup>(android.R.id.content)
            }
            container?.addView(instance)

            instance?.let {
                AnimationUtils.animateIn(it, null)
                it.loadImage(imageUrl)
            }
        }

        fun isShowing(): Boolean {
            // This stays true during the out-animation, until onEnd detaches the view.
            return instance?.parent != null
        }

        fun dismiss() {
            if (instance != null && instance!!.parent != null) {
                val previousInstance = instance
                AnimationUtils.animateOut(previousInstance!!, object : AnimationUtils.AnimationEndAdapter() {
                    override fun onEnd(view: View?) {
                        (previousInstance.parent as? ViewGroup)?.removeView(previousInstance)
                        // A show call made during the animation has already replaced instance, so
                        // only the instance that was animated out is cleared.
                        if (instance === previousInstance) {
                            instance = null
                        }
                    }
                })
            }
        }
    }
}
