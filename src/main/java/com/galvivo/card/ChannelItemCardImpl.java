/*
 * Shows one CategoryInfo as a card with its name and cover image. A click opens ActivityFilter
 * with the category id as the "typeId" parameter. bindData keeps the item in cardData, and onClick
 * reads it back, so a click before any bind does nothing.
 */
package com.galvivo.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import app.player2.ImageLoader;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.module.ActivityFilter;
import com.galvivo.request.net.data.CategoryInfo;
import com.galvivo.views.MovieImageView;

import java.util.HashMap;

public class ChannelItemCardImpl extends AbsCardItemView implements View.OnClickListener {
    private CardItemData cardData;
    private ViewHolder viewHolder;

    public ChannelItemCardImpl(Context context) {
        super(context);
    }

    public ChannelItemCardImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChannelItemCardImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.channel_item_card_impl;
    }

    @Override
    protected void onViewInflated(View view) {
        viewHolder = new ViewHolder(view);
        // The listener is set on the inflated view, so clicks on that view, not the card wrapper,
        // trigger onClick.
        view.setOnClickListener(this);
    }

    @Override
    public void bindData(CardItemData itemData) {
        // Kept for onClick, which has no other access to the bound category.
        cardData = itemData;
        final CategoryInfo categoryInfo = (CategoryInfo) itemData.data;
        viewHolder.name.setText(categoryInfo.getName());
        ImageLoader.loadCoverImage(viewHolder.thumb,categoryInfo.getCover());
    }

    @Override
    public void onClick(View v) {
        if(cardData == null) {
            return;
        }

        final CategoryInfo categoryInfo = (CategoryInfo) cardData.data;
        HashMap<String,String> params = new HashMap<String, String>() ;

        // The id is turned into a string by concatenation, so an id of 12 is passed as "12".
        params.put("typeId",""+categoryInfo.getId());
        ActivityFilter.start(getContext(),1,params);
    }

    /**
     * Caches the thumbnail and name views so that each bind skips the id lookups.
     */
    static class ViewHolder {
        MovieImageView thumb;
        TextView name;

        ViewHolder(View view) {
            thumb = view.findViewById(R.id.iv_thumb);
            name = view.findViewById(R.id.tv_name);
        }
    }
}
