/*
 * Pairs a RecyclerView row with its CardItemView; the row's item view is the card view's own view,
 * and the card view is kept for binding.
 */
package com.galvivo.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.galvivo.adapter.core.CardItemView;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    private CardItemView cardView;

    public RecyclerViewHolder(CardItemView cardView) {
        super(cardView.getView());
        this.cardView = cardView;
    }

    public CardItemView getCardView() {
        return cardView;
    }
}
