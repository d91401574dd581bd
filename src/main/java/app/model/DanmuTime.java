/*
 * Immutable: the constructor fixes the value and nothing changes it afterwards.
 */
package app.model;

/**
 * How long a danmaku stays on screen, in milliseconds.
 */
public class DanmuTime {
    public final long value;

    public DanmuTime(long value) {
        this.value = value;
    }
}
