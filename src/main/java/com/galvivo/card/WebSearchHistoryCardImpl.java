/*
 * Renders one saved search as a card, with its keyword on the first line and its search engine on
 * the second. Tapping the card sends event 0 with the WebSearchHistory. Unlike the favorite and
 * history cards, onViewInflated registers no close listener, so every tap on the card produces the
 * same event.
 */
package com.galvivo.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardItemData;

import app.db.WebSearchHistory;

public class WebSearchHistoryCardImpl extends AbsCardItemView implements View.OnClickListener {
    private SearchHistoryHolder holder;
    /**
     * Replaced on every bindData, so a recycled card always reports its most recently bound entry.
     */
    private WebSearchHistory item;

    public WebSearchHistoryCardImpl(Context context) {
        super(context);
    }

    public WebSearchHistoryCardImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebSearchHistoryCardImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onViewInflated(View contentView) {
        holder = new SearchHistoryHolder(contentView);
        setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.web_search_history_card_impl;
    }

    @Override
    public void bindData(CardItemData data) {
        // The card data must be a WebSearchHistory, or the cast throws ClassCastException before
        // any text is set.
        item = (WebSearchHistory) data.getData();
        holder.name.setText(item.getKeyword());
        holder.ext.setText(item.getEngine());

    }

    @Override
    public void onClick(View v) {
        // Sends the item from the last bind; before any bind it is null.
        sendEventWithData(0,item);
    }

   static class SearchHistoryHolder{
        ImageView icon;
        TextView name;
        TextView ext;
        LinearLayout content;

        SearchHistoryHolder(View itemView){
            icon = itemView.findViewById(R.id.iv_icon);
            name = itemView.findViewById(R.id.tv_name);
            ext = itemView.findViewById(R.id.tv_ext);
            content = itemView.findViewById(R.id.layout_content);
        }
    }
}
