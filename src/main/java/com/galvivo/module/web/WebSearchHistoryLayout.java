/*
 * Shows up to 100 recent search-history records as a vertical list of local cards, with refresh
 * and load-more turned off. clearData creates the handler and starts the first load. loadHistory
 * runs run on a new thread, which reads the records into historyItems and then posts a message
 * back through the WeakHandler. handleMessage asks listHelper to render from cache, and parseCards
 * turns historyItems into cards. A card event with action 0 posts the chosen keyword on EventBus,
 * and every card event starts a reload.
 */
package com.galvivo.module.web;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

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

import app.ui3.CardFactories;
import app.dao.WatchRecordDao;
import app.data.SequenceLabel;
import app.db.WebSearchHistory;
import app.player2.WeakHandler;

import org.greenrobot.eventbus.EventBus;

public class WebSearchHistoryLayout extends BaseListLayout implements Runnable, WeakHandler.MessageListener{

    /**
     * Written by run on the worker thread and read by parseCards; null until the first load has
     * finished.
     */
    private List<WebSearchHistory> historyItems;
    /**
     * run sends through this handler, so clearData has to set it before any load thread reaches
     * its send.
     */
    private WeakHandler handler;

    public WebSearchHistoryLayout(Context context) {
        super(context);
    }

    public WebSearchHistoryLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebSearchHistoryLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The list is built from local records only, so pull-to-refresh and paging are both disabled.
     */
    @Override
    public boolean isRefreshEnabled() {
        return false;
    }

    @Override
    public boolean isLoadingMore() {
        return false;
    }

    @Override
    public void onCardEvent(int action, Object data, AbsCardItemView target) {
        super.onCardEvent(action, data, target);
        if (action == 0) {
            //发送所选历史记录的关键词
            SequenceLabel label = new SequenceLabel(0);
            label.label = ((WebSearchHistory) data).getKeyword();
            EventBus.getDefault().post(label);
        }
        loadHistory();
    }

    @Override
    public void clearData() {
        // A new WeakHandler is made on every clearData, with this layout as its listener, so
        // messages come back to handleMessage.
        handler = new WeakHandler(this);
        //加载局部数据
        loadHistory();
    }

    @Override
    public List<CardItemData> parseCards(String body) {
        List<CardItemData> items1 = new ArrayList<>();
        for (int i = 0; i < historyItems.size(); i++) {
            CardItemData absItem = new CardItemData();
            absItem.setCardType(26);
            absItem.setData(historyItems.get(i));
            items1.add(absItem);
        }
        return items1;
    }


    /**
     * Each call starts its own thread, which keeps the DAO read off the calling thread.
     */
    public void loadHistory() {
        //加载历史记录
        new Thread(this).start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.web_search_history_layout;
    }

    @Override
    public CardFactory getCardFactory() {
        return CardFactories.getInstance();
    }

    /**
     * No URL is needed because getRequestType reports a local request.
     */
    @Override
    public String getRequestUrl() {
        return null;
    }


    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
    }

    @Override
    public BaseListHelper.RequestType getRequestType() {
        return BaseListHelper.RequestType.REQUEST_LOCAL;
    }

    @Override
    public View getHeaderView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_web_history_header, null);
    }


    @Override
    public void run() {
        historyItems = WatchRecordDao.listRecent(100);
        handler.sendEmptyMessage(-1);
    }

    @Override
    public void handleMessage(Message msg) {
        //填充adapter
        listHelper.renderCache(null, true);
    }
}
