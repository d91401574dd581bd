/*
 * Gives the request layer the current user's id as text. It asks UserProvider on every call and
 * keeps no copy, so the result follows sign-in and sign-out; for example, a user id of 42 comes
 * back as "42".
 */
package com.galvivo.request.net.data;

import com.galvivo.user.UserProvider;
import com.galvivo.user.net.UserResp;

/**
 * The signed-in user as the request layer hands it on: its id as a request value.
 */
public class UserSession {
    private static final UserSession INSTANCE = new UserSession();

    public static UserSession getInstance() {
        return INSTANCE;
    }

    /**
     * The signed-in user's id, or null when nobody is signed in.
     */
    public String getUserId() {
        UserResp.User user = UserProvider.getInstance().getUser();
        return user == null ? null : String.valueOf(user.getUserId());
    }
}
