/*
 * Hosts a single FragmentDownloadPager of the completed tasks in layout_content, and the back view
 * finishes the activity; start launches the activity through IntentUtil.startActivitySafely.
 */
package com.galvivo.module.download.aria

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.ddantxjia.android.R
import com.galvivo.base.BaseActivity
import app.format.IntentUtil

/**
 * The offline page: the finished downloads, which play without the server (opened from the server
 * error page and the download navigator).
 */
class CacheVideoGroupListActivity : BaseActivity() {

    override fun getLayoutId3(): Int = R.layout.activity_cache_video_group_list

    override fun initViews(savedInstanceState: Bundle?) {
        findViewById<android.view.View>(R.id.layout_back)?.setOnClickListener { finish() }
        // Only on a fresh start: after recreation the fragment manager restores the existing
        // pager, and replacing it again would rebuild it.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.layout_content, FragmentDownloadPager.create("已下载", FragmentDownloadPager.TASKS_COMPLETED, 0))
                .commit()
        }
    }

    companion object {
        fun start(context: Context) {
            IntentUtil.startActivitySafely(context, Intent(context, CacheVideoGroupListActivity::class.java))
        }
    }
}
