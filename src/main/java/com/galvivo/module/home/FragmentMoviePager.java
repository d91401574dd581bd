/*
 * Deprecated pager page that lists dramas from /api/v3/drama/list, built on FragmentMoviesFilter.
 * Category pages add typeId1 to the request, the headers gain DramaUtils cache headers, and
 * parseCards wraps each returned drama in CardItemData with 800. loadContent only prepares the
 * Gson instance, so it must run before parseCards. onViewCreated captures the refresh layout's
 * SearchScrollingBehavior and selects the page's typeId category; refreshList, which the home host
 * calls when the selected tab is clicked again, scrolls to the top and expands that behavior.
 */
package com.galvivo.module.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.ddantxjia.android.R;
import com.google.gson.Gson;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.module.FragmentMoviesFilter;
import com.galvivo.request.net.data.DramaListResp;
import com.galvivo.request.utils.DramaUtils;
import com.galvivo.views.SearchScrollingBehavior;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.format.GsonFactory;

@Deprecated
public class FragmentMoviePager extends FragmentMoviesFilter {
    private CoordinatorLayout coordinatorLayout;
    private SearchScrollingBehavior scrollBehavior;

    /**
     * Last map returned by getRequestParams, rebuilt from the parent on every call.
     */
    private Map<String, String> pagerRequestParams;
    private Gson gson;

    @Override
    public String getRequestUrl() {
        return "/api/v3/drama/list";
    }

    /**
     * Returns an empty list when the response, its data or its drama list is null.
     */
    @Override
    public List<CardItemData> parseCards(String strResponse) {
        List<CardItemData>list=new ArrayList<>();

        DramaListResp resp = gson.fromJson(strResponse, DramaListResp.class);
        if(resp!=null&&resp.getData()!=null&&resp.getData().getDramas()!=null){
            for (int i = 0; i < resp.getData().getDramas().size(); i++) {
                list.add(new CardItemData(800, resp.getData().getDramas().get(i)));
            }
        }
        return list;
    }

    @Override
    public void loadContent() {
        gson= GsonFactory.getGson();
    }

    @Override
    public Map<String, String> getHeaderParams() {
        Map<String, String> params = super.getHeaderParams();
        if (params == null) {
            params = new HashMap<>();
        }

        params.putAll(DramaUtils.getCacheHeaders());
        return params;
    }

    @Override
    public View getHeaderView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_movies_pager_header, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_movies_list;
    }

    /**
     * Adds typeId1 only for category pages, and returns the parent's params unchanged when there
     * is no tag. The tag's obj must be HomePageData.
     */
    @Override
    public Map<String, String> getRequestParams() {
        this.pagerRequestParams = super.getRequestParams();
        if (this.pagerRequestParams == null) {
            this.pagerRequestParams = new HashMap<>();
        }
        if (pagerTag == null) {
            return this.pagerRequestParams;
        }

        HomePageData data = (HomePageData) pagerTag.obj;
        if (data.pageType == HomePageData.PAGE_TYPE_CATEGORY) {
            this.pagerRequestParams.put("typeId1", data.typeId + "");
        }
        return this.pagerRequestParams;
    }

    /**
     * Needs onViewCreated to have run with a non-null pagerTag, since scrollBehavior is set only
     * there.
     */
    public void refreshList() {
        views.recyclerView.scrollToPosition(0);
        scrollBehavior.expand();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Empties the inherited request params map when it exists.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestParams != null) {
            requestParams.clear();
        }

    }

    /**
     * Without a pagerTag the page skips the behavior lookup and the category selection. The
     * refresh layout's params must be CoordinatorLayout params carrying a SearchScrollingBehavior.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (pagerTag == null) {
            return;
        }

        coordinatorLayout = view.findViewById(R.id.coordinator_layout);

        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) views.refreshLayout.getLayoutParams();
        scrollBehavior = (SearchScrollingBehavior) params.getBehavior();

        selectCategory(((HomePageData) pagerTag.obj).typeId);

        if (requestParams != null) {
            requestParams.clear();
        }


    }
}
