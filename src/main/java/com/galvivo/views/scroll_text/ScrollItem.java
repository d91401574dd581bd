/*
 * Pairs a line of display text with an optional tag that is passed back on click.
 */
package com.galvivo.views.scroll_text;

/**
 * 滚动文本项，可附带标记
 */

public class ScrollItem {
    public String text;
    public Object tag;

    public ScrollItem(String text) {
        this.text = text;
    }

    public ScrollItem(String text, Object tag) {
        this.text = text;
        this.tag = tag;
    }
}
