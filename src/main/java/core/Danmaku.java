/*
 * Adds style fields under other names and copies each one onto its DanmakuItem counterpart in
 * syncStyle. A field still at its starting value leaves the counterpart as it is.
 */
package core;

import danmu.core.DanmakuItem;

/**
 * A danmaku as DanmuPresenter fills it: width is the text size, shadowColor the outline,
 * highlightColor the border and lockedFlag the priority. syncStyle hands them to the item the view
 * draws.
 */
public class Danmaku extends DanmakuItem {
    public float width = -1;
    public int shadowColor;
    public int highlightColor;
    public byte lockedFlag;

    @Override
    public void syncStyle() {
        // A width of 0 or below keeps the item's own textSize, while a width of 18 sets textSize
        // to 18; zero colours and a zero flag are likewise skipped.
        if (width > 0) {
            textSize = width;
        }
        if (shadowColor != 0) {
            textShadowColor = shadowColor;
        }
        if (highlightColor != 0) {
            borderColor = highlightColor;
        }
        if (lockedFlag != 0) {
            priority = lockedFlag;
        }
    }
}
