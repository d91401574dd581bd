/*
 * Extends the server's user response with two strings kept on the device: the remembered password
 * and a user message. Each has a plain getter and setter.
 */
package com.galvivo.user.net;

/**
 * The signed-in user kept on the device: the server's user data plus what the login screen remembers.
 */
public class UserModel extends UserResp {
    private String rememberPassword;
    private String userMsg;

    public String getRememberPassword() {
        return rememberPassword;
    }

    public void setRememberPassword(String rememberPassword) {
        this.rememberPassword = rememberPassword;
    }

    public String getUserMsg() {
        return userMsg;
    }

    public void setUserMsg(String userMsg) {
        this.userMsg = userMsg;
    }
}
