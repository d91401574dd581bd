/*
 * A no-argument factory callback; callers must not assume that get returns a fresh object.
 */
package supplier;

/**
 * Provides instances of T; each call may give the same or a new one.
 */
public interface BaseSupplier<T> {

    T get();
}
