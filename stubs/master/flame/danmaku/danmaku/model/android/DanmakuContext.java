// Stand-in for DanmakuFlameMaster's DanmakuContext (not served): the danmaku view's settings. The app calls
// its builder methods by their R8 names; each is named below by what it sets. The view (danmu.view.
// DanmuContainer) reads the values when it lays out and draws.
package master.flame.danmaku.danmaku.model.android;

import java.util.HashMap;
import java.util.Map;

import danmu.support.RichTextStuffer;
import master.flame.danmaku.danmaku.parser.DanmakuFactory;

public class DanmakuContext {
    /** createDanmaku lives here: OooOoo.OooO0O0(type). */
    public final DanmakuFactory OooOoo = new DanmakuFactory();

    public int danmakuStyle;
    public float styleSize;
    public boolean duplicateMergingEnabled;
    public boolean bold;
    public float scrollSpeedFactor = 1f;
    public float scaleTextSize = 1f;
    public float transparency = 1f;
    public int margin;
    public int offset;
    public int maxVisibleSize = -1;
    public final Map<Integer, Integer> maxLines = new HashMap<>();
    public final Map<Integer, Boolean> overlapping = new HashMap<>();
    public RichTextStuffer cacheStuffer;
    public OooO0O0_2.OooO00o_2 cacheStufferProxy;

    /** create() */
    public static DanmakuContext OooO00o() {
        return new DanmakuContext();
    }

    /** setDanmakuStyle(style, size): 2 draws a stroke of the given width round the text. */
    public DanmakuContext OooOOOO(int style, float size) {
        danmakuStyle = style;
        styleSize = size;
        return this;
    }

    /** setCacheStuffer(stuffer, proxy) */
    public DanmakuContext OooOO0o(RichTextStuffer stuffer, OooO0O0_2.OooO00o_2 proxy) {
        cacheStuffer = stuffer;
        cacheStufferProxy = proxy;
        return this;
    }

    /** setDuplicateMergingEnabled */
    public DanmakuContext OooOOo(boolean enabled) {
        duplicateMergingEnabled = enabled;
        return this;
    }

    /** setDanmakuBold */
    public DanmakuContext OooOOO0(boolean bold) {
        this.bold = bold;
        return this;
    }

    /** setScrollSpeedFactor: scales how long a scrolling item takes to cross. */
    public DanmakuContext OooOoO0(float factor) {
        scrollSpeedFactor = factor;
        return this;
    }

    /** setScaleTextSize */
    public DanmakuContext OooOo(float scale) {
        scaleTextSize = scale;
        return this;
    }

    /** setDanmakuTransparency: 0 clear .. 1 opaque. */
    public DanmakuContext OooOOo0(float transparency) {
        this.transparency = transparency;
        return this;
    }

    /** setMaximumLines: type → lines; a null map lifts the limits. */
    public DanmakuContext OooOo0O(Map<Integer, Integer> pairs) {
        maxLines.clear();
        if (pairs != null) {
            maxLines.putAll(pairs);
        }
        return this;
    }

    /** preventOverlapping: type → whether items of the type may overlap. */
    public DanmakuContext OooO(Map<Integer, Boolean> pairs) {
        overlapping.clear();
        if (pairs != null) {
            overlapping.putAll(pairs);
        }
        return this;
    }

    /** setDanmakuMargin: space between lines, in pixels. */
    public DanmakuContext OooOOO(int margin) {
        this.margin = margin;
        return this;
    }

    /** setMaximumVisibleSizeInScreen: at most this many items at once; -1 no limit. */
    public DanmakuContext OooOo0o(int maxSize) {
        maxVisibleSize = maxSize;
        return this;
    }

    /** Space above the first line, in pixels. */
    public DanmakuContext setOffset(int offset) {
        this.offset = offset;
        return this;
    }

    public boolean isOverlappingAllowed(int type) {
        Boolean allowed = overlapping.get(type);
        return allowed == null || allowed;
    }
}
