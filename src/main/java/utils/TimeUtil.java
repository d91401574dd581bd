/*
 * Formats the device's current local time as a 24-hour, zero-padded hour and minute string.
 */
package utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The clock time shown at the head of a live chat list.
 */
public final class TimeUtil {

    private TimeUtil() {
    }

    /** The current local time as "HH:mm", e.g. "09:05". */
    public static String getCurrentTime() {
        // A new SimpleDateFormat is made on each call, so no instance is shared across threads.
        // SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
    }
}
