/*
 * Gson-mapped points service flag and URL, folded into one on/off check.
 */
package com.galvivo.request.net.data

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 积分服务
 */
class ConfigPointsServicePluginInfo: Serializable{
    //是否启用功能
    @SerializedName("enable")
    var enable = 0

    //积分url
    @SerializedName("serviceUrl")
    var serviceUrl: String = ""

    /**
     * True only when the flag is 1 and the URL is non-empty.
     */
    fun enable(): Boolean = enable == 1 && !TextUtils.isEmpty(serviceUrl)
}
