/*
 * Hooks a carousel host supplies: it must build each page's card view, and may react to scrolling,
 * selection and card events.
 */
package com.galvivo.views.carousel;

import android.view.View;

import com.galvivo.adapter.core.CardItemData;
import com.galvivo.adapter.core.CardItemView;

public abstract class CarouselCallback {
    protected abstract CardItemView createItemView(CardItemData data);

    protected void onItemScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    protected void onItemSelected(View view, CardItemData data) {}

    protected void onItemBound(int position, Object dataObj) {}
}
