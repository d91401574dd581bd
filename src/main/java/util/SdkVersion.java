/*
 * Static checks that compare the running device's API level, Build.VERSION.SDK_INT, against
 * Lollipop and O.
 */
package util;

import android.os.Build;

/**
 * Checks of the Android version the app runs on.
 */
public final class SdkVersion {

    private SdkVersion() {
    }

    public static boolean isAtLeastLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isAtLeastO() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
