/*
 * Gson-mapped switch plus HTTP and socket addresses for watch search, combined into a single
 * availability check.
 */
package com.galvivo.request.net.data

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 解析接口
 */
class ConfigRoomPluginInfo: Serializable{
    //是否启用功能
    @SerializedName("watchSearchStart")
    var watchSearchStart = 0

    //解析 接口地址
    @SerializedName("watchSearchHttpUrl")
    var watchSearchHttpUrl: String = ""

    //解析 socket地址
    @SerializedName("watchSearchSocketUrl")
    var watchSearchSocketUrl: String = ""

    /**
     * All three must hold: flag 1 and both addresses non-empty, so a blank socket address alone
     * turns the feature off.
     */
    fun enable(): Boolean =
        watchSearchStart == 1 && !TextUtils.isEmpty(watchSearchHttpUrl) && !TextUtils.isEmpty(watchSearchSocketUrl)
}
