/*
 * Shows the live room home list: a grid of room cards loaded from the live list endpoint, with a
 * header view that holds a refreshable card section. getHeaderView inflates the header once and
 * caches it. clearData refreshes the header cards only the first time it runs, while onRefresh
 * refreshes every CardDataBinder child of the header and then the cards view. Both clearData and
 * onRefresh use the header, so getHeaderView has to have run before them.
 */
package com.galvivo.module.live;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.CardFactory;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.card.LiveRoomDynamicCardWrapImpl;
import com.galvivo.request.net.data.RespRoomWrapper;
import com.galvivo.views.fragment.PagerListFragment;

import java.util.ArrayList;
import java.util.List;

import app.player2.CardDataBinder;
import app.player2.LayoutConfig;

import app.format.CollectionUtils;
import app.format.JsonHelper;

import app.ui3.CardFactories;

public class FragmentLiveHome extends PagerListFragment {

    private LiveRoomDynamicCardWrapImpl cardsView;

    private ViewGroup headerContainer;

    /**
     * Set by the first clearData, so later calls return without refreshing again.
     */
    private boolean headerInflated = false;

    @Override
    public void clearData() {
        if (headerInflated) {
            return;
        }
        // Looks the cards view up again inside the header built by getHeaderView.
        cardsView = headerContainer.findViewById(R.id.layout_cards);
        cardsView.refreshAll();
        headerInflated = true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_room;
    }

    @Override
    public void loadContent() {

    }

    @Override
    public List<CardItemData> parseCards(String responseData) {
        // Each room becomes a card of type 45 that carries the room object. An empty room list
        // gives an empty card list.
        RespRoomWrapper wrapper = JsonHelper.getInstance().fromJson(responseData, RespRoomWrapper.class);
        List<CardItemData> items = new ArrayList<>();
        if (!CollectionUtils.isEmpty(wrapper.getRooms())) {
            for (int i = 0; i < wrapper.getRooms().size(); i++) {
                items.add(new CardItemData(45, wrapper.getRooms().get(i)));
            }
        }
        return items;
    }

    @Override
    public String getRequestUrl() {
        return "/api/live/getList.do";
    }

    @Override
    public CardFactory getCardFactory() {
        return CardFactories.getDefault();
    }

    @Override
    public View getHeaderView() {
        if (headerContainer == null) {
            // Inflated with no parent, so the header is created once and the same view is returned
            // on every later call.
            headerContainer = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.fragment_live_room_header, null);
            cardsView = headerContainer.findViewById(R.id.layout_cards);
        }
        return headerContainer;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // The column count comes from the shared layout config rather than a fixed value.
        return new GridLayoutManager(getContext(), LayoutConfig.getInstance().getSpanCount());
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        if (headerContainer != null) {
            // Only direct children of the header that implement CardDataBinder are refreshed;
            // other children are left alone.
            for (int i = 0; i < headerContainer.getChildCount(); i++) {
                if (headerContainer.getChildAt(i) instanceof CardDataBinder) {
                    ((CardDataBinder) headerContainer.getChildAt(i)).onRefresh();
                }
            }
        }
        // Runs after the binder loop. It depends on cardsView having been set by getHeaderView.
        cardsView.refreshAll();
    }
}
