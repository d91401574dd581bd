/*
 * Passes trace lines, tagged or untagged, straight through to the app's Logger.
 */
package trace;

import app.log.Logger;

/**
 * The player's trace lines, written through the app's Logger.
 */
public class TraceLog {
    public static void log(String tag, Object msg) {
        Logger.log(tag, msg);
    }

    public static void d(Object msg) {
        Logger.d(msg);
    }
}
