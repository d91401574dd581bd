/*
 * Mutable public wrapper around a single int value set at construction.
 */
package app.counter;

public class CounterValue {

    public int value;

    public CounterValue(int value) {
        this.value = value;
    }
}
