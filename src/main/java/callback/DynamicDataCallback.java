/*
 * Because the method has a default, the interface can be implemented without writing any code.
 */
package callback;

/**
 * A view or card told that the data it draws from (the skin's values) has changed. One with
 * nothing to redo keeps the empty default.
 */
public interface DynamicDataCallback {

    default void onDataChanged() {
    }
}
