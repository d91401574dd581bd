/*
 * Reads sizes in pixels from the application's resources fresh on every call; nothing is cached.
 */
package app.format;

import android.content.Context;
import android.content.res.Resources;
import android.provider.Settings;
import android.util.DisplayMetrics;

import app.player2.AppContext;

/**
 * Screen sizes of the app's display, read from the application context.
 */
public class ScreenUtils {

    private static DisplayMetrics metrics() {
        return AppContext.getContext().getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getWidth() {
        return getScreenWidth();
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int getStatusBarHeight() {
        Resources res = AppContext.getContext().getResources();
        // Looks up the framework's status_bar_height dimension by name. An id of 0 means it was
        // not found, and the height is then reported as 0.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** Whether the system setting "auto-rotate screen" is on. */
    public static boolean isAutoRotateEnabled(Context context) {
        // A setting that is missing reads as 0, which counts as off.
        return Settings.System.getInt(context.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }
}
