/*
 * Base for ad views that pass host activity lifecycle events into overridable hooks and report
 * their first non-empty size once. On attach to a window the view subscribes to the host's
 * lifecycle, and on detach it unsubscribes through the same branch, so each registration is
 * paired. The hooks onCreate through onDestroy are reached either by annotated lifecycle
 * observation or by the activity callback object, depending on the host type.
 */
package com.galvivo.adv.base

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.AttributeSet
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.galvivo.base.BaseLayout

abstract class AdvBaseView : BaseLayout, LifecycleObserver {
    constructor(context: Context?) : super(context)

    /**
     * attrs and defStyleAttr are passed on, so XML attributes reach the superclass.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private var sizeInitialized = false

    /**
     * Used only for plain Activity hosts on Android 10 and up; each callback ignores which
     * activity it is given and forwards to the matching hook, while saving state has no hook.
     */
    private val lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            this@AdvBaseView.onCreate()
        }

        override fun onActivityStarted(activity: Activity) {
            this@AdvBaseView.onStart()
        }

        override fun onActivityResumed(activity: Activity) {
            this@AdvBaseView.onResume()
        }

        override fun onActivityPaused(activity: Activity) {
            this@AdvBaseView.onPause()
        }

        override fun onActivityStopped(activity: Activity) {
            this@AdvBaseView.onStop()
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityDestroyed(activity: Activity) {
            this@AdvBaseView.onDestroy()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        context?.let {
            // Branch order matters: both lifecycle-owning types are also Activity, so the plain
            // Activity case must come last; a context that is not an Activity, such as a wrapper,
            // gets no lifecycle events at all.
            when (it) {
                is AppCompatActivity -> {
                    it.lifecycle.addObserver(this)
                }
                is FragmentActivity -> {
                    it.lifecycle.addObserver(this)
                }
                is Activity -> {
                    // Per-activity callback registration needs API 29, so below that a plain
                    // Activity host never drives the hooks.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        it.registerActivityLifecycleCallbacks(lifecycleCallbacks)
                    }
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        context?.let {
            when (it) {
                is AppCompatActivity -> {
                    it.lifecycle.removeObserver(this)
                }
                is FragmentActivity -> {
                    it.lifecycle.removeObserver(this)
                }
                is Activity -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        it.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
                    }
                }
            }
        }
    }

    open fun onSizeReady(width: Int, height: Int) {}

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Fires onSizeReady only for the first size with either side positive: 0x0 is skipped,
        // then 320x0 triggers it, and a later 320x480 does not because the flag is already set.
        if(w>0 || h > 0){
            if(!sizeInitialized) {
                onSizeReady(w, h)
            }
            sizeInitialized = true
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    open fun onCreate() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    open fun onStart() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    open fun onResume() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    open fun onPause() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    open fun onStop() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    open fun onDestroy() {

    }
}
