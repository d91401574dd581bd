/*
 * Sends the stat module's messages to logcat under the tag mobstat through one shared instance.
 */
package com.baidu.mobstat;

import android.util.Log;

/** The stat module's log, written to logcat under one tag. */
class Logger {
    private static final String TAG = "mobstat";
    private static final Logger INSTANCE = new Logger();

    static Logger getInstance() {
        return INSTANCE;
    }

    void debug(String msg) {
        Log.d(TAG, msg);
    }

    void info(String msg) {
        Log.i(TAG, msg);
    }

    void warn(Throwable t) {
        Log.w(TAG, t);
    }

    /**
     * Logs with an empty message, so only the throwable and its stack trace show.
     */
    void error(Throwable t) {
        Log.e(TAG, "", t);
    }
}
