/*
 * Gson-mapped avatar settings: a global switch plus a list of avatars, each carrying its own
 * availability state that isEnable combines.
 */
package com.galvivo.request.net.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ConfigAvatar() : Serializable {
    /**
     * 1：展示头像  0：不展示
     */
    @SerializedName("enableAvatar")
    private var enableAvatar = 0

    class AvatarInfo : Serializable{
        /**
         * 1 可用  0：不可用
         */
        @SerializedName("state")
        private var state: Int = 0
        /**
         * 头像地址
         */
        @SerializedName("avatar")
        var avatar: String? = ""

        fun isEnable(): Boolean{
            return state == 1
        }
    }
    @SerializedName("avatarList")
    var avatarList: ArrayList<AvatarInfo>? = null

    val isEnable: Boolean
        get() {
            // True only with the switch at 1 and at least one entry whose state is 1; switch 1
            // with states [0, 1] gives true, and a null or empty list gives false.
            if (enableAvatar == 1 && !avatarList.isNullOrEmpty()) {
                for (avatarInfo in avatarList!!) {
                    if (avatarInfo.isEnable()) {
                        return true
                    }
                }
            }
            return false
        }
}
