/*
 * Shared state for every danmaku kind; the fields are public and written directly, and only
 * getType differs per subclass.
 */
package app.model;

/**
 * One danmaku of a parsed file: its text and look, where it starts on the video's timeline and how
 * long it stays (time). Its kind is fixed by the subclass the layouter makes.
 */
public abstract class DanmuItem {
    public CharSequence text;
    public DanmuTime time;
    /** Text size. */
    public float sizeScale;
    public int color;
    public int borderColor;
    /** Its place in the file. */
    public int sequence;
    public float offsetX;
    public float offsetY;
    public int poolId;

    /**
     * Private, unlike the other fields, so the start is read and written only through its
     * accessors.
     */
    private long start;
    private int sourceId;

    public abstract int getType();

    /** Sets where the item starts on the video's timeline, in milliseconds. */
    public void setDuration(long start) {
        this.start = start;
    }

    public long getStart() {
        return start;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }
}
