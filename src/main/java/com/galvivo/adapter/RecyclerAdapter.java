/*
 * Shows a list of CardItemData in a RecyclerView, one card view per row. Each item's cardType
 * becomes the row's view type, onCreateViewHolder asks the CardFactory for a card view of that
 * type and wraps it in a RecyclerViewHolder, and binding hands the item at the row's position to
 * that card view. setCardFactory must be called before the first row is created.
 */
package com.galvivo.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galvivo.adapter.core.CardFactory;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.adapter.core.CardItemView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter {
    protected List<CardItemData> items = new ArrayList<>();

    private CardFactory cardFactory;

    public RecyclerAdapter() {
    }

    public void setItems(List<CardItemData> dataList) {
        // The given list itself is held, so later changes to it show only after a notify call.
        this.items = dataList;
        notifyDataSetChanged();
    }

    public void setCardFactory(CardFactory cardFactory) {
        this.cardFactory = cardFactory;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return this.items.get(position).cardType;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns RecyclerViewHolder.
        RecyclerViewHolder holderCard = (RecyclerViewHolder) holder;
        holderCard.getCardView().bindData(this.items.get(position));
    }

    // Payloads are ignored here; the whole item is bound again
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        RecyclerViewHolder holderCard = (RecyclerViewHolder) holder;
        holderCard.getCardView().bindData(this.items.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CardItemView cardItemView = cardFactory.createCardView(parent.getContext(), viewType);
        return new RecyclerViewHolder(cardItemView);
    }

}
