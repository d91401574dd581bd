package app.log;

import android.util.Log;

/**
 * Simple static logging helper. All tags are prefixed with "TransportRuntime.".
 */
public final class Logger {

    /**
     * Every tag gets the same prefix, so output from all classes can be filtered together by that
     * one prefix.
     */
    private static String tag(String cls){ return "TransportRuntime." + cls; }

    /**
     * The message is built with String.format before the Log call, so a fmt whose specifiers don't
     * match obj throws here.
     */
    public static void debug(String cls, String fmt, Object obj) {
        Log.d(tag(cls), String.format(fmt, obj));
    }

    public static void debugArgs(String cls, String fmt, Object... args){
        Log.d(tag(cls), String.format(fmt, args));
    }

    public static void warn(String cls, String fmt, Object obj) {
        Log.w(tag(cls), String.format(fmt, obj));
    }

    public static void error(String cls, String msg, Throwable err){
        Log.e(tag(cls), msg, err);
    }

    public static void info(String cls ,String str) {
        Log.i(tag(cls), str);
    }
}
