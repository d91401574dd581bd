/*
 * A TextView whose setBarrage either replaces or appends a line, then sets its visibility from the
 * resulting text.
 */
package com.galvivo.module.player;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The room's latest pushed chat line, shown over the live tab; hidden while it has no text.
 */
public class BarrageView extends TextView {

    public BarrageView(Context context) {
        super(context);
    }

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows text in place of the current line, or under it when append is true.
     */
    public void setBarrage(String text, boolean append) {
        // Appending to empty text would leave a leading line break, so it falls back to a plain
        // set; "a" followed by an append of "b" gives two lines, a over b.
        if (append && !TextUtils.isEmpty(getText())) {
            setText(getText() + "\n" + text);
        } else {
            setText(text);
        }
        setVisibility(TextUtils.isEmpty(getText()) ? GONE : VISIBLE);
    }
}
