/*
 * Lists dramas in a grid beneath a header of cards. getHeaderView inflates the header and keeps
 * the container and cardsLayout, and clearData then builds the Gson instance and refreshes that
 * cards layout, so the header must already exist. Requests go to the drama list endpoint with
 * vodLock set, and every drama in the reply becomes one card of type 800. Pull-to-refresh is
 * disabled, but onRefresh still passes a refresh to the header's children and its cards layout.
 */
package com.galvivo.module;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ddantxjia.android.R;
import com.google.gson.Gson;
import com.galvivo.adapter.core.CardFactory;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.base.BaseListFragment;
import com.galvivo.card.FeedIndexDynamicCardWrapImpl;
import com.galvivo.request.net.data.DramaListResp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui3.CardFactories;
import app.ui3.FunctionRepository;

import app.player2.AppContext;
import app.player2.CardDataBinder;
import app.player2.LayoutConfig;

import app.format.GsonFactory;

import app.device2.ScreenMetrics;

public class FragmentVips extends BaseListFragment {
    private Gson gson;
    private ViewGroup container;
    private FeedIndexDynamicCardWrapImpl cardsLayout;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_vips;
    }

    @Override
    public void onLoadFailed(int code, Throwable e) {
        // Any failure, whatever the code or exception, switches the stateful layout to its offline
        // view.
        views.statefulLayout.showOffline();
    }

    @Override
    public void clearData() {
        gson = GsonFactory.create();
        // Needs container from getHeaderView; cardsLayout is looked up again from it here.
        cardsLayout = container.findViewById(R.id.layout_cards);
        cardsLayout.refreshChildren();
    }

    @Override
    public List<CardItemData> parseCards(String response) {
        // Missing data yields an empty list, never null.
        List<CardItemData> cards = new ArrayList<>();
        DramaListResp list = gson.fromJson(response, DramaListResp.class);
        if (list != null && list.getData() != null && list.getData().getDramas() != null) {
            for (int i = 0; i < list.getData().getDramas().size(); i++) {
                cards.add(new CardItemData(800,
                    list.getData().getDramas().get(i)));
            }
        }
        return cards;
    }

    @Override
    public CardFactory getCardFactory() {
        return CardFactories.getDefault();
    }

    @Override
    public View getHeaderView() {
        container = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.fragment_vips_header, null);
        cardsLayout = container.findViewById(R.id.layout_cards);
        return container;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // The column count comes from LayoutConfig each time a layout manager is requested.
        return new GridLayoutManager(getContext(),
            LayoutConfig.getInstance().getSpanCount());
    }

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map map = new HashMap<>();
        // vodLock is sent as Boolean.TRUE; the raw Map type lets a non-String value in.
        map.put("vodLock", Boolean.TRUE);
        return map;
    }

    @Override
    public String getRequestUrl() {
        return "/api/v3/drama/list";
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        if (container != null) {
            // Only direct children of the header are checked; nested CardDataBinder views are not
            // reached.
            for (int i = 0; i < container.getChildCount(); i++) {
                if (container.getChildAt(i) instanceof CardDataBinder) {
                    ((CardDataBinder) container.getChildAt(i)).onRefresh();
                }
            }
        }
        // cardsLayout is refreshed even when container is null.
        cardsLayout.refreshChildren();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Pads the top by the status bar height and the bottom by the navigation bar height.
        super.onViewCreated(view, savedInstanceState);
        //设置全面屏幕黑边
        view.setPadding(0, ScreenMetrics.getStatusBarHeight(AppContext.getContext()), 0, FunctionRepository.getNavigationBarHeight(getActivity()));
    }
}
