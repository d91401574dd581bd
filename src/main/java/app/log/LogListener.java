/*
 * One callback per level, from verbose to error, each taking the same three strings, so an
 * implementation can route or store messages by level.
 */
package app.log;

/**
 * Receives every message that {@link Logger} prints, by level, with the caller's stack trace.
 */
public interface LogListener {

    void verbose(String tag, String message, String stackTrace);

    void debug(String tag, String message, String stackTrace);

    void info(String tag, String message, String stackTrace);

    void warn(String tag, String message, String stackTrace);

    void error(String tag, String message, String stackTrace);
}
