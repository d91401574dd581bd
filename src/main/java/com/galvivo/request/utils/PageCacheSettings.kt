/*
 * Holds a cache lifetime in seconds and a clear flag for each page category, which
 * PageCacheManager reads, and rebuilds them from global config in applyConfig. applyConfig resets
 * everything, then enables the categories named in the "config.system.cache" item. When
 * "config.system.clearCache" is enabled and its ext value differs from the stored one, applyConfig
 * records the new value and calls applyClearFlags, which raises flags and runs
 * PageCacheManager.clearCache. Setters are private, so the methods here are the only writers.
 */
package com.galvivo.request.utils

import android.util.Log
import com.galvivo.request.net.data.PageCacheConfig
import com.galvivo.request.net.data.PageClearCacheConfig
import app.config.GlobalConfigManager
import hardware.MmkvStore
import okhttp3.CacheControl
import java.util.HashMap

/**
 * 缓存设置
 */
object PageCacheSettings {
    var homeCacheTime: Long = 0
        private set
    var homeCacheClear: Boolean = false
        private set

    var rankCacheTime: Long = 0
        private set
    var rankCacheClear: Boolean = false
        private set

    private var searchCacheTime: Long = 0
    private var searchCacheClear: Boolean = false

    var detailVideoListCacheTime: Long = 0
        private set
    var detailVideoListCacheClear: Boolean = false
        private set

    @JvmStatic
    fun getForceNetworkHeaders(): MutableMap<String, String> {
        val headers = HashMap<String, String>()
        val cacheControl = CacheControl.FORCE_NETWORK.toString()
        headers["Cache-Control"] = cacheControl
        return headers
    }

    /**
     * Runs first so any category missing from the newest config ends with lifetime 0, which
     * isCacheEnabled treats as off, and so no clear flag carries over.
     */
    private fun resetFlags() {
        homeCacheTime = 0
        homeCacheClear = false

        rankCacheTime = 0
        rankCacheClear = false

        searchCacheTime = 0
        searchCacheClear = false

        detailVideoListCacheTime = 0
        detailVideoListCacheClear = false
    }

    fun applyConfig() {
        resetFlags()

        val globalConfig = GlobalConfigManager.getInstance().getConfig(
            "config.system.cache",
            PageCacheConfig::class.java,
            null
        )

        if (globalConfig?.isEnabled == true) {
            // The configured cacheTime is in seconds, the unit in which PageCacheManager measures an
            // entry's age.
            val cacheTime = globalConfig.cacheTime
            // A zero lifetime leaves everything reset and also skips the clear-cache check below.
            if (cacheTime == 0L) return

            // cacheItem names map to categories: "index" to home, "rankList" to rank, "search" to
            // search and "relateViedo" to the detail list. All of them share the one cacheTime.
            if (globalConfig.cacheItem.contains("index")) {
                this.homeCacheTime = cacheTime
            }

            if (globalConfig.cacheItem.contains("rankList")) {
                this.rankCacheTime = cacheTime
            }

            if (globalConfig.cacheItem.contains("search")) {
                this.searchCacheTime = cacheTime
            }

            if (globalConfig.cacheItem.contains("relateViedo")) {
                this.detailVideoListCacheTime = cacheTime
            }
            val clearConfig = GlobalConfigManager.getInstance().getConfig(
                "config.system.clearCache",
                PageClearCacheConfig::class.java,
                null
            )

            Log.d(
                TAG,
                "开启了清缓存 。。。= ${clearConfig?.isEnabled == true} cacheTime=${cacheTime}"
            )

            if (clearConfig?.isEnabled == true) {
                val entry = GlobalConfigManager.getInstance().getConfigItem("config.system.clearCache")
                // True when the stored clear version differs from the config item's ext.
                val isVersionUpdate = MmkvStore.getInstance().getString(
                    "clear_cache_version",
                    ""
                ) != entry.ext
                Log.d(TAG, "缓存版本可用状态：${!isVersionUpdate}")
                if (isVersionUpdate) {
                    // The new version is stored before clearing, so later applyConfig calls with
                    // the same ext value do not clear again.
                    MmkvStore.getInstance().putStringAsync("clear_cache_version", entry.ext)
                    Log.d(TAG, "执行缓存清除 .... ")
                    applyClearFlags(clearConfig)
                }
            }
        }
    }

    /**
     * Flags are only ever raised here and only resetFlags lowers them. If any flag is set, even by
     * an earlier call, clearCache runs after the logging.
     */
    fun applyClearFlags(globalConfig: PageClearCacheConfig?) {
        if (globalConfig?.isEnabled == true) {

            if (globalConfig.cacheItem.contains("index")) {
                this.homeCacheClear = true
            }

            if (globalConfig.cacheItem.contains("rankList")) {
                this.rankCacheClear = true
            }

            if (globalConfig.cacheItem.contains("search")) {
                this.searchCacheClear = true
            }

            if (globalConfig.cacheItem.contains("relateViedo")) {
                this.detailVideoListCacheClear = true
            }

        }

        Log.d(
            TAG,
            "homeCacheClearFlag=${homeCacheClear} homeCacheTime=${homeCacheTime}"
        )
        Log.d(
            TAG,
            "rankCacheClearFlag=${rankCacheClear} rankCacheTime=${rankCacheTime}"
        )
        Log.d(
            TAG,
            "searchCacheClearFlag=${searchCacheClear} searchCacheTime=${searchCacheTime}"
        )
        Log.d(
            TAG,
            "detailVideoListCacheClearFlag=${detailVideoListCacheClear} detailVideoListCacheTime=${detailVideoListCacheTime}"
        )

        if (homeCacheClear || rankCacheClear || searchCacheClear || detailVideoListCacheClear) {
            PageCacheManager.clearCache()
        }
    }

    private const val TAG = "PageCacheConfigManager"
}
