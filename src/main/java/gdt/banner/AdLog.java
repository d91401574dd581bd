package gdt.banner;

import android.util.Log;

/**
 * Log of the GDT banner bridge.
 */
class AdLog {
    private static final String TAG = "GdtBanner";

    static void log(String msg) {
        Log.i(TAG, msg);
    }
}
