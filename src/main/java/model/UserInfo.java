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
    }
}
