/*
 * Keeps the home tab category list in memory and fills it in the background, first from the page
 * cache and then, if that is empty, from a POST to the tag list endpoint. requestCateList answers
 * at once with whatever is held; when that is empty it marks that a caller is waiting and starts
 * the preload. The network result is decoded and filtered on a pool thread, stored, saved back to
 * the cache and announced with an EventBus LockFlag (true on success, false on failure). The
 * fields are shared between the caller's thread, pool threads and the subscriber callbacks.
 */
package com.galvivo.request.utils

import android.util.Log
import app.data.LockFlag
import app.format.CollectionUtils
import app.format.JsonHelper
import app.http.ApiServiceProvider
import app.http.RxTransformers
import app.player2.WeakSubscriber
import app.thread.ThreadPoolManager
import com.galvivo.engineer.LogUtil
import com.galvivo.request.net.data.ApiResponse
import com.galvivo.request.net.data.ConfigCateList
import org.greenrobot.eventbus.EventBus
import org.reactivestreams.Subscription

object PreloadManager {
    /**
     * Null until the first load; clearCateList empties this same object rather than nulling it, so
     * a reference a caller already got also becomes empty.
     */
    private var cateList: ConfigCateList? = null
    /**
     * Set to true by requestCateList when it finds nothing to return; nothing in this object sets
     * it back to false.
     */
    private var needEvent: Boolean = false
    /**
     * Kept after each network reply so showSecurityError can show its code again later.
     */
    private var securityResponse: ApiResponse? = null
    /**
     * True from requestCateListFromNet until the subscriber gets a result or error, or
     * clearCateList runs; it stops requestCateList from starting a second preload meanwhile.
     */
    private var loadingFromNet: Boolean = false

    fun isNeedEvent(): Boolean {
        return needEvent
    }

    /**
     * The flag is true only for a non-empty list; otherwise the caller gets null or an empty list
     * with false and must wait for the LockFlag event. The callback's Int return is ignored.
     */
    fun requestCateList(result: (ConfigCateList?, Boolean) -> Int) {
        Log.d("PreloadManager", "get cate list: cateList size=" + if (cateList != null) {
            cateList!!.size
        } else {
            0
        })
        if (cateList.isNullOrEmpty()) {
            result(cateList, false)
            needEvent = true
            if (!loadingFromNet) {
                preloadCateList()
            }
        } else {
            result(cateList, true)
        }
    }

    fun peekCateList(): ConfigCateList? {
        return cateList
    }

    /**
     * Removes disabled entries from tabList in place, then returns tabList if any remain, or a new
     * empty list. For example, three entries with one disabled gives the same object holding two;
     * all disabled or null input gives a fresh empty list.
     */
    fun parseCateList(tabList: ConfigCateList?): ConfigCateList? {
        val cateList = ConfigCateList()
        val start = System.currentTimeMillis()
        Log.d("PreloadManager", "parseCateList--------1")
        Log.d("PreloadManager", "parseCateList--------2 t=" + (System.currentTimeMillis() - start))

        if (tabList != null) {
            val it = tabList.iterator()
            while (it.hasNext()) {
                if (!it.next().enable()) {
                    it.remove()
                }
            }
        }
        val list = if (tabList != null && !CollectionUtils.isEmpty(tabList)) tabList else cateList
        Log.d("PreloadManager", "parseCateList--------3 t=" + (System.currentTimeMillis() - start))
        return list
    }

    /**
     * Only the cache read is queued here; loadingFromNet is not set until the network step begins.
     */
    fun preloadCateList() {
        ThreadPoolManager.getInstance().submit(Runnable { loadCateListFromCache() })
    }

    /**
     * A cache hit posts LockFlag(true) only if a caller is waiting. A miss goes to the network
     * with sendEvent false, so any event there also depends on needEvent.
     */
    private fun loadCateListFromCache() {
        // 优先取缓存中的数据
        cateList = PageCacheManager.getHomeTabConfig()
        Log.d("PreloadManager", "finish load home data from cache，needEvent=" + needEvent + " cateList.isNullOrEmpty=" + cateList.isNullOrEmpty())
        if (cateList.isNullOrEmpty()) {
            Log.d("PreloadManager", "cache is null or disable and get data from net ...")
            requestCateListFromNet(false)
        } else {
            if (needEvent) {
                Log.d("PreloadManager", "send event refresh home data from cache")
                EventBus.getDefault().post(LockFlag(true))
            }
        }
    }

    fun clearCateList() {
        // 清空缓存数据
        loadingFromNet = false
        if (cateList != null) {
            cateList!!.clear()
        }
    }

    /**
     * sendEvent makes the subscriber post events even when no caller is waiting; it is the isError
     * argument of requestCateListFromNet.
     */
    private class PreloadSubscriber(private val sendEvent: Boolean) : WeakSubscriber<String>() {

        companion object {
            /**
             * Runs on a pool thread. If decoding throws, parseCateList receives null and returns
             * an empty list, which is still stored, announced with LockFlag(true) and saved to the
             * cache.
             */
            private fun handleNetResponse(data: String, send: Boolean) {
                securityResponse = ApiResponse(data)
                if (securityResponse!!.isSuccess) {

                    val tabList = try {
                        securityResponse!!.parseAsDecoded(ConfigCateList::class.java, true)
                    } catch (e: Throwable) {
                        Log.d("PreloadManager", "error load home data from net")
                        null
                    }

                    cateList = parseCateList(tabList)
                    Log.d("PreloadManager", "cateList=" + JsonHelper.getInstance().toJson(cateList))

                    Log.d("PreloadManager", "finish load home data from net，needEvent=" + isNeedEvent())
                    if (send || isNeedEvent()) {
                        Log.d("PreloadManager", "send event refresh home data from net")
                        EventBus.getDefault().post(LockFlag(true))
                    }
                    // 保存数据到缓存
                    PageCacheManager.saveHomeTabConfig(cateList)
                } else {
                    Log.d("PreloadManager", "error load home data from net")
                    if (send || isNeedEvent()) {
                        EventBus.getDefault().post(LockFlag(false))
                    }

                    LogUtil.logWithTag("SecurityError","tabList=" + "showSecurityErrorTip" + "=" + JsonHelper.getInstance().toJson(securityResponse))
                    SecurityManager.showSecurityErrorTip(securityResponse!!.code)
                }
            }
        }

        override fun onSubscribe(s: Subscription) {
            super.onSubscribe(s)
        }

        /**
         * The flag is cleared as soon as the parse is queued, not when it ends. Null or empty data
         * only clears the flag and posts no event.
         */
        override fun onResult(data: String?) {
            if (!data.isNullOrEmpty()) {
                ThreadPoolManager.getInstance().submit(Runnable { handleNetResponse(data, sendEvent) })
                loadingFromNet = false
            } else {
                loadingFromNet = false
            }
        }

        /**
         * The LockFlag(false) lets waiting screens leave their loading state; the base class
         * decides the return value.
         */
        override fun onCustomError(t: Throwable?): Boolean {
            loadingFromNet = false
            if (isNeedEvent() || sendEvent) {
                Log.d("PreloadManager", "send event show error from net")
                EventBus.getDefault().post(LockFlag(false))
            }
            return super.onCustomError(t)
        }
    }

    /**
     * Does nothing before the first network reply; otherwise it shows the stored code, whether
     * that reply succeeded or not.
     */
    fun showSecurityError() {
        if (securityResponse != null) {
            SecurityManager.showSecurityErrorTip(securityResponse!!.code)
        }
    }

    /**
     * Sends an empty body and empty headers; the reply body is turned into a string before it
     * reaches PreloadSubscriber.
     */
    fun requestCateListFromNet(isError: Boolean) {
        loadingFromNet = true
        val client = ApiServiceProvider.getPlainService()
        
        val map: HashMap<String, String> = HashMap<String, String>()
        val header = HashMap<String, String>()
        val observable =
            client.post("api/ex/v3/security/tag/list", header, map)
                .compose<String>(RxTransformers.bodyToString())
        observable.subscribe(PreloadSubscriber(isError))
    }
}
