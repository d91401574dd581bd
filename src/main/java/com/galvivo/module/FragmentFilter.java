/*
 * A drama list page, built on FragmentMoviesFilter, that supplies its layout and list endpoint and
 * turns each response into cards. loadContent binds the view holder and shows the tag and actor
 * from selectedFilters in the menu bar. setBaseParams can replace that map before the first
 * request. getRequestParams then merges the parent's params with the map, and onViewCreated
 * selects category index 0.
 */
package com.galvivo.module;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.request.net.data.DramaListResp;
import com.galvivo.views.StatefulLayout;
import com.galvivo.views.filter.FilterMenuBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.format.JsonHelper;

/**
 * 筛选影片
 */
public class FragmentFilter extends FragmentMoviesFilter {

    /**
     * Looks up the fragment's views once from the root view; a field stays null if its id is
     * missing from the layout.
     */
    class FilterViews {
        RecyclerView          recyclerView;
        SwipeRefreshLayout    refreshLayout;
        StatefulLayout stateLayout;
        FilterMenuBarView     filterMenuBar;
        LinearLayout          mainHeader;


        FilterViews(View rootView) {
            recyclerView = rootView.findViewById(R.id.recycler_view);
            refreshLayout = rootView.findViewById(R.id.layout_refresh);
            filterMenuBar = rootView.findViewById(R.id.filter_menu_bar);
            mainHeader    = rootView.findViewById(R.id.layout_main_header);
            stateLayout = rootView.findViewById(R.id.layout_state);
        }
    }

    /**
     * Created in loadContent and null before that.
     */
    private FilterViews filterViews;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_vips_filter;
    }

    @Override
    public String getRequestUrl() {
        return "/api/v3/drama/list";
    }

    /**
     * Every entry in data.dramas becomes a type-800 card, in response order. A failed parse, null
     * data or a null list gives an empty list, never null.
     */
    @Override
    public List<CardItemData> parseCards(String responseBody) {
        List<CardItemData> cards = new ArrayList<>();
        DramaListResp responseData = JsonHelper.getInstance().fromJson(responseBody,
                DramaListResp.class);
        if (responseData != null && responseData.getData()!=null && responseData
                .getData().getDramas() != null) {
            for (int i = 0; i < responseData.getData().getDramas().size(); i++) {
                CardItemData cardItemData = new CardItemData(800,
                        responseData.getData().getDramas().get(i));
                cards.add(cardItemData);
            }
        }

        return cards;
    }

    @Override
    public void loadContent() {
        // Builds the holder from the current root view, so it must run after that view exists. The
        // menu bar reports menu events back to this fragment.
        filterViews = new FilterViews(getRootView());
        filterViews.filterMenuBar.setOnMenuListener(this);
        // Either value can be null when no tag or actor was chosen.
        filterViews.filterMenuBar.setSelectedTag(selectedFilters.get("searchTag"));
        filterViews.filterMenuBar.setSelectedActor(selectedFilters.get("searchActor"));
    }

    @Override
    public Map<String, String> getRequestParams() {
        // Parent params come first; selected filters are written over them below.
        Map<String, String> requestParams = super.getRequestParams();
        if (selectedFilters == null) {
            selectedFilters = new HashMap<String, String>();
        }

        // When the parent supplies params, typeId and orderBy are dropped from selectedFilters so
        // the parent's values are not overwritten by stale ones; the first request sends the
        // caller's own.
        if (requestParams != null && !requestParams.isEmpty()) {
            selectedFilters.remove("typeId");
            selectedFilters.remove("orderBy");
        }

        // Guarantees a non-null map for the merge even when the parent returns none.
        if (requestParams == null) {
            requestParams = new HashMap<>();
        }

        // Any key already present in the parent's params is overwritten by the selected value.
        Set<String> keys = selectedFilters.keySet();
        for (String key : keys) {
            requestParams.put(key, selectedFilters.get(key));
        }

        // searchTag and searchActor both write searchKeys, and the actor is written second. With
        // searchTag "a" and searchActor "b", searchKeys ends as "b".
        if (!TextUtils.isEmpty(selectedFilters.get("searchTag"))) {
            requestParams.put("searchKeys", selectedFilters.get("searchTag"));
        }

        if (!TextUtils.isEmpty(selectedFilters.get("searchActor"))) {
            requestParams.put("searchKeys", selectedFilters.get("searchActor"));
        }
        return requestParams;
    }

    /**
     * Stores the caller's map by reference, so the removals in getRequestParams also change the
     * caller's map. A null argument is accepted, and getRequestParams later replaces it with an
     * empty map.
     */
    public void setBaseParams(HashMap<String, String> baseParams) {
        this.selectedFilters = baseParams;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Category 0 is selected only after the parent's onViewCreated has run.
        selectCategory(0);
    }
}
