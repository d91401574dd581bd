/*
 * Gives request code the current session token by reading the "token" entry from HeaderStore on
 * each call; nothing is cached here.
 */
package com.galvivo.request.utils;

import http.interceptors.HeaderStore;

/**
 * The signed-in user's session as the request layer sees it: the token that UserProvider keeps in
 * the request headers.
 */
public class SessionContext {

    /** The current token, or null when nobody is signed in. */
    public static String getToken() {
        return HeaderStore.getHeader("token");
    }
}
