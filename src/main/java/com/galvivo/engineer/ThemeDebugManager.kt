/*
 * Runs a theme debugging session started from scanned data: it stores a server address, then polls
 * that server every second for its newest theme version. A version above the last applied one
 * raises a confirm dialog. Confirming downloads the theme file on a background executor and
 * applies it through SkinManager, while cancelling resets all state and stops polling. tipShown
 * keeps the polling from opening a second dialog while one is up. All state lives in this object
 * and is touched by the timer thread, the network callback and the dialog listener.
 */
package com.galvivo.engineer

import android.annotation.SuppressLint
import android.text.TextUtils
import app.player2.AppContext
import download.Downloader
import app.fileutil.FileUtils
import app.http.ApiServiceProvider
import app.http.RxTransformers
import skin.SkinManager
import app.thread.AppExecutors
import app.format.SafeJson
import com.galvivo.views.widgets.CustomBaseDialog
import com.galvivo.views.widgets.ResultDialog
import com.galvivo.views.widgets.ToastHelper
import java.io.File
import io.reactivex.subscribers.DisposableSubscriber
import java.util.Timer
import java.util.TimerTask

object ThemeDebugManager {
    private var active: Boolean = false
    private var lastVersion = 0
    private var tipShown = false
    private var pollTimer: Timer? = null
    private var serverUrl = ""
    private var startUuid = ""
    val isActive: Boolean
        get() = active


    /**
     * Carries the version and uuid the dialog offered, so confirming applies that exact pair.
     */
    class ThemeTipListener( private val dialog: ResultDialog, private val version:Int,private val uuid:String) : CustomBaseDialog.OnDialogClickListener {


         override fun onConfirm() {
            dialog.dismiss()
            tipShown = false
            // Recording the version before downloading stops later polls that report the same
            // version from prompting again.
            lastVersion = version
            downloadTheme(version, uuid);
        }

        override fun onCancel() {
            dialog.dismiss()
            tipShown = false
            // Declining ends the whole session, not just this version.
            reset()
        }
    }


    /**
     * Does nothing unless a session is active and has a server address; the response body goes to
     * LatestVersionObserver.
     */
    fun checkLatestVersion() {
        if (!TextUtils.isEmpty(serverUrl) && active) {
            ApiServiceProvider.getPlainService().requestGet(
                "$serverUrl/latest_version",
                HashMap(),
                HashMap()
            )
                .compose(RxTransformers.bodyToString())
                .subscribe(LatestVersionObserver())
        }
    }

    /**
     * Returns to the idle state; handleScanData must be called again to restart polling.
     */
    fun reset() {
        lastVersion = 0
        startUuid = ""
        serverUrl = ""
        active = false
        if (pollTimer != null) {
            pollTimer!!.cancel()
            pollTimer = null
        }
    }
    fun downloadTheme(version:Int, uuid:String){
        LogUtil.logWithTag("ThemeDebugManager", "downloadTheme")
        AppExecutors.execute{
            downloadAndApplyTheme(uuid,version);
        }
    }

    /**
     * Expects scan JSON with address and start_uuid fields.
     */
    fun handleScanData(scanData: String) {
        val resultObject = SafeJson.parseObject(scanData)
        serverUrl = SafeJson.getStringSafe(resultObject, "address")
        if (TextUtils.isEmpty(startUuid)) {
            startUuid = SafeJson.getStringSafe(resultObject, "start_uuid")
        }
        // Passing lastVersion as the version only records the uuid: version > lastVersion is
        // false, so the scan itself never opens the dialog.
        checkUpdateTheme(
            lastVersion,
            SafeJson.getStringSafe(resultObject, "start_uuid")
        )
        active = true
        // A later scan reuses the running timer; the first poll comes after 1 s, then one every
        // second.
        if (pollTimer == null) {
            pollTimer = Timer()
            pollTimer!!.schedule(PollTask(), 1000,1000)
        }
    }

    /**
     * Always stores uuid as startUuid, then prompts only when no prompt is open and version is
     * newer than lastVersion.
     */
    @SuppressLint("SetTextI18n")
    private fun checkUpdateTheme(version: Int, uuid: String) {
        LogUtil.logWithTag("ThemeDebugManager", "checkUpdateTheme lastVersion=" + lastVersion + " version=" + version + " startUUID=" + startUuid + " uuid=" + uuid)
        startUuid = uuid
        if (!tipShown && version > lastVersion) {
            LogUtil.logWithTag("ThemeDebugManager", "checkUpdateTheme showTipDialog")
            showUpdateDialog(version, uuid)
        }
    }


    /**
     * The file name is the uuid followed by the version, e.g. "abc" and 7 give "abc7"; an existing
     * file with that name is applied without downloading again.
     */
    private fun downloadAndApplyTheme(uuid: String, version: Int) {
        val skinName = uuid + version;
        if (!isSingleFileName(skinName)) {
            LogUtil.logWithTag("ThemeDebugManager", "downloadAndApplyTheme invalid skinName")
            ToastHelper.getInstance().postToast("下载主题出错")
            return
        }
        // 文件名
        val savePath = SkinManager.getInstance()
            .getSkinPath(AppContext.appContext, skinName)
        //判断文件是否存在，不存在，重新下载
        var downResult = true;
        if (!FileUtils.isExistingFile(savePath)) {
            // 如果从网络请求主题文件，下载监听器处理如下:
            try {
                Downloader.getInstance(AppContext.appContext)
                    .download(
                        "$serverUrl/download?version=$version&start_uuid=$uuid",
                        savePath,
                        object : Downloader.ProgressListener {
                            override fun onProgress(saveName: String, progress: Long, total: Long) {
                            }

                            override fun shouldSkip(saveName: String, startDownload: Boolean): Boolean {
                                return startDownload
                            }
                        }
                    )
            } catch (e: Exception) {
                // A thrown download skips applying the skin.
                downResult = false
                e.printStackTrace()
                ToastHelper.getInstance().postToast("下载主题出错")
            }
        }
        if (downResult) {
            //应用主题
            SkinManager.getInstance()
                .loadSkin(AppContext.appContext, skinName)
            ToastHelper.getInstance().postToastDelayed("设置主题成功", 200)
        }
    }

    /**
     * Accepts only a bare name: File(name).name drops any directory part, so "x/y7" becomes "y7"
     * and is rejected, as are empty, ".", ".." and names with a backslash.
     */
    private fun isSingleFileName(name: String): Boolean {
        return name.isNotEmpty() && name != "." && name != ".." &&
                !name.contains('\\') && File(name).name == name
    }

    /**
     * Opened over the current activity; setting tipShown here blocks further prompts until a
     * button is pressed.
     */
    private fun showUpdateDialog(version: Int,uuid: String){
        val dialog = ResultDialog(
            AppContext.currentActivity,
            "提示", false);
        dialog.setMessage("检测到新的主题版本:" + version)
        dialog.setCancelText("关闭调试")
        dialog.setConfirmText("确认应用")

        dialog.setDialogListener(ThemeTipListener(dialog,version,uuid));
        dialog.show();
        tipShown=true;
    }



    /** Asks the debug server for its latest theme version, once a second while a session is on. */
    class PollTask : TimerTask() {
        override fun run() {
            checkLatestVersion()
        }
    }

    /** The debug server's answer, {version, start_uuid}: a version above the last applied one raises the prompt. */
    class LatestVersionObserver : DisposableSubscriber<String>() {
        /**
         * Bodies that do not parse are ignored; a missing version reads as 0, which never exceeds
         * lastVersion.
         */
        override fun onNext(body: String) {
            val json = SafeJson.parseObject(body) ?: return
            checkUpdateTheme(json.optInt("version", 0), SafeJson.getStringSafe(json, "start_uuid"))
        }

        override fun onError(t: Throwable) {
            LogUtil.logWithTag("ThemeDebugManager", "latest_version error " + t.message)
        }

        override fun onComplete() {
        }
    }
}
