/*
 * Gson-mapped content section carrying a name, card style, DramaBean list, row limit, arrow flag
 * and more-text; getMovieList trims the list once and caches the result for display.
 */
package com.galvivo.request.net.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class SectionsCardInfo : Serializable {

    // 栏目名称
    @SerializedName("sectionName")
    var sectionName: String? = ""

    // 样式类型
    @SerializedName("cardStyle")
    var cardStyle: Int = 0

    @SerializedName("vodList")
    var vodList: ArrayList<DramaBean>? = null

    // 最大展示几行
    @SerializedName("maxRow")
    var maxRow: Int = 0

    /**
     * Filled by the first getMovieList call on a non-empty vodList and returned unchanged on every
     * later call.
     */
    private var maxShowMovieList: ArrayList<DramaBean>? =null

    /**
     * Starts at 1, so the arrow shows unless the JSON supplies another value.
     */
    @SerializedName("showArrow")
    private var showArrow: Int = 1

    fun getMovieList(size: Int): ArrayList<DramaBean>? {
        if (maxShowMovieList == null && vodList != null) {
            // An empty list returns null without caching, so later calls check again.
            if (vodList!!.isEmpty()) {
                return null
            } else {
                // The first call fixes the length: size 10 with 4 items keeps 4, and a later call
                // asking for 2 still gets those 4.
                val maxSize = if (size > vodList!!.size) vodList!!.size else size
                maxShowMovieList = ArrayList(maxSize)
                for (i in 0 until maxSize) {
                    maxShowMovieList!!.add(vodList!![i])
                }
            }
        }
        return maxShowMovieList
    }

    //"是否显示 查看更多"
    fun showArrow(): Boolean{
        return showArrow == 1
    }

    //查看更多文案
    @SerializedName("moreText")
    var moreText: String? = ""

}
