/*
 * Holds a start and an end long that only the constructor sets.
 */
package app.message;

public class LongPair {
    private long start;
    private long end;

    public LongPair(long start, long end) {
        this.start = start;
        this.end = end;
    }
}
