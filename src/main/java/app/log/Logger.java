/*
 * Sends log lines to Android's logcat and, for most methods, also to registered LogListener
 * objects. The tag-and-format methods call android.util.Log directly, so debugEnabled does not
 * filter them and listeners never receive them; every other public logging method passes a fixed
 * priority to write. write reads three pieces of shared static state: debugEnabled decides
 * printing, while the listener list and the saved EngineerConfig decide fan-out. The flag and
 * config are volatile and the list is copy-on-write, so changes made on one thread are seen by
 * later calls on another.
 */
package app.log;

import android.util.Log;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import com.galvivo.engineer.EngineerConfig;

/**
 * Simple static logging helper. The tag-and-format methods (debug/3, debugArgs, warn/3, error/3, info/2)
 * prefix their tags with "TransportRuntime."; the others log under the tag given.
 */
public final class Logger {

    /**
     * Used by the overloads that take no tag, and by logWithTag when its tag is null or empty.
     */
    private static final String DEFAULT_TAG = "Logger";

    /** Debug output on or off; EngineerConfig sets it from its logEnabled. */
    public static volatile boolean debugEnabled = false;

    /**
     * Copy-on-write, so write can loop over the listeners while another thread adds or removes one
     * without a ConcurrentModificationException; each loop sees the list as it was when the loop
     * began.
     */
    private static final List<LogListener> listeners = new CopyOnWriteArrayList<>();

    /** The engineer settings last saved; their loggerEnabled turns the log panel's feed on or off. */
    private static volatile EngineerConfig config;

    /**
     * For example, a cls of "Player" gives the tag "TransportRuntime.Player".
     */
    private static String tag(String cls){ return "TransportRuntime." + cls; }

    /**
     * Formats with exactly one argument, so a format with two specifiers throws
     * MissingFormatArgumentException from String.format before anything is logged.
     */
    public static void debug(String cls, String fmt, Object obj) {
        Log.d(tag(cls), String.format(fmt, obj));
    }

    /**
     * The varargs array is passed on whole, so each specifier in fmt takes the next element of
     * args.
     */
    public static void debugArgs(String cls, String fmt, Object... args){
        Log.d(tag(cls), String.format(fmt, args));
    }

    public static void warn(String cls, String fmt, Object obj) {
        Log.w(tag(cls), String.format(fmt, obj));
    }

    /**
     * Log.e appends the throwable's stack trace to msg in logcat.
     */
    public static void error(String cls, String msg, Throwable err){
        Log.e(tag(cls), msg, err);
    }

    public static void info(String cls ,String str) {
        Log.i(tag(cls), str);
    }

    /**
     * isEnabled, isDebug, isDebugEnabled and isLoggable all return the same debugEnabled flag.
     */
    public static boolean isEnabled() {
        return debugEnabled;
    }

    public static boolean isDebug() {
        return debugEnabled;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static boolean isLoggable() {
        return debugEnabled;
    }

    /**
     * A null config makes write send every line to the listeners, the same as a config whose
     * loggerEnabled is true.
     */
    public static void setConfig(EngineerConfig engineerConfig) {
        config = engineerConfig;
    }

    public static void addListener(LogListener listener) {
        // Nulls are ignored, and so is a listener already present by equals, so no listener is
        // called twice for one line.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeListener(LogListener listener) {
        // Removing a listener that was never added leaves the list unchanged.
        listeners.remove(listener);
    }

    // ---- verbose

    public static void v(String tag, String msg) {
        write(Log.VERBOSE, tag, msg);
    }

    // ---- debug

    public static void log(Object msg) {
        // String.valueOf turns a null msg into "null" before write sees it.
        write(Log.DEBUG, DEFAULT_TAG, String.valueOf(msg));
    }

    public static void log(String tag, Object msg) {
        write(Log.DEBUG, tag, String.valueOf(msg));
    }

    public static void d(Object msg) {
        write(Log.DEBUG, DEFAULT_TAG, String.valueOf(msg));
    }

    public static void d(String tag, Object msg) {
        write(Log.DEBUG, tag, String.valueOf(msg));
    }

    public static void debug(Object msg) {
        write(Log.DEBUG, DEFAULT_TAG, String.valueOf(msg));
    }

    public static void debug(String tag, Object msg) {
        write(Log.DEBUG, tag, String.valueOf(msg));
    }

    public static void logDebug(String tag, Object msg) {
        write(Log.DEBUG, tag, String.valueOf(msg));
    }

    public static void print(Object msg) {
        write(Log.DEBUG, DEFAULT_TAG, String.valueOf(msg));
    }

    public static void print(String tag, Object msg) {
        write(Log.DEBUG, tag, String.valueOf(msg));
    }

    public static void logWithTag(String tag, Object msg) {
        write(Log.DEBUG, tag == null || tag.isEmpty() ? DEFAULT_TAG : tag, String.valueOf(msg));
    }

    public static void logObject(String tag, Object obj) {
        // Prefixes the value with its simple class name; an Integer 5 logs as "Integer 5".
        write(Log.DEBUG, tag, obj == null ? "null" : obj.getClass().getSimpleName() + " " + obj);
    }

    public static void logWithParams(String msg, Map<String, String> params) {
        // The map is printed through its toString, so msg "sent" with {id=7} logs "sent {id=7}",
        // and a null map prints as "null".
        write(Log.DEBUG, DEFAULT_TAG, msg + " " + params);
    }

    public static void logEvent(Object event) {
        write(Log.DEBUG, "Event", event == null ? "null" : event.getClass().getSimpleName() + " " + event);
    }

    /** One line of a block (HttpLogger prints requests and responses line by line). */
    public static void line(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    /** The head line of a block. */
    public static void section(String tag, String title) {
        // A title of "Request" logs "──────── Request ────────".
        write(Log.DEBUG, tag, "──────── " + title + " ────────");
    }

    public static void json(String tag, String json) {
        write(Log.DEBUG, tag, json);
    }

    // ---- info

    public static void i(String tag, String msg) {
        // INFO lines reach logcat even when debugEnabled is false.
        write(Log.INFO, tag, msg);
    }

    public static void info(String msg) {
        write(Log.INFO, DEFAULT_TAG, msg);
    }

    public static void logInfo(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    // ---- warn

    public static void w(String tag, String msg) {
        write(Log.WARN, tag, msg);
    }

    public static void warn(String tag, String msg) {
        write(Log.WARN, tag, msg);
    }

    public static void logWarn(String tag, String msg) {
        write(Log.WARN, tag, msg);
    }

    // ---- error

    public static void e(String tag, String msg) {
        write(Log.ERROR, tag, msg);
    }

    public static void error(String msg) {
        write(Log.ERROR, DEFAULT_TAG, msg);
    }

    public static void error(String tag, String msg) {
        write(Log.ERROR, tag, msg);
    }

    /**
     * Debug and verbose lines are printed only while debug output is on; info, warnings and errors
     * always. Listeners (the engineer log panel) get every line while the engineer settings have
     * the logger on (or none were saved yet).
     */
    private static void write(int priority, String tag, String msg) {
        // Replaces null so both logcat and the listeners receive the text "null" rather than a
        // null reference.
        if (msg == null) {
            msg = "null";
        }
        // Log's priority constants rise from VERBOSE through DEBUG, INFO and WARN to ERROR, so
        // this test lets INFO, WARN and ERROR through in every case.
        if (priority >= Log.INFO || debugEnabled) {
            Log.println(priority, tag, msg);
        }
        // The volatile field is read once, so the null check and the loggerEnabled check both see
        // the same config even if setConfig runs meanwhile.
        EngineerConfig current = config;
        // Returns before caller(), which builds a whole stack trace, whenever no listener would
        // use its result.
        if (listeners.isEmpty() || (current != null && !current.loggerEnabled)) {
            return;
        }
        // Worked out once per line and shared by every listener.
        String where = caller();
        for (LogListener listener : listeners) {
            switch (priority) {
                case Log.VERBOSE:
                    listener.verbose(tag, msg, where);
                    break;
                case Log.DEBUG:
                    listener.debug(tag, msg, where);
                    break;
                case Log.INFO:
                    listener.info(tag, msg, where);
                    break;
                case Log.WARN:
                    listener.warn(tag, msg, where);
                    break;
                // ERROR, and any priority other than the four above, goes to listener.error.
                default:
                    listener.error(tag, msg, where);
                    break;
            }
        }
    }

    /** The first stack frame outside this class: where the line was logged from. */
    private static String caller() {
        // The first frames belong to caller(), write and the public Logger method, so the first
        // frame from another class is the code that asked for the log line, e.g.
        // "app.ui2.Foo.bar(Foo.java:42)".
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            if (!element.getClassName().equals(Logger.class.getName())) {
                return element.toString();
            }
        }
        // Reached only when every frame belongs to Logger.
        return "";
    }
}
