/*
 * Computes a platform-dependent flag value once, in the static block, and forwards creation of
 * activity PendingIntents.
 */
package remote2;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public final class PendingIntentCompat {
    public static final int FLAG_MUTABLE_COMPAT;

    static {
        // Mutable flag on API 31+ and on API 30 preview builds with an S..Z codename, otherwise 0.
        int sdkInt = Build.VERSION.SDK_INT;
        int flag = 33554432;
        // SDK 31 or above keeps 33554432. SDK 30 with codename "S" keeps it, SDK 30 with codename
        // "REL" fails the length test and gets 0, and SDK 29 gets 0.
        if (sdkInt < 31) {
            if (sdkInt >= 30) {
                String str = Build.VERSION.CODENAME;
                if (str.length() != 1 || str.charAt(0) < 'S' || str.charAt(0) > 'Z') {
                    flag = 0;
                }
            } else {
                flag = 0;
            }
        }
        FLAG_MUTABLE_COMPAT = flag;
    }

    /**
     * FLAG_MUTABLE_COMPAT is not added here; only the bits in flags reach
     * PendingIntent.getActivity.
     */
    public static PendingIntent getActivityIntent(Context context, int requestCode, Intent intent, int flags) {
        return PendingIntent.getActivity(context, requestCode, intent, flags);
    }
}
