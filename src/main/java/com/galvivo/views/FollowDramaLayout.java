/*
 * Horizontal list of followed dramas. clearData asks DramaDao for the first page of up to 20
 * records. onLoaded hides the layout when nothing comes back, serialises the records to JSON and
 * renders them through listHelper. parseCards turns that JSON back into card items of type 48.
 */
package com.galvivo.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.CardFactory;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.base.BaseListLayout;

import java.util.ArrayList;
import java.util.List;

import app.ui3.CardFactories;

import app.dao.DramaDao;
import app.db.SettingsRecord;
import app.format.JsonHelper;
import app.player2.CollectionUtils;

public class FollowDramaLayout extends BaseListLayout implements DramaDao.DramaListCallback {

    @Override
    public void clearData() {
        // Every clear reloads from the DAO instead of emptying the list.
        loadData();
    }

    @Override
    public void onLoaded(List<SettingsRecord> dramaRecords) {
        // An empty or null result hides the whole layout.
        setVisibility(CollectionUtils.isEmpty(dramaRecords) ? View.GONE : View.VISIBLE);
        listHelper.renderCache(JsonHelper.getInstance().toJson(dramaRecords), true);
        // Scrolls back to the start so a reload begins at the first item.
        views.recyclerView.scrollTo(0, 0);
    }

    @Override
    public List<CardItemData> parseCards(String content) {
        List<CardItemData> list = new ArrayList<>();
        // Each record becomes one card of type 48, keeping the DAO's order.
        List<SettingsRecord> allData = JsonHelper.getInstance().fromJsonList(content, SettingsRecord.class);
        for (int i = 0; i < allData.size(); i++) {
            CardItemData cardItemData = new CardItemData();
            cardItemData.setData(allData.get(i));
            cardItemData.setCardType(48);
            list.add(cardItemData);
        }
        return list;
    }

    public void loadData() {
        // Page 0 with size 20; this layout never asks for later pages.
        DramaDao.loadPage(0, 20, this);
    }

    @Override
    public CardFactory getCardFactory() {
        return CardFactories.getInstance();
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // A new horizontal manager is built on each call rather than cached.
        return new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
    }

    @Override
    public boolean isLoadingMore() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.follow_drama_layout;
    }

    @Override
    public String getRequestUrl() {
        return null;
    }

    public FollowDramaLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isEmpty() {
        // Always false, so the base class never treats this list as empty.
        return false;
    }

    @Override
    public boolean isRefreshEnabled() { return false; }
}
