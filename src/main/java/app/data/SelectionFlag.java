/*
 * Mutable public wrapper around a single boolean selected value from the constructor.
 */
package app.data;

public class SelectionFlag {

    public boolean selected;

    public SelectionFlag(boolean selected) {
        this.selected = selected;
    }

}
