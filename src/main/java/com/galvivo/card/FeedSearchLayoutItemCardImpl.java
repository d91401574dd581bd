/*
 * An empty card that reports layout id 0 and leaves binding and inflation as no-ops.
 */
package com.galvivo.card;

import android.content.Context;
import android.view.View;

import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardItemData;

public class FeedSearchLayoutItemCardImpl extends AbsCardItemView {

    @Override
    public void bindData(CardItemData itemData) {
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void onViewInflated(final View root) {
    }

    public FeedSearchLayoutItemCardImpl(Context context) {
        super(context);
    }
}
