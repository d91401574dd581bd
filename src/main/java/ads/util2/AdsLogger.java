/*
 * Static wrapper over android.util.Log that stays silent until enable() is called; nothing turns
 * logging off again.
 */
package ads.util2;

import android.util.Log;

public class AdsLogger {

    private static boolean enable;
    private static String tag="AdsSdk";

    public static void enable() {
        AdsLogger.enable = true;
    }

    public static void logInfo(String msg) {
        if (enable) {
            Log.i(tag, msg);
        }
    }

    public static void logDebug(String msg) {
        if (enable) {
            Log.d(tag, msg);
        }
    }

    public static void logError(String msg) {
        if (enable) {
            Log.e(tag, msg);
        }
    }

    /**
     * Unlike the other methods, logs under the caller's tag instead of the shared one.
     */
    public static void logWarn(String tip, String msg) {
        if (enable) {
            Log.w(tip, msg);
        }
    }
}
