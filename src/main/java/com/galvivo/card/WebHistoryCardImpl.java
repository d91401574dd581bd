/*
 * Renders one web browsing history entry as a card with a site name and URL, and reports taps on
 * it. onViewInflated creates the holder and makes this card the click listener for both the close
 * icon and the card itself. bindData stores the WebHistory that onClick uses, so it must be called
 * before a click. Tapping the close icon deletes the history row keyed by the site URL through
 * ViewHistoryDao and sends event 1 with no data; any other tap sends event 0 carrying the entry.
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

import app.dao.ViewHistoryDao;
import app.db.WebHistory;

public class WebHistoryCardImpl extends AbsCardItemView implements View.OnClickListener {
    private HistoryHolder holder;
    /**
     * Null until bindData runs; onClick dereferences it on the close path.
     */
    private WebHistory item;

    public WebHistoryCardImpl(Context context) {
        super(context);
    }

    public WebHistoryCardImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebHistoryCardImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onViewInflated(View contentView) {
        holder = new HistoryHolder(contentView);
        holder.close.setOnClickListener(this);
        setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.web_history_card_impl;
    }

    @Override
    public void bindData(CardItemData data) {
        item = (WebHistory) data.getData();
        holder.name.setText(item.getSiteName());
        // An empty or null site name is replaced by the URL, so the first line is never left blank
        // when a URL exists.
        if (TextUtils.isEmpty(item.getSiteName())) {
            holder.name.setText(item.getSiteUrl());
        }
        holder.ext.setText(item.getSiteUrl());
    }

    @Override
    public void onClick(View v) {
        // The close icon and the card share this listener, so the view id picks delete or open.
        if (v.getId() == R.id.iv_close){
            ViewHistoryDao.deleteByKey(item.getSiteUrl());
            sendEventWithData(1,null);
        }else{
            sendEventWithData(0,item);
        }
    }

    static class HistoryHolder{
        ImageView icon;
        TextView name;
        TextView ext;
        LinearLayout content;
        ImageView close;

        HistoryHolder(View itemView){
            icon = itemView.findViewById(R.id.iv_icon);
            name = itemView.findViewById(R.id.tv_name);
            ext = itemView.findViewById(R.id.tv_ext);
            content = itemView.findViewById(R.id.layout_content);
            close = itemView.findViewById(R.id.iv_close);
        }
    }
}
