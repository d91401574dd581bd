/*
 * Builds a debug screen that shows build, device, request, URL and user data read from shared
 * helpers, and lets the user edit and persist an EngineerConfig. onCreate inflates the layout,
 * binds the clickable views and switches to this activity, fills every view through refreshInfo
 * and builds one row per plugin from the RePlugin module. Clicks go through onClick, which acts on
 * the view id and then calls refreshInfo, so views are redrawn from config after any click that
 * does not return early or throw. Switch changes go through toggleToOn and toggleToOff, which
 * write a config flag and save it. config is loaded in onCreate and is dereferenced with !! by
 * every later callback; onDestroy saves it once more.
 */
package com.galvivo.engineer

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.http.CacheHelper
import com.galvivo.base.CommonFragmentActivity
import com.galvivo.base.R
import com.galvivo.plugin.provider.IP2pProvider
import com.galvivo.plugin.provider.IPlayerProvider
import com.galvivo.plugin.provider.IRepluginProvider
import com.galvivo.plugin.provider.IUserProvider
import com.galvivo.views.MessageDialog
import com.galvivo.views.widgets.SwitchView
import com.galvivo.views.widgets.ToastHelper
import app.player2.AppContext
import app.player2.StoragePaths
import app.model.value.ToggleValue
import app.fileutil.FileUtils
import hardware.AdTestConfig
import app.format.JsonHelper
import app.module.ModuleRegistry
import app.http.UrlConfig
import http.interceptors.ProtocolHelper
import plugin.PluginInfo
import app.thread.MainHandler
import app.ui.ActivityStack
import app.device2.DensityUtils
import app.device2.DeviceInfo
import app.device2.ScreenMetrics
import app.device2.VersionHelper
import java.io.File
import org.greenrobot.eventbus.EventBus

/**
 * 调试工具页面：提供各类调试开关、数据清理、跳转入口以及插件列表展示。
 */
class EngineerActivity : Activity(), View.OnClickListener, SwitchView.OnStateChangedListener, View.OnLongClickListener {

    /** 持久化的调试配置存档 */
    private var config: EngineerConfig? = null
    /** 用于打开插件的 RePlugin 接口 */
    private var repluginProvider: IRepluginProvider? = null
    /** 用于布局尺寸转换的倍数（px） */
    private var density = 1

    companion object {
        /**
         * 启动 [EngineerActivity]。
         *
         * @param context 发起启动的上下文
         */
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, EngineerActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Pixel size of one dp, used only as a multiplier for plugin row heights; if dp2px returns
        // 3, each row is 3 * 38 = 114 px tall.
        density = DensityUtils.dp2px(this, 1)
        setContentView(R.layout.OooO0oo)

        // 根据状态栏高度调整顶部占位 View，避免被系统栏遮挡
        findViewById<View>(R.id.Oooo000).setPadding(0, ScreenMetrics.getStatusBarHeight(AppContext.getContext()), 0, 0)

        // Must run before bindClickListeners and refreshInfo, since refreshInfo and every handler
        // dereference config with !!.
        config = EngineerConfig.getInstance()

        // “展开/收起”按钮根据 selected 状态切换文案/行数
        findViewById<TextView>(R.id.OoooOo0).isSelected = true
        findViewById<TextView>(R.id.o00ooo).isSelected = true
        findViewById<TextView>(R.id.oo0o0Oo).isSelected = true
        findViewById<TextView>(R.id.ooOO).isSelected = true

        bindClickListeners()

        // refreshInfo also installs the long-click listeners on the copyable text views, so it
        // runs after the layout is set.
        refreshInfo()

        DeviceInfo.hideKeyboard(findViewById<EditText>(R.id.OooOO0))

        // Nullable cast: when no RePlugin module is registered the field stays null and
        // loadPluginList returns without touching the plugin container.
        repluginProvider = ModuleRegistry.getInstance().findModule(IRepluginProvider::class.java) as IRepluginProvider?

        loadPluginList()
    }

    /**
     * 统一绑定当前界面中所有可点击控件，将交互逻辑集中在 [onClick]/[onLongClick]。
     */
    private fun bindClickListeners() {
        findViewById<TextView>(R.id.Ooooooo).setOnClickListener(this)
        findViewById<ImageView>(R.id.OooOOo0).setOnClickListener(this)
        findViewById<TextView>(R.id.OooO0O0).setOnClickListener(this)
        findViewById<TextView>(R.id.OooooO0).setOnClickListener(this)
        findViewById<TextView>(R.id.OooO00o).setOnClickListener(this)
        findViewById<TextView>(R.id.Oooooo0).setOnClickListener(this)
        findViewById<TextView>(R.id.OooooOo).setOnClickListener(this)
        findViewById<TextView>(R.id.OooO0O0).setOnClickListener(this)
        findViewById<TextView>(R.id.Oooooo).setOnClickListener(this)
        findViewById<TextView>(R.id.Ooooo0o).setOnClickListener(this)
        findViewById<TextView>(R.id.Ooooo00).setOnClickListener(this)
        findViewById<TextView>(R.id.OoooOo0).setOnClickListener(this)
        findViewById<TextView>(R.id.OoooOoO).setOnClickListener(this)
        findViewById<TextView>(R.id.o00ooo).setOnClickListener(this)
        findViewById<TextView>(R.id.oo0o0Oo).setOnClickListener(this)
        findViewById<TextView>(R.id.ooOO).setOnClickListener(this)
        findViewById<SwitchView>(R.id.Oooo0oo).setOnStateChangedListener(this)
        findViewById<SwitchView>(R.id.OoooO00).setOnStateChangedListener(this)
        findViewById<SwitchView>(R.id.OoooO0).setOnStateChangedListener(this)
        findViewById<SwitchView>(R.id.Oooo).setOnStateChangedListener(this)
        findViewById<SwitchView>(R.id.OoooO0O).setOnStateChangedListener(this)
        findViewById<TextView>(R.id.OooO0OO).setOnClickListener(this)
    }

    /**
     * 后台清理应用数据，完成后提示用户并在 1 秒后退出应用。
     */
    private fun clearCacheInBackground() {
        // The block is the completion callback of clearAppData; it then deletes the download
        // directory, shows the toast and schedules the exit.
        CacheHelper.clearAppData(baseContext) {
            FileUtils.deleteFile(File(StoragePaths.getDownloadDir()))
            ToastHelper.showTextToast("清理成功,即将退出！")
            // After 1000 ms this activity finishes, then every activity tracked by ActivityStack,
            // and System.exit(0) ends the process, so nothing after it runs.
            MainHandler.getInstance().postDelayed({
                finish()
                ActivityStack.finishAll()
                System.exit(0)
            }, 1000)
        }
    }

    /**
     * 拉取插件列表并动态创建按钮，点击可直接启动插件的 Activity/Fragment。
     */
    private fun loadPluginList() {
        // Old rows are removed before adding new ones, so calling this again does not stack
        // duplicate rows.
        val provider = repluginProvider ?: return
        val list = provider.getPluginList()
        findViewById<LinearLayout>(R.id.OooOooO).removeAllViews()

        // A null list leaves the container empty. Each plugin gets one horizontal row with a
        // launch button and a fragment button; space left after both labels are measured is shared
        // 3:1, so 200 px of spare width gives the first button 150 px more and the second 50 px.
        list?.forEach { plugin ->
            val lineLayout = LinearLayout(this).apply {
                orientation = LinearLayout.HORIZONTAL
            }

            Button(this).apply {
                tag = plugin
                // Label is the key and versionCode joined by a space, e.g. key demo with
                // versionCode 12 shows "demo 12".
                text = "${plugin.key} ${plugin.versionCode}"
                setOnClickListener {
                    // The plugin is read back from the clicked button's tag. repluginProvider is
                    // non-null here because it is only assigned in onCreate and loadPluginList
                    // returned early when it was null.
                    val payload = it.tag as PluginInfo
                    repluginProvider!!.safeStartActivity(this@EngineerActivity, payload.key, payload.action, null)
                }
            }.let { button ->
                lineLayout.addView(button, LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                ).apply { weight = 3f })
            }

            Button(this).apply {
                tag = plugin
                text = "打开插件View"
                setOnClickListener {
                    val payload = it.tag as PluginInfo
                    // Uses the plugin's fragment field rather than its action, with the same key
                    // and a null final argument.
                    CommonFragmentActivity.startPlugin<Fragment>(this@EngineerActivity, payload.key, payload.fragment, null)
                }
            }.let { button ->
                lineLayout.addView(button, LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                ).apply { weight = 1f })
            }

            // Row width fills the container; height is a fixed 38 dp converted with density.
            val linearLayoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                density * 38
            )
            findViewById<LinearLayout>(R.id.OooOooO).addView(lineLayout, linearLayoutParams)
        }
    }

    /** 根据当前调试状态刷新主题/扫码等状态文案。 */
    private fun refreshDebugStatus() {
        // Both labels depend only on ThemeDebugManager.isActive, so the OooO0OO button text always
        // names the action opposite to the current state.
        if (!ThemeDebugManager.isActive) {
            findViewById<TextView>(R.id.o0OOO0o).text = "主题调试：未开启调试"
            findViewById<TextView>(R.id.OooO0OO).text = "扫码调试"
        } else {
            findViewById<TextView>(R.id.o0OOO0o).text = "主题调试：已打开"
            findViewById<TextView>(R.id.OooO0OO).text = "关闭调试"
        }
    }

    /** 刷新所有输入框、开关、JSON 视图等 UI 组件的展示数据。 */
    private fun refreshInfo() {
        findViewById<TextView>(R.id.o000OOo).text =
            "版本信息：V${VersionHelper.getVersionName(this)} code:${VersionHelper.getVersionCode(this)} channel:${VersionHelper.getChannel()}"

        // Fields are overwritten from config on every call, and refreshInfo runs after each click,
        // so text typed into a URL field but not stored through the OooOOo0 click is replaced by
        // the stored value.
        findViewById<EditText>(R.id.OooOO0).setText(config!!.apiUrl)
        findViewById<EditText>(R.id.OooOOO).setText(config!!.imageUrl)
        findViewById<EditText>(R.id.OooOOO0).setText(config!!.h5Url)
        findViewById<EditText>(R.id.OooOO0O).setText(config!!.shareUrl)
        findViewById<SwitchView>(R.id.Oooo0oo).setOpened(config!!.enabled)
        findViewById<SwitchView>(R.id.OoooO00).setOpened(config!!.loggerEnabled)
        findViewById<SwitchView>(R.id.Oooo).setOpened(config!!.logEnabled)
        findViewById<SwitchView>(R.id.OoooO0).setOpened(config!!.debugging)
        // A long press on this label copies config.deviceId itself, without the "UUID: " prefix
        // shown here.
        findViewById<TextView>(R.id.o0O0O00).setOnLongClickListener(this)
        findViewById<TextView>(R.id.o0O0O00).text = "UUID: ${config!!.deviceId}"
        // This field is reset to the same fixed test address on every refresh, so a play address
        // typed by hand is restored after any click; onClick reads the field before refreshInfo
        // runs.
        findViewById<EditText>(R.id.OooOO0o).setText("http://torrent.example:99/uploads/btcreate/20190702/94ae2ba3dd087092d0b1d1b110d4fd13.torrent")
        findViewById<JsonRenderView>(R.id.o0OoOo0).render()

        // Pretty-printed request and response JSON as ProtocolHelper holds them at refresh time;
        // each click redraws them.
        findViewById<TextView>(R.id.OoooOOO).text = JsonHelper.getInstance().toPrettyJson(ProtocolHelper.getInstance().getRequestJson())
        findViewById<TextView>(R.id.OoooOOo).text = JsonHelper.getInstance().toPrettyJson(ProtocolHelper.getInstance().getResponseJson())
        findViewById<TextView>(R.id.OoooOOo).setOnLongClickListener(this)

        findViewById<TextView>(R.id.o00o0O).text = JsonHelper.getInstance().toPrettyJson(UrlConfig.getConfig())
        // A long press on o00O0O copies the JsonRenderView text, not o00o0O's own text; o00o0O
        // gets its own listener on the next line.
        findViewById<TextView>(R.id.o00O0O).setOnLongClickListener(this)
        findViewById<TextView>(R.id.o00o0O).setOnLongClickListener(this)

        val module = ModuleRegistry.getInstance().findModule(IUserProvider::class.java)
        // The cast is non-nullable, so the user module must be registered before this page opens;
        // a null result from findModule throws here.
        val userApi = module as IUserProvider
        // Only the logged-in branch attaches the copy listener; "-" sets none, though a listener
        // attached by an earlier refresh stays on the view.
        if (userApi.isLogin()) {
            findViewById<TextView>(R.id.o0OO00O).text = userApi.getUserInfoJson()
            findViewById<TextView>(R.id.o0OO00O).setOnLongClickListener(this)
        } else {
            findViewById<TextView>(R.id.o0OO00O).text = "-"
        }

        findViewById<EditText>(R.id.OooOO0).clearFocus()
        findViewById<EditText>(R.id.OooOOO).clearFocus()
        findViewById<EditText>(R.id.OooOOO0).clearFocus()
        findViewById<EditText>(R.id.OooOO0O).clearFocus()

        // Shows the path reported by LogUtil.getLogFilePath at refresh time.
        findViewById<TextView>(R.id.o00oO0o).text = "日志文件路径: ${LogUtil.getLogFilePath()}"
    }

    /**
     * Each branch matches one view id; after the when, refreshInfo redraws everything unless the
     * branch returned early on an empty play address or threw. Bound ids without a branch here
     * only cause that redraw.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.OooOOo0 -> {
                // trim { it <= ' ' } strips leading and trailing characters up to U+0020, so
                // spaces, tabs and newlines go: "\t api \n" becomes "api". This branch makes no
                // explicit save() call; onDestroy saves after finish().
                config!!.apiUrl = findViewById<EditText>(R.id.OooOO0).text.toString().trim { it <= ' ' }
                config!!.imageUrl = findViewById<EditText>(R.id.OooOOO).text.toString().trim { it <= ' ' }
                config!!.h5Url = findViewById<EditText>(R.id.OooOOO0).text.toString().trim { it <= ' ' }
                config!!.shareUrl = findViewById<EditText>(R.id.OooOO0O).text.toString().trim { it <= ' ' }
                finish()
            }
            R.id.OooooO0 -> {
                // createAndSave replaces the stored config; the field is reassigned so onDestroy
                // saves the new object rather than the old one. File logging is switched off as
                // part of the reset.
                config = EngineerConfig.createAndSave()
                LogUtil.setEnableFileLog(false)
                finish()
            }
            R.id.OooO00o -> {
                // Resets and regenerates the device id, copies it into config and saves at once,
                // so the UUID label redrawn by refreshInfo shows the new value.
                AdTestConfig.resetDeviceId()
                config!!.deviceId = AdTestConfig.refreshDeviceId(AppContext.application)
                config!!.save()
            }
            R.id.OooO0O0 -> {
                // Unlike the OooO00o branch, this only clears the deviceId property and asks
                // getDeviceId for the id, without calling resetDeviceId.
                AdTestConfig.deviceId = null
                config!!.deviceId = AdTestConfig.getDeviceId(AppContext.application)
                config!!.save()
            }
            R.id.Oooooo -> {
                val playerApi = ModuleRegistry.getInstance().findModule(IPlayerProvider::class.java) as IPlayerProvider?
                if (playerApi != null) {
                    // An empty or whitespace-only address shows a toast and returns, which skips
                    // refreshInfo for this click.
                    val playUrl = findViewById<EditText>(R.id.OooOO0o).text.toString().trim { it <= ' ' }
                    if (TextUtils.isEmpty(playUrl)) {
                        ToastHelper.showTextToast("播放地址不能为空！")
                        return
                    }
                    playerApi.startActivity(this, playUrl)
                } else {
                    ToastHelper.showTextToast("播放器组件未注册")
                }
            }
            R.id.OooooOo -> {
                val p2pApi = ModuleRegistry.getInstance().findModule(IP2pProvider::class.java) as IP2pProvider?
                if (p2pApi == null) {
                    ToastHelper.showTextToast("p2p组件未注册")
                } else {
                    // Opens the help address supplied by the P2P module.
                    DeviceInfo.openUrl(this, p2pApi.getHelpUrl())
                }
            }
            R.id.Oooooo0 -> {
                val p2pModule = ModuleRegistry.getInstance().findModule(IP2pProvider::class.java) as IP2pProvider?
                val playerModule = ModuleRegistry.getInstance().findModule(IPlayerProvider::class.java)
                val playerApi = playerModule as IPlayerProvider?
                if (p2pModule != null && playerApi != null) {
                    val base64Url = findViewById<EditText>(R.id.OooOO0o).text.toString().trim { it <= ' ' }
                    if (TextUtils.isEmpty(base64Url)) {
                        ToastHelper.showTextToast("播放地址不能为空！")
                        return
                    }
                    val p2pUrl = p2pModule.getPlayUrl(base64Url)
                    DeviceInfo.openUrl(this, p2pUrl)
                } else {
                    ToastHelper.showTextToast("播放器或p2p组件未注册")
                }
            }
            R.id.Ooooo0o -> {
                // 主动触发空指针异常
                val value: String? = null
                // refreshInfo after the when is never reached for this id.
                value!!.contains("null")
            }
            R.id.Ooooo00 -> {
                val dialog = MessageDialog(this)
                dialog.setTitleText("清理提示")
                dialog.setMessage("清除数据后app将被重置！")
                dialog.setPositiveText("确认清理")
                // The listener is attached after show(); its Boolean argument decides whether
                // clearing starts, and the dialog is dismissed for either answer.
                dialog.show()
                dialog.setButtonListener {
                    if (it) {
                        ToastHelper.showTextToast("正在后台清理")
                        clearCacheInBackground()
                    }
                    dialog.dismiss()
                }
            }
            R.id.OoooOo0 -> {
                // Selected means collapsed: the label offers "展开" and the target shows at most 3
                // lines; unselected shows "收起" and lifts the limit to Int.MAX_VALUE. onCreate
                // starts every toggle selected, so the first click expands. The next four branches
                // repeat this for the pairs OoooOoO/OoooOOo, o00ooo/o00o0O, oo0o0Oo/o0OO00O and
                // ooOO/o0OoOo0.
                findViewById<TextView>(R.id.OoooOo0).isSelected = !findViewById<TextView>(R.id.OoooOo0).isSelected
                findViewById<TextView>(R.id.OoooOo0).text = if (findViewById<TextView>(R.id.OoooOo0).isSelected) "展开" else "收起"
                if (findViewById<TextView>(R.id.OoooOo0).isSelected) {
                    findViewById<TextView>(R.id.OoooOOO).maxLines = 3
                } else {
                    findViewById<TextView>(R.id.OoooOOO).maxLines = Int.MAX_VALUE
                }
            }
            R.id.OoooOoO -> {
                findViewById<TextView>(R.id.OoooOoO).isSelected = !findViewById<TextView>(R.id.OoooOoO).isSelected
                findViewById<TextView>(R.id.OoooOoO).text = if (findViewById<TextView>(R.id.OoooOoO).isSelected) "展开" else "收起"
                if (findViewById<TextView>(R.id.OoooOoO).isSelected) {
                    findViewById<TextView>(R.id.OoooOOo).maxLines = 3
                } else {
                    findViewById<TextView>(R.id.OoooOOo).maxLines = Int.MAX_VALUE
                }
            }
            R.id.o00ooo -> {
                findViewById<TextView>(R.id.o00ooo).isSelected = !findViewById<TextView>(R.id.o00ooo).isSelected
                findViewById<TextView>(R.id.o00ooo).text = if (findViewById<TextView>(R.id.o00ooo).isSelected) "展开" else "收起"
                if (findViewById<TextView>(R.id.o00ooo).isSelected) {
                    findViewById<TextView>(R.id.o00o0O).maxLines = 3
                } else {
                    findViewById<TextView>(R.id.o00o0O).maxLines = Int.MAX_VALUE
                }
            }
            R.id.oo0o0Oo -> {
                findViewById<TextView>(R.id.oo0o0Oo).isSelected = !findViewById<TextView>(R.id.oo0o0Oo).isSelected
                findViewById<TextView>(R.id.oo0o0Oo).text = if (findViewById<TextView>(R.id.oo0o0Oo).isSelected) "展开" else "收起"
                if (findViewById<TextView>(R.id.oo0o0Oo).isSelected) {
                    findViewById<TextView>(R.id.o0OO00O).maxLines = 3
                } else {
                    findViewById<TextView>(R.id.o0OO00O).maxLines = Int.MAX_VALUE
                }
            }
            R.id.ooOO -> {
                findViewById<TextView>(R.id.ooOO).isSelected = !findViewById<TextView>(R.id.ooOO).isSelected
                findViewById<TextView>(R.id.ooOO).text = if (findViewById<TextView>(R.id.ooOO).isSelected) "展开" else "收起"
                if (findViewById<TextView>(R.id.ooOO).isSelected) {
                    findViewById<JsonRenderView>(R.id.o0OoOo0).maxLines = 3
                } else {
                    findViewById<JsonRenderView>(R.id.o0OoOo0).maxLines = Int.MAX_VALUE
                }
            }
            R.id.OooO0OO -> {
                // Active: reset directly. Inactive: post ToggleValue(true) on the default EventBus
                // for its subscribers to handle; the labels are then redrawn at once from
                // isActive.
                if (ThemeDebugManager.isActive) {
                    ThemeDebugManager.reset()
                } else {
                    EventBus.getDefault().post(ToggleValue(true))
                }
                refreshDebugStatus()
            }
        }
        refreshInfo()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This final save covers edits made without their own save call, such as the URL fields
        // stored by the OooOOo0 click.
        config!!.save()
    }

    /**
     * Each block copies one view's text to the clipboard by id; o0O0O00 copies config.deviceId and
     * o00O0O copies the JsonRenderView text instead of their own. Returning false reports the long
     * press as not consumed.
     */
    override fun onLongClick(view: View): Boolean {
        if (view.id == R.id.o0OO00O) {
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setText(findViewById<TextView>(R.id.o0OO00O).text.toString())
            ToastHelper.showTextToast("已复制到剪贴板")
        }
        if (view.id == R.id.OoooOOO) {
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setText(findViewById<TextView>(R.id.OoooOOO).text.toString())
            ToastHelper.showTextToast("已复制到剪贴板")
        }
        if (view.id == R.id.o00o0O) {
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setText(findViewById<TextView>(R.id.o00o0O).text.toString())
            ToastHelper.showTextToast("已复制到剪贴板")
        }
        if (view.id == R.id.o0O0O00) {
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setText(config!!.deviceId)
            ToastHelper.showTextToast("已复制到剪贴板")
        }
        if (view.id == R.id.o00O0O) {
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setText(findViewById<JsonRenderView>(R.id.o0OoOo0).text.toString())
            ToastHelper.showTextToast("已复制全部到剪贴板")
        }
        if (view.id == R.id.OoooOOo) {
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setText(findViewById<TextView>(R.id.OoooOOo).text.toString())
            ToastHelper.showTextToast("已复制全部到剪贴板")
        }
        return false
    }

    override fun onResume() {
        super.onResume()
        // The theme debug labels are redrawn only here and after the OooO0OO click; refreshInfo
        // does not touch them.
        refreshDebugStatus()
    }

    /**
     * Only the branch whose id matches changes a config flag, and config is saved at the end for
     * any id. Each branch sets its switch to the negation of its current isOpened() value, and the
     * OoooO00 branch also calls LoggerView.dismiss().
     */
    override fun toggleToOff(view: View) {
        if (view.id == R.id.Oooo0oo) {
            config!!.enabled = false
            findViewById<SwitchView>(R.id.Oooo0oo).setOpened(!findViewById<SwitchView>(R.id.Oooo0oo).isOpened())
        }
        if (view.id == R.id.OoooO00) {
            config!!.loggerEnabled = false
            findViewById<SwitchView>(R.id.OoooO00).setOpened(!findViewById<SwitchView>(R.id.OoooO00).isOpened())
            LoggerView.dismiss()
        }
        if (view.id == R.id.Oooo) {
            config!!.logEnabled = false
            findViewById<SwitchView>(R.id.Oooo).setOpened(!findViewById<SwitchView>(R.id.Oooo).isOpened())
        }
        if (view.id == R.id.OoooO0) {
            config!!.debugging = false
            findViewById<SwitchView>(R.id.OoooO0).setOpened(!findViewById<SwitchView>(R.id.OoooO0).isOpened())
        }
        config!!.save()
    }

    /**
     * Mirrors toggleToOff with the flags set to true and a save at the end, except that the
     * OoooO00 branch opens its switch explicitly and may return early.
     */
    override fun toggleToOn(view: View) {
        if (view.id == R.id.Oooo0oo) {
            config!!.enabled = true
            findViewById<SwitchView>(R.id.Oooo0oo).setOpened(!findViewById<SwitchView>(R.id.Oooo0oo).isOpened())
        }
        if (view.id == R.id.OoooO00) {
            config!!.loggerEnabled = true
            findViewById<SwitchView>(R.id.OoooO00).setOpened(true)

            // If a LoggerView instance exists and show(this) returns false, the flag and switch go
            // back to off and the method returns before save(); onDestroy still saves the reverted
            // value. With no instance, the flag stays true.
            if (LoggerView.getInstance() != null && !LoggerView.getInstance().show(this)) {
                config!!.loggerEnabled = false
                findViewById<SwitchView>(R.id.OoooO00).setOpened(false)
                return
            }
        }
        if (view.id == R.id.Oooo) {
            config!!.logEnabled = true
            findViewById<SwitchView>(R.id.Oooo).setOpened(!findViewById<SwitchView>(R.id.Oooo).isOpened())
        }
        if (view.id == R.id.OoooO0) {
            config!!.debugging = true
            findViewById<SwitchView>(R.id.OoooO0).setOpened(!findViewById<SwitchView>(R.id.OoooO0).isOpened())
        }
        config!!.save()
    }
}
