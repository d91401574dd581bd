package debuglog;

import app.log.Logger;

/**
 * The player core's debug lines, written through the app's Logger.
 */
public class DebugLogger {
    public static void d(String tag, Object msg) {
        Logger.d(tag, msg);
    }
}
