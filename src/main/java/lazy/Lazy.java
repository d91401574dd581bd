package lazy;

/**
 * A value computed on the first get and the same on every later one.
 */
public interface Lazy<T> {

    T get();
}
