/*
 * Passes the tag and message unchanged to Logger.log.
 */
package app.debug;

import app.log.Logger;

/**
 * The watch-room screen's debug lines, written through the app's Logger.
 */
public class DebugLog {
    public static void log(String tag, Object msg) {
        Logger.log(tag, msg);
    }
}
