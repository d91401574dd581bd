/*
 * update sets the clock to an absolute time and records the difference from the previous time as
 * the interval, which goes negative if the time moves back. At 1000, update(1040) returns 40, and
 * addDelay(40) then returns 40 with the clock at 1080.
 */
package danmu.core;

/**
 * The danmaku clock: the time the view draws at and the last step it made.
 */
public class DanmuTimer {
    public long currMillisecond;
    public boolean paused;
    private long lastInterval;

    public long update(long curr) {
        lastInterval = curr - currMillisecond;
        currMillisecond = curr;
        return lastInterval;
    }

    /** Moves the clock on by mills more, as one step. */
    public long addDelay(long mills) {
        return update(currMillisecond + mills);
    }

    public long getInterval() {
        return lastInterval;
    }
}
