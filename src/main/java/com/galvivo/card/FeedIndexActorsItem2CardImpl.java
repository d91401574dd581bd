/*
 * Reuses the actor entry's binding and click handling, changing only the layout it inflates.
 */
package com.galvivo.card;

import android.content.Context;

import com.ddantxjia.android.R;

public class FeedIndexActorsItem2CardImpl extends FeedIndexActorsItemCardImpl {
    public FeedIndexActorsItem2CardImpl(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.feed_index_actors_item_2_card_impl;
    }
}
