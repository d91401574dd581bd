package com.galvivo.card;

import android.content.Context;

import com.ddantxjia.android.R;

/**
 * Grid item of a dynamic section in card style 3: a tall cover over the name and info line.
 */
public class FeedIndexDynamicItemViewCard2 extends FeedIndexDynamicItemViewCardForPadVer {

    public FeedIndexDynamicItemViewCard2(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.feed_grid_card_2_item;
    }
}
