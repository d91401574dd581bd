/*
 * Contract for a card that adapters can bind with an item or payloads, reset, place in a layout,
 * and wire to event callbacks.
 */
package com.galvivo.adapter.core;

import android.view.View;

import com.galvivo.base.IBaseListInterface;

import java.util.List;

import app.ui.CardItemCallback;

public interface CardItemView<P> {
    void bindPayloads(List payloads);

    void reset();

    void bindData(P cardItemData);

    View getView();

    void setBaseEventImpl(CardItemCallback baseEventInterface);

    void setBaseListImpl(IBaseListInterface baseListInterface);
}
