/*
 * Keeps the tag entry's binding and click handling, swapping in a second layout.
 */
package com.galvivo.card;

import android.content.Context;

import com.ddantxjia.android.R;

public class FeedIndexClassesItem2CardImpl extends FeedIndexClassesItemCardImpl {

    public FeedIndexClassesItem2CardImpl(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.feed_index_classes_card_2_item;
    }
}
