/*
 * Makes one page per CardItemData: instantiateItem asks the CardFactory for a card view of the
 * item's cardType, adds its view to the pager container, binds the item and records the view by
 * position. The view itself is the page key, which isViewFromObject compares by identity.
 */
package com.galvivo.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.galvivo.adapter.core.CardFactory;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.adapter.core.CardItemView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViewPagerAdapter extends PagerAdapter {

    protected List<CardItemData> items = new ArrayList<>();

    private CardFactory cardFactory;

    /**
     * Entries are overwritten when a position is created again and are not removed in destroyItem,
     * so the map may hold pages no longer in the container.
     */
    private Map<Integer, View> viewsByPosition = new HashMap<>();

    public ViewPagerAdapter() {
    }

    public Map<Integer, View> getViews() {
        return viewsByPosition;
    }

    public void setCardFactory(CardFactory cardFactory) {
        this.cardFactory = cardFactory;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        CardItemView cardItemView = cardFactory.createCardView(container.getContext(), items.get(position).cardType);

        container.addView(cardItemView.getView());

        cardItemView.bindData(this.items.get(position));
        viewsByPosition.put(position, cardItemView.getView());
        return cardItemView.getView();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
