/*
 * Mutable int box whose public field callers read and overwrite directly.
 */
package app.holder;

public class ValueHolder {
    public int value;

    public ValueHolder(int value) {
        this.value = value;
    }
}
