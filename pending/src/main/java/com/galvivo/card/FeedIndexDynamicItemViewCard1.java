package com.galvivo.card;

import android.content.Context;

import com.ddantxjia.android.R;

/**
 * Grid item of a dynamic section in card style 2: a wide cover over the name and info line.
 */
public class FeedIndexDynamicItemViewCard1 extends FeedIndexDynamicItemViewCardForPadVer {

    public FeedIndexDynamicItemViewCard1(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.feed_grid_card_1_item;
    }
}
