package wheel;

/**
 * Wheel item range
 */
public class WheelRange {

    // range start
    private int start;

    //range size
    private int count;

    /**
     * Default constructor
     */
    public WheelRange() {
        // An empty range starting at 0.
        this(0, 0);
    }

    /**
     * Constructor
     *
     * @param start range start
     * @param count range count
     */
    public WheelRange(int start, int count) {
        this.start = start;
        this.count = count;
    }

    /**
     * Checks whether range contains given value
     *
     * @param value checked value
     * @return true if range contains given value, false otherwise
     */
    public boolean contains(int value) {
        // Both ends are inclusive; with count 0 getEnd is start - 1, so nothing is contained.
        return value >= getStart() && value <= getEnd();
    }

    /**
     * Gets range end
     *
     * @return range end
     */
    public int getEnd() {
        // Last index of the range, e.g. start 3 and count 4 give 6.
        return getStart() + getCount() - 1;
    }

    /**
     * Gets range start
     *
     * @return range start
     */
    public int getStart() {
        return start;
    }

    /**
     * Gets range count
     *
     * @return range count
     */
    public int getCount() {
        return count;
    }

}
