package com.galvivo.adapter.core;

import android.content.Context;

/**
 * Builds card views for a given card type, plain or editable with a display flag.
 */
public interface CardFactory<D extends CardItemData, P extends CardItemView> {

    public P createCardView(Context context, int cardType);

    public P createEditableCardView(Context context, int cardType,boolean shouldDisplay);
}
