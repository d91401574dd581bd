/*
 * Turns app actions and failures into analytics events: each report method builds a fresh string
 * map of parameters and passes it, under a fixed event name, to the shared StatsReporter instance.
 * The methods share no state and can be called in any order. Eight of them wrap the send in a try
 * that silently drops any Exception. reportPlayError, reportHomeClick, reportPlay, reportSearch
 * and reportSubscribe have no such guard, so a failure there reaches the caller.
 */
package com.galvivo.request.utils

import app.analytics.StatsReporter
import app.player2.AppContext
import com.galvivo.request.net.data.DramaVideosBean
import app.device2.DeviceInfo

object EventReporter {

    /** Java callers reach the object as `EventReporter.instance`. */
    @JvmField val instance = this

    /**
     * Sends the video's sourceCn and title as error_source and error_title under
     * play_source_event.
     */
    fun reportPlayError(currVideosBean: DramaVideosBean) {
        val map = HashMap<String, String>()
        map["error_source"] = currVideosBean.sourceCn
        map["error_title"] = currVideosBean.title
        StatsReporter.getInstance().onEvent("play_source_event", map)
    }

    /**
     * Shares the api_event name with reportApiCodeError, and only the key prefix tells them apart:
     * code 500 with url u becomes {"business-500": u} here and {"code-500": u} there.
     */
    fun reportBusinessError(code: Int, url: String) {
        try {
            val map = HashMap<String, String>()
            map["business-$code"] = url
            StatsReporter.getInstance().onEvent("api_event", map)
        } catch (e: Exception) {
        }
    }

    fun reportApiCodeError(code: Int, url: String) {
        try {
            val map = HashMap<String, String>()
            map["code-$code"] = url
            StatsReporter.getInstance().onEvent("api_event", map)
        } catch (e: Exception) {
        }
    }

    fun reportCast(type: String, name: String) {
        try {
            val map = HashMap<String, String>()
            map["type"] = type
            map["name"] = name
            StatsReporter.getInstance().onEvent("cast_event", map)
        } catch (e: Exception) {
        }
    }

    /**
     * A null msg is sent as an empty string so every map value stays non-null, and the version
     * code is turned into text because the map holds only Strings.
     */
    fun reportErrorLog(name: String, msg: String?) {
        try {
            val map = HashMap<String, String>()
            map["name"] = name
            map["msg"] = msg ?: ""
            map["version"] = DeviceInfo.getVersionCode(AppContext.getApplication())
                .toString()
            map["packageName"] = DeviceInfo.getVersionName(AppContext.getApplication())
            StatsReporter.getInstance().onEvent("errorLog", map)
        } catch (e: Exception) {
        }
    }

    fun reportTabClick(name: String) {
        try {
            val map = HashMap<String, String>()
            map["tab_name"] = name
            StatsReporter.getInstance().onEvent("tab_event", map)
        } catch (e: Exception) {
        }
    }

    /**
     * Copies every entry, converting non-null values with toString and keeping nulls as null, so
     * {"score": 5, "note": null} is sent as {"score": "5", "note": null}. An empty map sends the
     * event with no parameters.
     */
    fun reportFeedback(data: Map<String, Any?>) {
        try {
            val map = HashMap<String, String?>()
            for ((key, value) in data) {
                map[key] = value?.toString()
            }
            StatsReporter.getInstance().onEvent("feedback", map)
        } catch (e: Exception) {
        }
    }

    fun reportHomeClick(name: String) {
        val map = HashMap<String, String>()
        map["page_click"] = name
        StatsReporter.getInstance().onEvent("home_event", map)
    }

    fun reportPlay(type: String, name: String) {
        val map = HashMap<String, String>()
        map["type"] = type
        map["name"] = name
        StatsReporter.getInstance().onEvent("play_event", map)
    }

    fun reportSearch(keyword: String) {
        val map = HashMap<String, String>()
        map["keyword"] = keyword
        StatsReporter.getInstance().onEvent("search_event", map)
    }

    fun reportShare(type: String, share_way: String) {
        try {
            val map = HashMap<String, String>()
            map["type"] = type
            map["share_way"] = share_way
            StatsReporter.getInstance().onEvent("share_event", map)
        } catch (e: Exception) {
        }
    }

    fun reportSplash(type: String) {
        try {
            val map = HashMap<String, String>()
            map["type"] = type
            StatsReporter.getInstance().onEvent("splash_event", map)
        } catch (e: Exception) {
        }
    }

    fun reportSubscribe(name: String) {
        val map = HashMap<String, String>()
        map["name"] = name
        StatsReporter.getInstance().onEvent("subs_event", map)
    }
}
