/*
 * Renders one saved web favorite as a card and reports taps on it. onViewInflated builds the
 * holder and makes this card the click listener for both the close icon and the whole card.
 * bindData stores the WebFavorite that onClick later reads, so it must run before any click.
 * Tapping the close icon removes the stored record keyed by the site URL and sends event 1 with no
 * payload; any other tap sends event 0 carrying the favorite.
 */
package com.galvivo.card;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardItemData;

import app.dao.SearchHistoryDao;
import app.db.WebFavorite;
import app.player2.ImageLoader;

public class WebFavoriteCardImpl extends AbsCardItemView implements View.OnClickListener {
    private FavoriteHolder holder;
    /**
     * Set by bindData and read by onClick; it stays null until the first bind.
     */
    private WebFavorite item;

    public WebFavoriteCardImpl(Context context) {
        super(context);
    }

    public WebFavoriteCardImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebFavoriteCardImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onViewInflated(View contentView) {
        holder = new FavoriteHolder(contentView);
        // The close icon gets its own listener so that its tap is handled by its id, not as a tap
        // on the card body.
        holder.close.setOnClickListener(this);
        setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.web_favorite_card_impl;
    }

    @Override
    public void bindData(CardItemData data) {
        item = (WebFavorite) data.getData();
        holder.name.setText(item.getSiteName());
        if (TextUtils.isEmpty(item.getSiteName())) {
            holder.name.setText(item.getSiteUrl());
        }
        holder.ext.setText(item.getSiteUrl());
        // Without an icon URL, the image view is left as it is and nothing is loaded.
        if (!TextUtils.isEmpty(item.getSiteIcon())) {
            ImageLoader.loadImageWithPlaceholder(holder.icon,item.getSiteIcon(),R.mipmap.tab_internet);
        }
    }

    @Override
    public void onClick(View v) {
        // The close icon and the card body share this listener, so the view id tells them apart.
        if (v.getId() == R.id.iv_close){
            // Deletion goes through SearchHistoryDao with the site URL as the keyword, before the
            // event is sent.
            SearchHistoryDao.deleteByKeyword(item.getSiteUrl());
            sendEventWithData(1,null);
        }else {
            sendEventWithData(0,item);
        }

    }

   static class FavoriteHolder{
        ImageView icon;
        TextView name;
        TextView ext;
        LinearLayout content;
        ImageView close;

        FavoriteHolder(View itemView){
            icon = itemView.findViewById(R.id.iv_icon);
            name = itemView.findViewById(R.id.tv_name);
            ext = itemView.findViewById(R.id.tv_ext);
            content = itemView.findViewById(R.id.layout_content);
            close = itemView.findViewById(R.id.iv_close);
        }
    }
}
