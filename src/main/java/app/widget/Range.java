/*
 * Immutable pair of int bounds, start and end, with no check on their order.
 */
package app.widget;

public final class Range {
    public final int start;
    public final int end;

    public Range(int start, int end) {
        this.start = start;
        this.end = end;
    }

}
