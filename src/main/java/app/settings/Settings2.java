package app.settings;

/**
 * A clock: the time it reads, in milliseconds.
 */
public interface Settings2 {
    long getTime();
}
