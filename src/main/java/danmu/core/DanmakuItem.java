/*
 * A plain holder whose public fields the parser, the presenter and the view read and write
 * directly; only time sits behind accessors. syncStyle is the hook that subclasses override to
 * copy their own style fields in.
 */
package danmu.core;

/**
 * One danmaku: its text and style, and when it shows (time, in danmaku-timer milliseconds). The view
 * keeps its place on screen in the layout fields.
 */
public class DanmakuItem {
    /**
     * isScroll counts only types 1 and 6 as moving, so every other type number is drawn as fixed.
     */
    public static final int TYPE_SCROLL_RL = 1;
    public static final int TYPE_FIX_BOTTOM = 4;
    public static final int TYPE_FIX_TOP = 5;
    public static final int TYPE_SCROLL_LR = 6;

    public static final long DEFAULT_DURATION = 3800;

    public CharSequence text;
    public int type = TYPE_SCROLL_RL;
    public int textColor = 0xFFFFFFFF;
    public int textShadowColor;
    public int borderColor;
    /**
     * Sizes start at -1, and line at -1 means no line has been assigned yet.
     */
    public float textSize = -1;
    public int padding;
    public byte priority;
    public boolean isLive;

    private long time;

    // layout, kept by the view
    public int line = -1;
    public float paintWidth = -1;
    public float paintHeight = -1;
    public boolean shown;

    public void setTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }

    /** Hands style values kept under other names to the fields the view draws; nothing here. */
    public void syncStyle() {
    }

    public boolean isScroll() {
        return type == TYPE_SCROLL_RL || type == TYPE_SCROLL_LR;
    }
}
