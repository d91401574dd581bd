/*
 * Splash activity base that places a subclass layout inside a shared splash container and prepares
 * a transparent, edge-to-edge window. onCreate sets the window up before calling super, installs
 * the base splash layout, then inflates getLayoutId into R.id.splash_container and calls initView,
 * so subclasses can look up views there. It also tracks itself in ActivityStack between onCreate
 * and onDestroy and, under a BaseApplication, records the permission flag as granted.
 */
package com.galvivo.base

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import app.format.ForegroundChecker
import app.player2.AppContext
import app.ui.ActivityStack

abstract class BaseSplashActivity : BaseLifecycleActivity() {

    val viewCache = mutableMapOf<Int, View>()

    //actual layout
    protected abstract fun getLayoutId(): Int
    protected abstract fun initView()

    private var application: BaseApplication? = null

    private var orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

    private fun inflateLayout() {
        // Inflated without a parent, so the match-parent size comes from the params passed to
        // addView.
        val view = LayoutInflater.from(this)
                .inflate(getLayoutId(),null)
        // If the container is missing, the subclass layout is inflated but never added, and
        // initView still runs.
        val frameLayout = findCachedView(R.id.splash_container) as FrameLayout?
        frameLayout?.addView(view,FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT))
    }

    private fun setupContent() {
        inflateLayout()
        initView()
    }

    open fun setupWindow(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            val decorView = window.decorView
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
            window.navigationBarColor = Color.TRANSPARENT
        }
        // Every Lollipop device also passes this check, so the translucent status flag cleared
        // above is added back; context must be an Activity or the cast throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val window = (context as Activity).window
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        //不在前台时固定为竖屏
        if (!ForegroundChecker.isForeground()) {
            this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        ActivityStack.addActivity(this)
        setupWindow(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_splash)
        if(AppContext.getApplication() !is BaseApplication){
            setupContent()
        }else{
            application = AppContext.getApplication() as BaseApplication
            application?.setPermissionGranted(true)
            setupContent()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityStack.removeActivity(this)
    }

    open fun findCachedView(resId: Int): View? {
        // Only found views are cached; a miss is looked up again on every call.
        var result = viewCache[resId]
        if(result==null){
            result = findViewById(resId)
            if(result!=null){
                viewCache[resId] = result
            }
        }
        return result
    }

}
