/*
 * Forwards calls to an actions provider and to notification options to fetch the actions, the
 * compact-view indices, and the forward and rewind icon and label resources. The Id-named methods
 * are aliases of the ResId-named ones.
 */
package app.cast.bitmap;

import androidx.annotation.Nullable;

import com.google.android.gms.cast.framework.media.NotificationAction;
import com.google.android.gms.cast.framework.media.NotificationOptions;
import com.google.android.gms.cast.framework.media.o000O00_2;

import java.util.List;

/**
 * Reads the notification actions from an actions provider and picks the forward and rewind icons
 * and labels of the notification options for a skip step.
 */
final class NotificationUtils {
    private NotificationUtils() {
    }

    @Nullable
    static List<NotificationAction> getActions(o000O00_2 provider) {
        // May be null, so callers must check before using the list.
        return provider.OooO0O0();
    }

    @Nullable
    static int[] getCompactViewActionIndices(o000O00_2 provider) {
        // May be null when the provider gives no compact-view indices.
        return provider.OooO0OO();
    }

    static int getForwardIconResId(NotificationOptions options, long stepMs) {
        // The icon resource is read straight from the options.
        return options.OooOoOO();
    }

    static int getForwardTitleResId(NotificationOptions options, long stepMs) {
        return options.OoooO0();
    }

    static int getRewindIconResId(NotificationOptions options, long stepMs) {
        return options.OooOoo();
    }

    static int getRewindTitleResId(NotificationOptions options, long stepMs) {
        return options.OoooO0O();
    }

    /**
     * Same result as getForwardIconResId.
     */
    static int getForwardImageId(NotificationOptions options, long stepMs) {
        return getForwardIconResId(options, stepMs);
    }

    /**
     * Same result as getForwardTitleResId.
     */
    static int getForwardTitleId(NotificationOptions options, long stepMs) {
        return getForwardTitleResId(options, stepMs);
    }

    /**
     * Same result as getRewindIconResId.
     */
    static int getRewindImageId(NotificationOptions options, long stepMs) {
        return getRewindIconResId(options, stepMs);
    }

    /**
     * Same result as getRewindTitleResId.
     */
    static int getRewindTitleId(NotificationOptions options, long stepMs) {
        return getRewindTitleResId(options, stepMs);
    }
}
