/*
 * Keeps page responses (home tab config and pages, home extension content, rank tab config and
 * pages, detail "guess you like" lists) in MmkvStore. Each entry is stored next to a "<key>_time"
 * entry that holds its save time in epoch milliseconds. Every save and get first calls
 * isCacheEnabled with the category lifetime from PageCacheSettings, so a lifetime of zero or less
 * turns that category off. Gets then call shouldUseCache, which serves any entry while the network
 * is down and otherwise only entries younger than the lifetime in seconds. clearCache is triggered
 * from PageCacheSettings.applyClearFlags and zeroes the keys of every category whose clear flag is
 * set.
 */
package com.galvivo.request.utils

import android.util.Log
import app.player2.AppContext
import com.galvivo.request.net.data.ConfigCateList
import hardware.MmkvStore
import app.context.NetworkUtils

/**
 * 页面缓存管理工具类
 */
object PageCacheManager {

    /** Java callers reach the object as `PageCacheManager.instance`. */
    @JvmField val instance = this

    /**
     * Builds the companion timestamp key; for example "homeTabPage_5" gives "homeTabPage_5_time".
     * Because it shares the data key's prefix, clearCache's prefix tests match it as well.
     */
    private fun timeKey(key: String) = "${key}_time"

    // ================= 首页tab配置 =================
    fun saveHomeTabConfig(configCateList: ConfigCateList?) {
        if (!isCacheEnabled(PageCacheSettings.homeCacheTime, "Save | 首页tab配置")) return
        if (configCateList == null) return
        val key = "homeTabConfig"
        Log.d(TAG, "saveHomeTabConfig ... t=${System.currentTimeMillis()}")
        // Timestamp and payload are two separate writes under two keys, and freshness is judged
        // only from the timestamp.
        MmkvStore.getInstance().putLongAsync(timeKey(key), System.currentTimeMillis())
        MmkvStore.getInstance().saveObject(configCateList, key)
    }

    /**
     * Returns null rather than an empty string when the category is off or the entry is stale,
     * unlike the string getters below.
     */
    fun getHomeTabConfig(): ConfigCateList? {
        if (!isCacheEnabled(PageCacheSettings.homeCacheTime, "Get | 首页tab配置")) return null
        val key = "homeTabConfig"
        if (!shouldUseCache(key)) return null
        return MmkvStore.getInstance().getObjectOf(ConfigCateList::class.java, key)
    }

    // 首页tab页面数据
    fun saveHomeTabPageData(childId: Int, data: String?) {
        if (!isCacheEnabled(PageCacheSettings.homeCacheTime, "Save | 首页tab页面")) return
        if (data == null) return
        val key = homeTabPageKey(childId)
        Log.d(TAG, "saveHomeTabPageData ... t=${System.currentTimeMillis()}")
        MmkvStore.getInstance().putLongAsync(timeKey(key), System.currentTimeMillis())
        MmkvStore.getInstance().putStringAsync(key, data)
    }

    fun getHomeTabPageData(childId: Int): String? {
        // A miss returns "" rather than null, so callers must treat an empty string as no cache
        // even though the return type is nullable.
        if (!isCacheEnabled(PageCacheSettings.homeCacheTime, "Get | 首页tab页面")) return ""
        val key = homeTabPageKey(childId)
        Log.d(TAG, "getHomeTabPageData ... key=${key}")
        if (!shouldUseCache(key)) return ""
        return MmkvStore.getInstance().getString(key, "")
    }

    /**
     * Each childId gets its own entry; for example, childId 7 gives "homeTabPage_7".
     */
    private fun homeTabPageKey(childId: Int) = "homeTabPage_$childId"

    // 首页拓展类缓存
    fun saveHomeTypeExtend(childId: Int, data: String?) {
        if (!isCacheEnabled(PageCacheSettings.homeCacheTime, "Save | 首页拓展类型内容")) return
        if (data == null) return
        val key = homeTypeExtendKey(childId)
        Log.d(TAG, "saveHomeTypeExtend ... t=${System.currentTimeMillis()}")
        MmkvStore.getInstance().putLongAsync(timeKey(key), System.currentTimeMillis())
        MmkvStore.getInstance().putStringAsync(key, data)
    }

    fun getHomeTypeExtend(childId: Int): String? {
        if (!isCacheEnabled(PageCacheSettings.homeCacheTime, "Get | 首页拓展类型内容")) return ""
        val key = homeTypeExtendKey(childId)
        Log.d(TAG, "getHomeTypeExtend ... key=${key}")
        // Like the tab pages, this uses homeCacheTime, because shouldUseCache routes the
        // "homeTypeExtend" prefix to the home lifetime.
        if (!shouldUseCache(key)) return ""
        return MmkvStore.getInstance().getString(key, "")
    }

    private fun homeTypeExtendKey(childId: Int) = "homeTypeExtend_$childId"

    // ================= 排行榜tab配置 =================
    fun saveRankTabConfig(jsonData: String?) {
        if (!isCacheEnabled(PageCacheSettings.rankCacheTime, "Save | 排行榜tab配置")) return
        if (jsonData == null) return
        val key = "rankTabConfig"
        Log.d(TAG, "saveRankTabConfig ... t=${System.currentTimeMillis()}")
        MmkvStore.getInstance().putLongAsync(timeKey(key), System.currentTimeMillis())
        MmkvStore.getInstance().putStringAsync(key, jsonData)
    }

    fun getRankTabConfig(): String {
        if (!isCacheEnabled(PageCacheSettings.rankCacheTime, "Get | 排行榜tab配置")) return ""
        val key = "rankTabConfig"
        if (!shouldUseCache(key)) return ""
        return MmkvStore.getInstance().getString(key, "")
    }

    // 排行榜页面数据
    fun saveRankTabPageData(childId: Int, jsonData: String?) {
        if (!isCacheEnabled(PageCacheSettings.rankCacheTime, "Save | 排行榜tab页面")) return
        if (jsonData == null) return
        val key = rankTabPageKey(childId)
        Log.d(TAG, "saveRankTabPageData ... t=${System.currentTimeMillis()}")
        MmkvStore.getInstance().putLongAsync(timeKey(key), System.currentTimeMillis())
        MmkvStore.getInstance().putStringAsync(key, jsonData)
    }

    fun getRankTabPageData(childId: Int): String {
        if (!isCacheEnabled(PageCacheSettings.rankCacheTime, "Get | 排行榜tab页面")) return ""
        val key = rankTabPageKey(childId)
        Log.d(TAG, "getRankTabPageData ... key=${key}")
        if (!shouldUseCache(key)) return ""
        return MmkvStore.getInstance().getString(key, "")
    }

    private fun rankTabPageKey(childId: Int) = "rankTabPage_$childId"

    // ================= 详情页-猜你喜欢 =================
    fun saveDetailPageData(detailId: Int, data: String?) {
        if (!isCacheEnabled(PageCacheSettings.detailVideoListCacheTime, "Save | 详情猜你喜欢数据")) return
        if (data == null) return
        val key = detailPageKey(detailId)
        Log.d(TAG, "saveDetailPageData ... t=${System.currentTimeMillis()}")
        MmkvStore.getInstance().putLongAsync(timeKey(key), System.currentTimeMillis())
        MmkvStore.getInstance().putStringAsync(key, data)
    }

    fun getDetailPageData(detailId: Int): String {
        if (!isCacheEnabled(PageCacheSettings.detailVideoListCacheTime, "Get | 详情猜你喜欢数据")) return ""
        val key = detailPageKey(detailId)
        Log.d(TAG, "getDetailPageData ... key=${key}")
        if (!shouldUseCache(key)) return ""
        return MmkvStore.getInstance().getString(key, "")
    }

    private fun detailPageKey(detailId: Int) = "detailPage_$detailId"

    // ================= 清理缓存 =================
    fun clearCache() {
        // Walks every key in the store, so a data key and its "_time" companion are both caught by
        // the same prefix test.
        val allKeys = MmkvStore.getInstance().allKeys
        fun remove(key: String) {
            Log.d(TAG, "clear cache : key=${key}")
            // Writes 0 as a long instead of deleting. On a "_time" key this makes the entry look
            // saved at epoch 0, so its age in seconds exceeds any lifetime and shouldUseCache
            // rejects it while online.
            MmkvStore.getInstance().putLongAsync(key, 0)
        }

        for (key in allKeys) {
            // Each category is cleared only when its flag from PageCacheSettings is set, and keys
            // starting with "homeTypeExtend" match none of these tests.
            if ((PageCacheSettings.homeCacheClear && (key.startsWith("homeTabPage") || key.startsWith("homeTabConfig")))
                || (PageCacheSettings.rankCacheClear && (key.startsWith("rankTabPage") || key.startsWith("rankTabConfig")))
                || (PageCacheSettings.detailVideoListCacheClear && key.startsWith("detailPage"))
            ) {
                remove(key)
            }
        }
        // The detail flag also empties PageTextCache, a separate store that this key walk does not
        // reach.
        if (PageCacheSettings.detailVideoListCacheClear) {
            PageTextCache.getInstance().clear()
        }
    }

    /**
     * 若设置项 未开启 或者 未配置时间，不缓存
     */
    private fun isCacheEnabled(cacheTime: Long, queryDesc: String): Boolean {
        // PageCacheSettings leaves a category at zero when the cache config does not list it;
        // negative values are treated as off too.
        val enable = cacheTime > 0
        if (!enable) {
            Log.d(TAG, "${queryDesc}缓存：未开启 .... ")
        }
        return enable
    }

    private fun shouldUseCache(key: String): Boolean {
        // While offline the age check is skipped entirely, so a stored entry of any age is
        // returned.
        val connected = NetworkUtils.isNetworkAvailable(AppContext.getApplication())
        if (!connected) {
            Log.d(TAG, "$key : cache status = true [断网状态，忽略缓存的时效性]")
            return true
        }
        // A missing timestamp reads as 0, so the age equals the current epoch time and the entry
        // counts as stale.
        val time = MmkvStore.getInstance().getLong(timeKey(key), 0)
        val now = System.currentTimeMillis() - time
        // Integer division floors to whole seconds; an entry saved 299900 ms ago gives sec = 299.
        val sec = now / 1000
        val used: Boolean
        // Keys are routed to a lifetime by exact name or prefix, matching the key builders above.
        if (key == "homeTabConfig" || key.startsWith("homeTabPage") || key.startsWith("homeTypeExtend")) {
            val t = System.currentTimeMillis()
            Log.d(
                TAG,
                "$key : $t - $time = ${sec} | homeCacheTime=${PageCacheSettings.homeCacheTime}"
            )
            // The comparison is strict: with homeCacheTime = 300, sec 299 uses the cache and sec
            // 300 does not.
            used = PageCacheSettings.homeCacheTime > sec
            Log.d(TAG, "$key : cache status = $used")
            return used
        }
        if (key == "rankTabConfig" || key.startsWith("rankTabPage")) {
            val t = System.currentTimeMillis()
            Log.d(
                TAG,
                "$key : $t - $time = ${sec} | rankCacheTime=${PageCacheSettings.rankCacheTime}"
            )
            used = PageCacheSettings.rankCacheTime > sec
            Log.d(TAG, "$key : cache status = $used")
            return used
        }
        if (key.startsWith("detailPage")) {
            val t = System.currentTimeMillis()
            Log.d(
                TAG,
                "$key : $t - $time = ${sec} | detailVideoListCacheTime=${PageCacheSettings.detailVideoListCacheTime}"
            )
            used = PageCacheSettings.detailVideoListCacheTime > sec
            Log.d(TAG, "$key : cache status = $used")
            return used
        }
        // A key that fits no category is never served while online.
        return false
    }

    private const val TAG = "PageCacheManager"
}
