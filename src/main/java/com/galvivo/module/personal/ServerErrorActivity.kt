/*
 * Shows a blocking screen after an API failure, from which the user can only leave the app or open
 * the offline video list. The back arrow and the system back key both lead to exitApp, which ends
 * the whole process rather than returning to an earlier screen. The companion start method is the
 * entry point for launching it.
 */
package com.galvivo.module.personal

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Process
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.ddantxjia.android.R
import com.galvivo.base.BaseActivity
import app.device2.DeviceInfo
import app.format.IntentUtil
import app.player2.DownloadNavigator

/**
 * 接口异常，弹此页面，阻塞后续操作
 */
class ServerErrorActivity : BaseActivity(), View.OnClickListener {

    override fun initViews(savedInstanceState: Bundle?) {
        findViewById<View>(R.id.image_back).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_title).setText(R.string.error_reason)

        // The safe calls mean a layout without these two buttons still loads, and simply has no
        // listener for them.
        findViewById<View>(com.ddantxjia.android.R.id.btn_publish_page)?.setOnClickListener(this)
        findViewById<View>(com.ddantxjia.android.R.id.btn_offline_page)?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.ddantxjia.android.R.id.image_back -> {
                exitApp()
            }
            // 跳转发布页
            com.ddantxjia.android.R.id.btn_publish_page -> {
                val url = ""
                if (!TextUtils.isEmpty(url)) {
                    DeviceInfo.openUrl(this, url)
                }
            }
            // 跳转离线看页
            com.ddantxjia.android.R.id.btn_offline_page -> {
                // This is the one way forward that keeps the app running: it opens the locally
                // cached video list.
                DownloadNavigator.openCacheVideoList(this)
            }
        }
    }

    /**
     * Returning true consumes the back key, so the default finish never runs and the user cannot
     * drop back into a screen that depends on the failed API; other keys still reach super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitApp()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun getLayoutId3(): Int = R.layout.activity_server_error

    /**
     * finishAffinity first closes this task's activities, then killProcess ends the process, so no
     * background work continues after the error.
     */
    private fun exitApp() {
        finishAffinity()
        Process.killProcess(Process.myPid())
    }

    companion object {
        fun start(context: Context) {
            IntentUtil.startActivitySafely(context, Intent(context, ServerErrorActivity::class.java))
        }
    }
}
