/*
 * Holds the user object parsed by Gson from a response with a user key. The alternate names let
 * either spelling of each field fill the same member.
 */
package model;

import com.google.gson.annotations.SerializedName;

public class UserInfo {
    @SerializedName("user")
    private User user;

    public User getUser() {
        return user;
    }

    public static class User {
        /**
         * Either userId or id in the JSON fills this field; if both are absent it stays 0.
         */
        @SerializedName(value = "userId", alternate = {"id"})
        private int userId;

        @SerializedName(value = "nickName", alternate = {"nickname"})
        private String nickName;

        @SerializedName(value = "userName", alternate = {"username"})
        private String userName;

        @SerializedName(value = "avatar", alternate = {"headImg"})
        private String avatar;

        public int getUserId() {
            return userId;
        }

        /**
         * The name shown in chat rooms: the nickname, else the user name.
         */
        public String getRoom() {
            // An empty nickname counts as missing, so "" falls back to userName, and the result is
            // null when both are absent.
            return nickName != null && !nickName.isEmpty() ? nickName : userName;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
