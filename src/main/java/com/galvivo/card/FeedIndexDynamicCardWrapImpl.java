/*
 * Vertical LinearLayout whose refreshChildren walks its direct children and calls onRefresh on
 * each one that implements CardDataBinder, skipping children of any other type.
 */
package com.galvivo.card;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.player2.CardDataBinder;

/**
 * Vertical holder of a page header's data cards (those laid out inside it); refreshChildren has
 * every child that can reload its data do so.
 */
public class FeedIndexDynamicCardWrapImpl extends LinearLayout {

    public FeedIndexDynamicCardWrapImpl(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public FeedIndexDynamicCardWrapImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void refreshChildren() {
        // Only direct children are visited: a binder nested inside another child is not reached.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof CardDataBinder) {
                ((CardDataBinder) getChildAt(i)).onRefresh();
            }
        }
    }
}
