package logging;

import android.util.Log;

/**
 * Tagged debug and error lines of the player kernels.
 */
public class LogUtils {
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
