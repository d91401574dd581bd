/*
 * A standalone filter page opened through launch. launch stores a filter map under "baseParams"
 * and a category index under "typeId1" in a Bundle. loadContent and onViewCreated read both back
 * from the hosting activity's intent under the same keys. loadContent adopts the map as
 * selectedFilters. getRequestParams merges it with the parent's params and adds typeId1.
 * onViewCreated selects that category, wires the back and search buttons, and pads the page for
 * the system bars.
 */
package com.galvivo.module;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ddantxjia.android.R;
import com.galvivo.MainTabActivity;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.base.CommonFragmentActivity;
import com.galvivo.module.search.ActivitySearch;
import com.galvivo.request.net.data.DramaListResp;
import com.galvivo.views.StatefulLayout;
import com.galvivo.views.filter.FilterMenuBarViewN;
import com.galvivo.views.filter.FilterMenuItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.ui3.FunctionRepository;

import app.player2.AppContext;

import app.format.JsonHelper;

import app.device2.ScreenMetrics;

/**
 * 筛选影片
 */
public class FragmentFilterAll extends FragmentMoviesFilter implements View.OnClickListener {


    /**
     * Holds the views of the page, including the top bar with back, title and search. Each one is
     * looked up once from the root view.
     */
    class AllFilterViews {
        ImageView          backButton;
        TextView titleView;
        ImageView          searchButton;
        RecyclerView          recyclerView;
        SwipeRefreshLayout    refreshLayout;
        StatefulLayout        stateLayout;
        FilterMenuBarViewN filterMenuBar;
        LinearLayout          mainHeader;
        RelativeLayout        topLayout;

        AllFilterViews(View rootView) {
            backButton = rootView.findViewById(R.id.iv_back);
            titleView = rootView.findViewById(R.id.tv_title);
            searchButton = rootView.findViewById(R.id.iv_search);
            topLayout = rootView.findViewById(R.id.layout_top);

            recyclerView = rootView.findViewById(R.id.recycler_view);
            stateLayout  = rootView.findViewById(R.id.layout_state);
            refreshLayout = rootView.findViewById(R.id.layout_refresh);
            filterMenuBar = rootView.findViewById(R.id.filter_menu_bar);
            mainHeader    = rootView.findViewById(R.id.layout_main_header);
        }
    }

    /**
     * Assigned in loadContent; the listeners and visibility change in onViewCreated read it.
     */
    private AllFilterViews filterViews;

    /**
     * currentindex travels as "typeId1" and is read back with a default of 0. baseParams may be
     * null, which leaves no filters selected until getRequestParams creates an empty map.
     */
    public static void launch(Context context, int currentindex,
                              HashMap<String, String> baseParams) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("baseParams", baseParams);
        bundle.putInt("typeId1",currentindex);
        CommonFragmentActivity.startWithBundle(context, FragmentFilterAll.class, bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_all_filter;
    }

    @Override
    public String getRequestUrl() {
        return "/api/v3/drama/list";
    }

    @Override
    public void onMenusUpdated(Map<String, FilterMenuItem> menuItems) {
        super.onMenusUpdated(menuItems);
        filterViews.filterMenuBar.updateSelectedTitle(menuItems);
    }

    @Override
    public List<CardItemData> parseCards(String responseBody) {
        List<CardItemData> cards = new ArrayList<>();
        DramaListResp data = JsonHelper.getInstance().fromJson(responseBody,
                DramaListResp.class);
        if (data != null && data.getData()!=null && data
                .getData().getDramas() != null) {

            for (int i = 0; i < data.getData().getDramas().size(); i++) {
                CardItemData cardItemData = new CardItemData(800,
                        data.getData().getDramas().get(i));
                cards.add(cardItemData);
            }
        }

        return cards;
    }

    @Override
    public void loadContent() {
        filterViews = new AllFilterViews(getRootView());
        filterViews.filterMenuBar.setOnMenuListener(this);
        // A missing extra makes selectedFilters null here, because the null check in setBaseParams
        // is bypassed by this direct assignment. The next call then stores the same reference
        // again.
        selectedFilters = (HashMap<String, String>) getActivity().getIntent().getSerializableExtra
                ("baseParams");
        this.setBaseParams(selectedFilters);
    }

    @Override
    public Map<String, String> getRequestParams() {
        // Parent params come first, and every selected filter then overwrites any key they share.
        Map<String, String> requestParams = super.getRequestParams();
        if (selectedFilters == null) {
            selectedFilters = new HashMap<String, String>();
        }

        // When the parent supplies params, the launch-time typeId and orderBy are dropped so the
        // parent's values win. This permanently removes them from the stored map.
        if (requestParams != null && !requestParams.isEmpty()) {
            selectedFilters.remove("typeId");
            selectedFilters.remove("orderBy");
        }

        // Guarantees a non-null map to merge into.
        if (requestParams == null) {
            requestParams = new HashMap<>();
        }

        Set<String> keys = selectedFilters.keySet();
        for (String key : keys) {
            requestParams.put(key, selectedFilters.get(key));
        }

        // The category the page was launched for (typeId1, 0 for all), as the category pages send it.
        requestParams.put("typeId1", "" + getActivity().getIntent().getIntExtra("typeId1", 0));

        // Both searchTag and searchActor write searchKeys. When both are set, the actor value is
        // written last and is the one sent.
        if (!TextUtils.isEmpty(selectedFilters.get("searchTag"))) {
            requestParams.put("searchKeys", selectedFilters.get("searchTag"));
        }

        if (!TextUtils.isEmpty(selectedFilters.get("searchActor"))) {
            requestParams.put("searchKeys", selectedFilters.get("searchActor"));
        }
        return requestParams;
    }

    /**
     * Ignores null, so an existing map is kept; FragmentFilter's version accepts null.
     */
    public void setBaseParams(HashMap<String, String> baseParams) {
        if (baseParams == null) {
            return;
        }
        this.selectedFilters = baseParams;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back){
            getActivity().finish();
        }
        if(v.getId() == R.id.iv_search) {
            ActivitySearch.startSearch(getContext());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        filterViews.backButton.setOnClickListener(this);
        filterViews.searchButton.setOnClickListener(this);

        // Defaults to category 0 when the intent carries no typeId1.
        int typeId1 = getActivity().getIntent().getIntExtra("typeId1",0);
        selectCategory(typeId1);
        // When the page is embedded in MainTabActivity rather than launched on its own, there is
        // nothing to go back to, so the back button is removed from the layout.
        if(getActivity() instanceof MainTabActivity) {
            filterViews.backButton.setVisibility(View.GONE);
        }
        // Top padding equals the status bar height and bottom padding the navigation bar height,
        // so the list clears both bars.
        view.setPadding(0, ScreenMetrics.getStatusBarHeight(AppContext.getContext()), 0,
                FunctionRepository.getNavigationBarHeight(getActivity()));
    }

}
