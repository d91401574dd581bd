/*
 * Shows up to 100 recent browsing-history entries as a vertical list of cards. clearData creates
 * the handler and calls loadData, whose worker thread reads ViewHistoryDao.listRecent into
 * historyItems and sends message -1. handleMessage then asks listHelper to render, and parseCards
 * wraps each stored entry as a type-24 card. run() uses the handler, so clearData must come before
 * any direct loadData call.
 */
package com.galvivo.module.web;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardFactory;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.base.BaseListHelper;
import com.galvivo.base.BaseListLayout;

import java.util.ArrayList;
import java.util.List;

import app.dao.ViewHistoryDao;
import app.data.SequenceLabel;
import app.db.WebHistory;
import app.ui3.CardFactories;
import app.player2.WeakHandler;

import org.greenrobot.eventbus.EventBus;

public class WebHistoryLayout extends BaseListLayout implements Runnable, WeakHandler.MessageListener {

    private List<WebHistory> historyItems;
    private WeakHandler handler;

    public WebHistoryLayout(Context context) {
        super(context);
    }

    public WebHistoryLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebHistoryLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.web_history_layout;
    }

    @Override
    public void onCardEvent(int event, Object data, AbsCardItemView itemView) {
        super.onCardEvent(event, data, itemView);
        // Event 0 is a tap on an entry: its site url goes out on EventBus as a SequenceLabel built
        // with 0. Every card event, whatever its number, then reloads the list from the database.
        if(event==0) {
            SequenceLabel item = new SequenceLabel(0);
            item.label = ((WebHistory)data).getSiteUrl();
            EventBus.getDefault().post(item);
        }
        loadData();
    }

    @Override
    public void clearData() {
        handler = new WeakHandler(this);
        loadData();
    }


    @Override
    public List<CardItemData> parseCards(String json) {
        List<CardItemData> cardItems = new ArrayList<CardItemData>();
        for(int i =0;i<historyItems.size();i++) {
            CardItemData cardItem = new CardItemData();
            cardItem.setCardType(24);
            cardItem.setData(historyItems.get(i));
            cardItems.add(cardItem);
        }
        return cardItems;
    }

    @Override
    public String getRequestUrl() {
        return null;
    }

    public void loadData() {
        new Thread(this).start();
    }

    @Override
    public CardFactory getCardFactory() {
        return CardFactories.getFactory();
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext(), RecyclerView.VERTICAL,false);
    }

    @Override
    public BaseListHelper.RequestType getRequestType() {
        return BaseListHelper.RequestType.REQUEST_LOCAL;
    }

    @Override
    public void handleMessage(Message msg) {
        listHelper.renderCache(null, true);
    }

    @Override
    public void run() {
        // Runs on the thread started by loadData. historyItems is replaced whole before the empty
        // message hands control back through the handler.
        historyItems = ViewHistoryDao.listRecent(100);
        handler.sendEmptyMessage(-1);
    }

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }

    @Override
    public boolean isLoadingMore() {
        return false;
    }
}
