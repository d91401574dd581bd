/*
 * Application base that runs one-time startup, exposes itself as a static TextHandler, and reacts
 * to update events posted on EventBus. Startup goes attachBaseContext, then onCreate, which stores
 * the instance and calls init; init registers this object with EventBus so onUpdateEvent can
 * receive events afterwards. Subclasses hook in through onProcessStart for every process,
 * onMainProcess for the process named after the package, and interceptUpdate to suppress the
 * update dialog.
 */
package com.galvivo.base

import android.app.PendingIntent
import android.content.Context
import android.text.TextUtils
import androidx.multidex.MultiDex
import app.format.ProcessNameHelper
import app.http.Labeled
import app.player2.AppContext
import app.player2.ProgressNotifier
import app.player2.SpTools
import app.ui.TextHandler
import app.update.LocalVersionInfo
import app.update.UpdateEvent
import com.galvivo.engineer.EngineerConfig
import com.galvivo.engineer.LoggerView
import com.galvivo.nativec.BaseNativeJNI
import com.galvivo.net.resp.VersionInfoResp
import com.galvivo.update.UpdateDialog
import com.raizlabs.android.dbflow.config.FlowManager
import com.youxiao.base.ui.YxApp
import app.log.Logger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File
import java.io.IOException

abstract class BaseApplication : YxApp(0), Labeled, TextHandler {

    companion object {
        private var instance: TextHandler? = null
        /**
         * Returns null until onCreate has run.
         */
        fun getInstance() =  instance
    }

    private var notification: ProgressNotifier? = null
    private var processName: String? = null

    private var initialized = false

    protected open fun interceptUpdate(type: Int, versionInfo: VersionInfoResp?): Boolean = false

    protected open fun getContentIntent(): PendingIntent? = null

    abstract fun onProcessStart(name: String?)

    protected open fun onMainProcess() {
        // do nothing
    }

    open fun shouldShowUpdate(mServerData: VersionInfoResp): Boolean {
        return true
    }

    private fun initLogger() {
        if (TextUtils.equals(processName, packageName)) {
            val config = EngineerConfig.getInstance()
            // The on-screen logger is shown only in the main process, only when the engineer
            // config is both enabled and debugging, and only if a LoggerView exists.
            if (config.enabled && config.debugging && LoggerView.getInstance() != null) {
                LoggerView.getInstance().show(null)
            }
        }
    }

    /**
     * Builds, configures and shows the progress notification on first use and returns the same
     * object afterwards; subclasses supply its tap action through getContentIntent.
     */
    private fun getNotification(): ProgressNotifier? {
        if (notification == null) {
            notification = ProgressNotifier.create(1002)
            notification?.setTitle(AppContext.appContext.getString(R.string.update_notification_title))
            notification?.setContentText(AppContext.appContext.getString(R.string.update_notification_content))
            notification?.setSubText(AppContext.appContext.getString(R.string.update_notification_sub_text))
            notification?.setTicker(AppContext.appContext.getString(R.string.update_notification_ticker))
            notification?.setContentIntent(getContentIntent())
            notification?.show()
        }
        return notification
    }

    /**
     * 只执行一次的初始化，重复调用直接返回。
     */
    fun init() {
        // onCreate runs the native call and then init, so the guard keeps later calls from
        // registering with EventBus twice.
        if (initialized) return
        initialized = true
        FlowManager.init(this)
        EventBus.getDefault().register(this)
        processName = ProcessNameHelper.getProcessName(this)
        Logger.info("正在启动进程**********$processName**********")
        onProcessStart(processName)
        // onMainProcess runs only when the process name equals the package name; a null name fails
        // this test.
        if (TextUtils.equals(processName, packageName)) {
            onMainProcess()
        }
        initLogger()
        BaseNativeJNI.getInstance().method03()
    }

    fun setPermissionGranted(state: Boolean) {
        SpTools.getInstance().putBoolean("app.global.permission.grant", state)
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        AppContext.init(this)
        AppContext.setChannelName("pandapp")
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        BaseNativeJNI.getInstance().method03()
        init()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateEvent(event: UpdateEvent) {
        Logger.logEvent(event)
        when (event.type) {
            // Types 4 and 5 open the update dialog with the payload cast to VersionInfoResp unless
            // a subclass intercepts; other types only reach the notification.
            5, 4 -> if (!interceptUpdate(event.type, event.payload as VersionInfoResp)) {
                UpdateDialog.start(applicationContext, event.type, event.payload as VersionInfoResp)
            }
        }
        //下载完成：修改安装包权限，并改为传递安装包路径
        if (event.type == 5) {
            val cmd = arrayOf("chmod", "644", File(LocalVersionInfo.getApkPath()).path)
            val builder = ProcessBuilder(*cmd)
            try {
                // The chmod process is started but not waited for; an IOException is only printed,
                // and the payload is replaced anyway.
                builder.start()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            // Replacing the payload with the path string must stay after the casts above, which
            // would otherwise fail for type 5; the notification then receives the path.
            event.payload = LocalVersionInfo.getApkPath()
        }
        getNotification()!!.handleEvent(event)
    }
}
