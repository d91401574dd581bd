/*
 * Extends DanmuItem with the data for kind 7: motion between the begin and end coordinates with
 * its own delay and duration, a change from fromValue to toValue, and an optional path. getType
 * always returns TYPE.
 */
package app.model;

/**
 * A positioned danmaku (kind 7): moves from one point to another (or along a path), with a value
 * going from one end to the other over its time.
 */
public class Target extends DanmuItem {
    public static final int TYPE = 7;

    /** Whether it keeps its speed to the end instead of slowing down. */
    public boolean fixed;

    public float beginX;
    public float beginY;
    public float endX;
    public float endY;
    public long moveDuration;
    public long moveDelay;
    public int fromValue;
    public int toValue;
    public long valueDuration;
    public float[][] path;

    @Override
    public int getType() {
        return TYPE;
    }
}
