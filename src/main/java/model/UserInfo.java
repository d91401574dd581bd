package model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson fills the nested user object from the "user" key; the class declares no fields of its own.
 */
public class UserInfo {
    @SerializedName("user")
    private User user;

    public User getUser() {
        return user;
    }

    public static class User {
        @SerializedName("userId")
        private int userId;

        @SerializedName("nickName")
        private String nickName;

        @SerializedName("userName")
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
            return nickName != null && !nickName.isEmpty() ? nickName : userName;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
