/*
 * Mutable public wrapper around a single int index set at construction.
 */
package app.data;

public class IndexHolder {

    public int index;

    public IndexHolder(int index) {
        this.index = index;
    }
}
