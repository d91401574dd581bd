/*
 * Interface for a value supplied on demand through getValue.
 */
package core;

/***
 * 可延迟加载
 */
public interface Lazy<T> {

    T getValue();
}
