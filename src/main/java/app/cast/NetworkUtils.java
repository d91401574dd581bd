/*
 * Reports whether ACCESS_NETWORK_STATE is granted; checkSelfPermission returns 0,
 * PERMISSION_GRANTED, on success.
 */
package app.cast;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class NetworkUtils {
    public static boolean hasAccessNetworkStatePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_NETWORK_STATE") == 0;
    }
}
