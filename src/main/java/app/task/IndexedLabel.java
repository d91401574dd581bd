/*
 * Plain mutable pair of an int index and a String label, with no explicit constructor.
 */
package app.task;

public class IndexedLabel {

    public int index;
    public String label;
}
