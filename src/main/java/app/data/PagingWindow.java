/*
 * Holds a public mutable limit and an offset that only the constructor sets.
 */
package app.data;

public class PagingWindow {

    private int offset = 0; 

    public int limit;

    public PagingWindow(int limit, int offset) {
        this.limit = limit;
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
    }
}
