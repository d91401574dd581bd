/*
 * Gson-mapped holder for notice content text, which defaults to empty.
 */
package com.galvivo.request.net.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class  ConfigDetailNoticeInfo() : Serializable {

    @SerializedName("content")
    var content: String = ""
}
