/*
 * Mutable public wrapper around a single String value given at construction.
 */
package app.data;

public class ValueHolder {

    public String value;

    public ValueHolder(String value) {
        this.value = value;
    }
}
