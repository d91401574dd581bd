/*
 * Settings page fragment. loadData wires the account, switch-login, clear-cache and screen-lock
 * rows, the young-mode switch and the logout button, then paints skin colors, which onThemeChanged
 * repaints. Row views are looked up through findCachedView, which stores findViewById hits in
 * viewCache until onDestroyView empties it. Each confirmation dialog passes its Boolean result to
 * an on...Confirmed handler. Cache clearing deletes files on the thread pool and posts its success
 * toast back through MainHandler. The EventBus registration made in loadData is undone in
 * onDestroy.
 */
package com.galvivo.module

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import app.config.GlobalConfigManager
import app.device2.VersionHelper
import app.fileutil.FileUtils
import app.flags.FlagStore
import app.http.CacheHelper
import app.model.value.ToggleValue
import app.player2.AppContext
import app.player2.LoginGate
import app.player2.StoragePaths
import app.player2.applyGradientBackground
import app.screen.ScreenLockHelper
import app.thread.MainHandler
import app.thread.ThreadPoolManager
import com.ddantxjia.android.R
import com.galvivo.base.BaseFragment
import com.galvivo.base.CommonFragmentActivity
import com.galvivo.bird.R.id as BirdIds
import com.galvivo.download.aria.AriaDownloadHandler
import com.galvivo.engineer.EngineerHelper
import com.galvivo.module.personal.ActivityLoginV2
import com.galvivo.module.personal.ScanActivity
import com.galvivo.third.screen_lock.ScreenLockService
import com.galvivo.user.UserBindActivity
import com.galvivo.user.UserProvider
import com.galvivo.views.MessageDialog
import com.galvivo.views.widgets.SwitchView
import com.galvivo.views.widgets.ToastHelper
import hardware.SpStore
import java.io.File
import skin.SkinManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FragmentSetting : BaseFragment(), View.OnClickListener {
    /**
     * These title-bar and icon views are found in loadData and read by applySkinColors; each stays
     * null if its id is absent.
     */
    private var dividerView: View? = null
    private var titleView: TextView? = null
    private var backIcon: ImageView? = null
    private var commonTitleLayout: RelativeLayout? = null
    private var settingLayout: RelativeLayout? = null
    private var accountIcon: ImageView? = null
    private var loginIcon: ImageView? = null
    private var findIcon: ImageView? = null
    private var screenLockIcon: ImageView? = null
    private var clearIcon: ImageView? = null
    /**
     * Maps a view id to the view found under getView(); only non-null lookups are stored, so a
     * missing id is searched again on every call.
     */
    val viewCache = mutableMapOf<Int, View>()

    override fun getLayoutId(): Int = R.layout.fragment_setting

    override fun loadData() {
        // Registers so that setThemeDebugEvent receives ToggleValue events; onDestroy unregisters.
        EventBus.getDefault().register(this)
        // The fields are filled from getView(); if no view exists yet they stay null, and the
        // later ?. calls do nothing.
        titleView = view?.findViewById(R.id.tv_title)
        titleView?.setText(R.string.app_settings)
        backIcon = view?.findViewById(R.id.image_back)
        dividerView = view?.findViewById(R.id.tv_line)
        backIcon?.setOnClickListener(this)

        settingLayout = view?.findViewById(R.id.setting_layout)
        commonTitleLayout = view?.findViewById(R.id.common_title)
        accountIcon = view?.findViewById(R.id.image_account)
        loginIcon = view?.findViewById(R.id.image_login)
        findIcon = view?.findViewById(R.id.image_find)
        screenLockIcon = view?.findViewById(R.id.image_screen_lock)
        clearIcon = view?.findViewById(R.id.image_clear)

        (findCachedView(BirdIds.layout_account) as RelativeLayout?)?.setOnClickListener(this)

        (findCachedView(BirdIds.layout_login) as RelativeLayout?)?.setOnClickListener(this)

        (findCachedView(BirdIds.layout_clear) as RelativeLayout?)?.setOnClickListener(this)

        (findCachedView(BirdIds.layout_login) as RelativeLayout?)?.setOnClickListener(this)

        // The switch state is read from SpStore key sp_key_young_mode, where 1 means on and any
        // other value, including the default 0, means off.
        var toggleItemView = findCachedView(BirdIds.toggle_young_mode) as SwitchView?
        toggleItemView?.setOpened(SpStore.getInstance().getInt("sp_key_young_mode", 0) == 1)

        (findCachedView(BirdIds.toggle_young_mode) as SwitchView?)?.setOnStateChangedListener(
            object : SwitchView.OnStateChangedListener {
                // Sets the switch off, shows a fixed toast and stores 0 with putIntAsync, which
                // the next loadData reads back.
                override fun toggleToOff(view: View?) {
                    (findCachedView(BirdIds.toggle_young_mode) as SwitchView?)?.setOpened(false)
                    ToastHelper.getInstance()
                        .showToastNow("\u9752\u5c11\u5e74\u6a21\u5f0f\u5df2\u5173\u95ed")
                    SpStore.getInstance().putIntAsync("sp_key_young_mode", 0)
                }

                // Mirrors toggleToOff but stores 1.
                override fun toggleToOn(view: View?) {
                    (findCachedView(BirdIds.toggle_young_mode) as SwitchView?)?.setOpened(true)
                    ToastHelper.getInstance()
                        .showToastNow("\u9752\u5c11\u5e74\u6a21\u5f0f\u5df2\u6253\u5f00")
                    SpStore.getInstance().putIntAsync("sp_key_young_mode", 1)
                }
            })
        // Login state is read once here; the logout button is shown and given its click handler
        // only when logged in, and onLogoutConfirmed hides it again.
        val isLogin = UserProvider.getInstance().isLogin()
        val button = findCachedView(BirdIds.login_button) as TextView?
        button?.setVisibility(if (isLogin) View.VISIBLE else View.GONE)
        if (isLogin) {
            (findCachedView(BirdIds.login_button) as TextView?)?.setOnClickListener { view: View? -> showLogoutDialog() }
        }

        val screenLockItemView = findCachedView(BirdIds.layout_screen_lock) as RelativeLayout?
        screenLockItemView?.setOnClickListener(this)
        // Prefixes the version name with V, so 1.2.0 is displayed as V1.2.0.
        var version = findCachedView(BirdIds.tv_version) as TextView?
        version?.setText("V" + VersionHelper.getVersionName(requireContext()))

        // The screen-lock row is visible only when config.app.screenlock is true; a missing flag
        // defaults to false and hides the row.
        var layoutScreenLock = findCachedView(BirdIds.layout_screen_lock) as RelativeLayout?
        layoutScreenLock?.setVisibility(
            if (!GlobalConfigManager.getInstance().getBoolean(
                    "config.app.screenlock",
                    false
                )
            ) View.GONE else View.VISIBLE
        )

        var textView = findCachedView(BirdIds.tv_version) as TextView?
        EngineerHelper.attach(textView!!)

        // Runs last so that every icon and layout field above is already resolved.
        applySkinColors()
    }

    /**
     * 切换全局皮肤后同步本页面固定的自定义颜色。
     */
    override fun onThemeChanged() {
        super.onThemeChanged()
        applySkinColors()
    }

    /**
     * Each color comes from SkinManager using the application context. Drawables are tinted in
     * SRC_IN mode, so their shape is kept and recolored, and null views or drawables are skipped.
     */
    private fun applySkinColors() {
        val sm = SkinManager.getInstance()
        val ctx = AppContext.getContext()
        dividerView?.setBackgroundColor(sm.getColor(ctx, R.color.skin_default_page_title_divider_bg_color))
        titleView?.setTextColor(sm.getColor(ctx, R.color.skin_default_maintitle_text_color))
        backIcon?.drawable?.setColorFilter(sm.getColor(ctx, R.color.skin_default_maintitle_text_color), PorterDuff.Mode.SRC_IN)
        // 以下图标使用副文字颜色
        accountIcon?.drawable?.setColorFilter(sm.getColor(ctx, R.color.skin_default_sub_text_color), PorterDuff.Mode.SRC_IN)
        loginIcon?.drawable?.setColorFilter(sm.getColor(ctx, R.color.skin_default_sub_text_color), PorterDuff.Mode.SRC_IN)
        findIcon?.drawable?.setColorFilter(sm.getColor(ctx, R.color.skin_default_sub_text_color), PorterDuff.Mode.SRC_IN)
        screenLockIcon?.drawable?.setColorFilter(sm.getColor(ctx, R.color.skin_default_sub_text_color), PorterDuff.Mode.SRC_IN)
        clearIcon?.drawable?.setColorFilter(sm.getColor(ctx, R.color.skin_default_sub_text_color), PorterDuff.Mode.SRC_IN)

        // setting_layout 按皮肤切换纯色或渐变背景。
        settingLayout?.let {
            applyGradientBackground(
                it,
                R.id.skin_default_page_bg_gradient_switch,
                R.color.skin_default_page_bg_color,
                R.id.skin_default_page_bg_gradient_direction,
                R.color.skin_default_page_bg_gradient_start,
                R.color.skin_default_page_bg_gradient_end
            )
        }
    }

    override fun onClick(v: View?) {
        // Dispatches on the clicked view's id; any id not listed does nothing.
        when (v!!.getId()) {
            R.id.image_back -> {
                activity?.finish()
            }
            R.id.layout_account -> {
                // A logged-in user opens the bind screen; otherwise LoginGate is called with the
                // login string.
                if (UserProvider.getInstance().isLogin()) {
                    val builder = UserBindActivity.Companion
                    val ctx = requireContext()
                    builder.start(ctx)
                } else {
                    val activity = activity
                    LoginGate.openLoginIfNeeded(activity, getStringRes(R.string.login))
                }
            }

            R.id.layout_clear -> {
                showClearCacheDialog()
            }

            R.id.layout_login -> {
                ActivityLoginV2.start(this.context, getString(R.string.switch_account))
            }

            R.id.layout_screen_lock -> {
                // The dialog is shown before its texts and listener are set, and its Boolean
                // result goes to onScreenLockConfirmed.
                val dialog = MessageDialog(requireContext())
                dialog.show()
                dialog.setTitleText("\u9501\u5c4f\u8bbe\u7f6e")
                dialog.setMessage("\u5982\u679c\u9501\u5c4f\u6ca1\u6709\u51fa\u6765\uff0c\u4e0d\u8981\u7740\u6025\u5466\uff0c\u5148\u68c0\u67e5\u4e0b\u662f\u5426\u5141\u8bb8\u9501\u5c4f\u6743\u9650")
                dialog.setPositiveText("\u5f00\u542f")
                dialog.setNegativeText("\u5173\u95ed")
                dialog.setButtonListener { which: Boolean ->
                    onScreenLockConfirmed(
                        dialog,
                        which
                    )
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the register call in loadData.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread; only a ToggleValue whose value is true opens ScanActivity, and
     * false is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setThemeDebugEvent(event: ToggleValue) {
        if (event.value) {
            startActivity(Intent(this.context, ScanActivity::class.java))
        }
    }

    private fun showClearCacheDialog() {
        // activity!! requires the fragment to be attached; the button result goes to
        // onClearCacheConfirmed.
        val dialog = MessageDialog(activity!!)
        dialog.setTitleText("\u6e29\u99a8\u63d0\u793a")
        dialog.setMessage("\u6e05\u9664\u7f13\u5b58\u540e\uff0c\u6240\u6709\u6b63\u5728\u4e0b\u8f7d\u548c\u5b8c\u6210\u4e0b\u8f7d\u7684\u89c6\u9891\u548c\u8bb0\u5f55\u90fd\u4f1a\u88ab\u5220\u9664\uff0c\u4f60\u786e\u5b9a\u8981\u6e05\u9664\u5417\uff1f")
        dialog.setPositiveText("\u786e\u8ba4\u6e05\u7406")
        dialog.show()
        dialog.setButtonListener { which: Boolean ->
            this.onClearCacheConfirmed(
                dialog,
                which
            )
        }
    }

    private fun showLogoutDialog() {
        // Follows the same dialog pattern with string-resource texts; the result goes to
        // onLogoutConfirmed.
        val dialog = MessageDialog(context!!)
        dialog.show()
        dialog.setTitleText(getString(R.string.tip))
        dialog.setMessage(getString(R.string.tip_is_logout))
        dialog.setPositiveText(getString(R.string.pref_confirm))
        dialog.setNegativeText(getString(R.string.pref_cancel))
        dialog.setButtonListener { which: Boolean ->
            this.onLogoutConfirmed(
                dialog,
                which
            )
        }
    }

    private fun onLogoutConfirmed(dialog: MessageDialog, which: Boolean) {
        // Dismisses in every case; on confirm, it clears FlagStore before logging out, then hides
        // the logout button found through the view cache.
        dialog.dismiss()
        if (which) {
            FlagStore.getInstance().clear()
            UserProvider.getInstance().logout()
            (this.findCachedView(BirdIds.login_button) as TextView?)?.setVisibility(View.GONE)
        }
    }

    private fun onScreenLockConfirmed(dialog: MessageDialog, which: Boolean) {
        dialog.dismiss()
        // Either answer is saved, so declining disables the lock; only enabling starts
        // ScreenLockService with ActivityScreenLock.
        ScreenLockHelper.setLockEnabled(which)
        if (which) {
            ScreenLockService.startWithActivity(ActivityScreenLock::class.java)
        }
    }

    private fun onClearCacheConfirmed(dialog: MessageDialog, which: Boolean) {
        // On confirm, shows a toast and submits clearCacheFiles to the thread pool so that
        // deletion runs off the calling thread; the dialog is dismissed either way.
        if (which) {
            Toast.makeText(this.context, "\u6b63\u5728\u540e\u53f0\u6e05\u7406", Toast.LENGTH_SHORT)
                .show()
            ThreadPoolManager.getInstance().submit(Runnable {
                this.clearCacheFiles()
            })
        }
        dialog.dismiss()
    }

    /**
     * Runs on a pool thread. It clears the HTTP cache and cancels all Aria tasks before the four
     * deleteTree calls remove the download, torrent and BT directory trees.
     */
    private fun clearCacheFiles() {
        CacheHelper.clearCache(null)
        AriaDownloadHandler.getInstance().cancelAllTasks()
        FileUtils.deleteTree(File(StoragePaths.getDownloadDir()), false)
        FileUtils.deleteTree(File(StoragePaths.getTorrentDirectory()), false)
        FileUtils.deleteTree(File(StoragePaths.getTorrentDir()), false)
        FileUtils.deleteTree(File(StoragePaths.getBtDir()), false)
        // runOrPost moves the success toast onto the main thread, because this method runs on a
        // pool thread.
        MainHandler.getInstance().runOrPost(Runnable {
            this.showClearSuccess()
        })
    }

    private fun showClearSuccess() {
        // Uses the application context rather than the fragment's, which can be null once the
        // background cleanup finishes after a detach.
        Toast.makeText(
            AppContext.getContext(),
            "\u6e05\u7406\u6210\u529f\uff01",
            Toast.LENGTH_SHORT
        ).show()
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Returns the cached view for the id, or else looks it up under getView() and caches a hit.
     * With no root view or no match it returns null and caches nothing, for example before
     * onCreateView or after onDestroyView.
     */
    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            val root = getView()
            if (root != null) {
                view = root.findViewById(id)
                if (view != null) {
                    viewCache[id] = view
                }
            }
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Emptying the cache stops views from the destroyed hierarchy being returned after the
        // view is recreated.
        clearViewCache()
    }

    companion object {
        /**
         * 在指定的上下文内启动设置页。
         *
         * @param context 启动页面时使用的上下文。
         */
        @JvmStatic
        fun start(context: Context?) {
            // Opens this fragment inside CommonFragmentActivity with no arguments bundle.
            CommonFragmentActivity.startWithBundle(
                context,
                FragmentSetting::class.java,
                null
            )
        }
    }
}
