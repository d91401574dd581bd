/*
 * Answers connectivity questions from the active NetworkInfo. Every check treats a missing
 * ConnectivityManager or no active network as offline. Several methods are plain aliases of
 * isConnected or isWifi.
 */
package app.context;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's network state, from ConnectivityManager.
 */
public class NetworkUtils {

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService can return null, so a missing service counts the same as having no
        // active network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        return isConnected(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return isConnected(context);
    }

    /** Whether the active network is connected Wi-Fi. */
    public static boolean isWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Only the active network counts, so Wi-Fi that is connected but not the active network
        // gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isWifiConnected(Context context) {
        return isWifi(context);
    }

    /**
     * Whether to open a title's detail page (which loads from the network) rather than play the
     * local file straight away: only while connected.
     */
    public static boolean shouldOpenDetail(Context context) {
        return isConnected(context);
    }

    /** "WIFI", "MOBILE" … (the active network's type name), or "NONE" when offline. */
    public static String getNetworkInfo(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network that exists but is not connected, such as one still connecting, also reports
        // "NONE" rather than its type name.
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        return info.getTypeName();
    }
}
