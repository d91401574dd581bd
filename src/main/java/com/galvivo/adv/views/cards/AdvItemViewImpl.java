/*
 * Shows one own-ad card in the carousel: it inflates adv_item_view, keeps its ImageView and, on
 * each bind, loads the ad's picture into it through AdImageLoader.
 */
package com.galvivo.adv.views.cards;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.adv.model.AdvItemModel;

import ad.cache.AdImageLoader;

/**
 * One own ad of the card slot's carousel: the ad's picture. Clicks are handled by the carousel.
 */
public class AdvItemViewImpl extends AbsCardItemView {
    private ImageView adImage;

    public AdvItemViewImpl(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.adv_item_view;
    }

    @Override
    protected void onViewInflated(View inflatedView) {
        // The image view is looked up once here and reused by every bindData call.
        adImage = inflatedView.findViewById(R.id.iv_adv);
    }

    @Override
    public void bindData(CardItemData card) {
        // A null card, null data or data of another type leaves the image as it was, including a
        // picture from an earlier bind.
        Object data = card == null ? null : card.getData();
        if (data instanceof AdvItemModel) {
            AdImageLoader.loadImage(adImage, ((AdvItemModel) data).getAdPic());
        }
    }
}
