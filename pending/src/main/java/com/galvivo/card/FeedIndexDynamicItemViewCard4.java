package com.galvivo.card;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.request.net.data.DramaBean;

import java.util.List;

/**
 * Feed block of a dynamic section (card styles 6 and 7): one row per drama of the list it is bound
 * to, a large poster card in the wide style (7), a horizontal movie item otherwise.
 */
public class FeedIndexDynamicItemViewCard4 extends AbsCardItemView {

    private LinearLayout contentLayout;
    private boolean wideStyle;

    public FeedIndexDynamicItemViewCard4(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.simple_linear_layout;
    }

    @Override
    protected void onViewInflated(View view) {
        contentLayout = view.findViewById(R.id.layout_content);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
    }

    public void setCardStyle(boolean wide) {
        wideStyle = wide;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void bindData(CardItemData item) {
        contentLayout.removeAllViews();
        for (DramaBean drama : (List<DramaBean>) item.getData()) {
            AbsCardItemView card = wideStyle ? new FeedSpotViewCardImpl(getContext())
                    : new MovieItemCardOfHorizonImpl(getContext());
            contentLayout.addView(card, new LinearLayout.LayoutParams(-1, -2));
            card.bindData(new CardItemData(drama));
        }
    }
}
