/*
 * Creates danmaku items by type code and fills in the geometry of Target items. createItem returns
 * a timed anonymous item for the four scroll and fixed types, or a Target. layoutItem, setTiming
 * and setTrajectory write only to Targets and silently ignore any other item.
 */
package app.danmu;

import app.model.DanmuItem;
import app.model.DanmuTime;
import app.model.Target;

/**
 * Makes danmaku by kind and places the positioned ones (kind 7).
 */
public class DanmuLayouter {
    public static final int TYPE_SCROLL_RL = 1;
    public static final int TYPE_FIX_BOTTOM = 4;
    public static final int TYPE_FIX_TOP = 5;
    public static final int TYPE_SCROLL_LR = 6;
    /** How long a scrolling or fixed danmaku stays, in milliseconds. */
    public static final long DEFAULT_DURATION = 3800;

    /** A new item of the kind; null for a kind it doesn't know. */
    public DanmuItem createItem(final int type, DanmuContext context) {
        switch (type) {
            case TYPE_SCROLL_RL:
            case TYPE_FIX_BOTTOM:
            case TYPE_FIX_TOP:
            case TYPE_SCROLL_LR:
                // The anonymous subclass captures the requested type, so one class covers all four
                // kinds and getType reports the kind asked for.
                DanmuItem item = new DanmuItem() {
                    @Override
                    public int getType() {
                        return type;
                    }
                };
                // Each item gets its own DanmuTime of 3800 ms; a Target gets none here.
                item.time = new DanmuTime(DEFAULT_DURATION);
                return item;
            case Target.TYPE:
                return new Target();
            default:
                return null;
        }
    }

    /** Moves a positioned item from (beginX, beginY) to (endX, endY), scaled to the display. */
    public void layoutItem(DanmuItem item, float beginX, float beginY, float endX, float endY,
                           long duration, long delay, float scaleX, float scaleY) {
        if (item instanceof Target) {
            Target target = (Target) item;
            // Coordinates are multiplied by the scales; for example, beginX 100 with scaleX 1.5
            // gives 150. Duration and delay are stored unscaled.
            target.beginX = beginX * scaleX;
            target.beginY = beginY * scaleY;
            target.endX = endX * scaleX;
            target.endY = endY * scaleY;
            target.moveDuration = duration;
            target.moveDelay = delay;
        }
    }

    /** The value a positioned item goes through, from one end to the other over the duration. */
    public void setTiming(DanmuItem item, int from, int to, long duration) {
        if (item instanceof Target) {
            Target target = (Target) item;
            target.fromValue = from;
            target.toValue = to;
            target.valueDuration = duration;
        }
    }

    /** The path a positioned item follows, scaled to the display; it starts at the first point. */
    public static void setTrajectory(DanmuItem item, float[][] points, float scaleX, float scaleY) {
        // A non-Target item or an empty point array leaves the item untouched; each point must
        // hold at least two values.
        if (!(item instanceof Target) || points.length == 0) {
            return;
        }
        Target target = (Target) item;
        // A new array is built, so the caller's points stay unscaled. Begin and end are then reset
        // to the first and last scaled points, replacing any set by layoutItem; with one point,
        // begin and end are the same.
        float[][] path = new float[points.length][2];
        for (int i = 0; i < points.length; i++) {
            path[i][0] = points[i][0] * scaleX;
            path[i][1] = points[i][1] * scaleY;
        }
        target.path = path;
        target.beginX = path[0][0];
        target.beginY = path[0][1];
        target.endX = path[path.length - 1][0];
        target.endY = path[path.length - 1][1];
    }
}
