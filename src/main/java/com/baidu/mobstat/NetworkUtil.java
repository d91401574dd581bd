/*
 * Checks for a connected active network without needing a Context from the caller.
 */
package com.baidu.mobstat;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Whether the device has a connected network. */
final class NetworkUtil {
    private NetworkUtil() {
    }

    @SuppressWarnings("deprecation")
    static boolean isNetworkAvailable() {
        try {
            // Gets the running Application through ActivityThread.currentApplication by
            // reflection; any failure there, such as a missing class or method, lands in the catch
            // and reads as no network, as does a null Application or ConnectivityManager.
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (app == null) {
                return false;
            }
            ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            return false;
        }
    }
}
