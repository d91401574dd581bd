/*
 * One result tab of the search screen: a grid of dramas, loaded by the inherited helper, that
 * match the current keyword and, except on the all-types tab tagged -1, the tab's type id. The
 * host drives it through applySearch, which sets the keyword and reloads page 1, or startSearch,
 * which loads without a keyword. Until one of these gives it something to load, getRequestUrl
 * returns null. Results arrive as proto or as JSON and become type 9 cards stamped with the
 * keyword. Paging follows the outer NestedScrollView, and a feed ad is retried every second while
 * it stays under 10 px tall.
 */
package com.galvivo.module.search;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.model.proto.ApiResultProto;
import com.ddantxjia.android.R;
import com.google.gson.Gson;
import com.google.protobuf.InvalidProtocolBufferException;
import com.galvivo.adapter.core.CardFactory;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.engineer.LogUtil;
import com.galvivo.request.net.data.ApiResponse;
import com.galvivo.request.net.data.DramaBean;
import com.galvivo.request.net.data.DramaListResp;
import com.galvivo.request.utils.SecurityManager;
import com.galvivo.views.StatefulLayout;
import com.galvivo.views.fragment.PagerListFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import app.ui3.CardFactories;

import ads.AdsManager;

import app.http.UrlUtils;

import app.data.SearchSwitchEvent;

import app.player2.DramaMapperKt;
import app.player2.LayoutConfig;

import app.thread.MainHandler;

import app.format.GsonFactory;
import app.format.JsonHelper;

import org.greenrobot.eventbus.EventBus;

public class FragmentSearchPager extends PagerListFragment {

    private NestedScrollView scrollView;
    private ViewGroup adLayout;
    private SearchEmptyLayout emptyLayout;
    private StatefulLayout stateLayout;
    /**
     * An empty keyword means no searchKeys param is sent, and getRequestUrl then also needs
     * searchRequested to be set.
     */
    private String keyword = "";
    private Timer adTimer;
    /**
     * The same instance is posted in loadContent and removed in onDestroyView, so the pending
     * check can be cancelled.
     */
    private final Runnable adCheckRunnable = this::scheduleAdCheck;
    private Gson gson;
    /**
     * Set by startSearch and never cleared, so from then on getRequestUrl returns the search URL
     * even with an empty keyword.
     */
    private boolean searchRequested;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_pager;
    }

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }

    @Override
    public boolean isAutoLoad() {
        return true;
    }

    /**
     * Stamps each drama with the current keyword and wraps it as a type 9 card; a null list gives
     * an empty result.
     */
    private List<CardItemData> toItems(ArrayList<DramaBean> list) {
        List<CardItemData> items = new ArrayList<>();
        if (list == null) return items;
        for (DramaBean b : list) {
            b.setKeyword(keyword);
            items.add(new CardItemData(9, b));
        }
        return items;
    }

    @Nullable
    @Override
    public List<CardItemData> parseProtoCards(@NonNull ApiResultProto.ApiResult result) throws InvalidProtocolBufferException {
        // A non-success code yields null rather than an empty list.
        if (UrlUtils.isSuccessCode((int) result.getCode()))
            return toItems(DramaMapperKt.parseDramaList(result.getData()));
        return null;
    }

    @Override
    public void onLoadFailed(int from, Throwable e) {
        // The error view with retry appears only for load sources 0 and 1; other failures leave
        // the view as it is.
        if (from == 0 || from == 1)
            views.statefulLayout.showError(view -> retryLoad(view));
    }

    /* 尝试重新加载 */
    private void retryLoad(View view) {
        views.statefulLayout.showProgress();
        helper.loadPage(1, true);
    }

    /**
     * Both entry points can be called before loadContent or before helper exists; the null checks
     * then skip the view update and the load.
     */
    public void startSearch() {
        searchRequested = true;
        if (stateLayout != null)
            stateLayout.showProgress();
        if (helper != null)
            helper.loadPage(1, true);
    }

    public void applySearch(String name) {
        if (stateLayout != null)
            stateLayout.showProgress();
        // The keyword is stored before loading, so getRequestParams and toItems use the new value
        // for page 1.
        this.keyword = name;
        if (emptyLayout != null)
            emptyLayout.setKeyword(name);
        if (helper != null)
            helper.loadPage(1, true);
    }

    @Override
    public void loadContent() {
        gson = GsonFactory.getGson();
        emptyLayout = getRootView().findViewById(R.id.search_empty_layout);
        stateLayout = getRootView().findViewById(R.id.layout_state);
        adLayout = getRootView().findViewById(R.id.search_result_ad_layout);
        scrollView = getRootView().findViewById(R.id.nestedScrollView);
        // Scrolling is handed to the outer NestedScrollView, so onScrollChanged must request the next
        // pages.
        views.recyclerView.setNestedScrollingEnabled(false);
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) ->
                onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY));

        // The ad is requested only when a search-result feed id is configured, and the first size
        // check runs one second later.
        if (!TextUtils.isEmpty(AdsManager.getInstance().getAdConfig().getInfoFlow().searchResultPageFeedId)) {
            AdsManager.getInstance().loadSearchResultFeedAd(requireActivity(), adLayout);
            adLayout.postDelayed(adCheckRunnable, 1000);
        }
    }

    private void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // This matches only the exact bottom: for example, content 3000 px tall in a 1200 px
        // viewport triggers only at scrollY 1800. The next page loads only while
        // helper.isLoadingMore() returns true.
        if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
            if (helper != null && helper.isLoadingMore())
                helper.loadPage(helper.getCurrentPage() + 1, false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops both the delayed check and the repeating timer, so neither touches adLayout after
        // the view is gone.
        if (adLayout != null) {
            adLayout.removeCallbacks(adCheckRunnable);
        }
        if (adTimer != null) {
            adTimer.cancel();
            adTimer = null;
        }
    }

    /* 广告位高度不足时每秒重试加载，直到显示出来 */
    private void scheduleAdCheck() {
        // Below 10 px the ad counts as not shown; the adTimer null check keeps at most one timer
        // running.
        if (adLayout.getHeight() < 10 && adTimer == null) {
            adTimer = new Timer();
            adTimer.schedule(new TimerTask() {
                private void checkAdVisible() {
                    if (adLayout.getHeight() < 10) {
                        // isAdded guards requireActivity, which throws once the fragment is
                        // detached.
                        if (isAdded())
                            AdsManager.getInstance().loadSearchResultFeedAd(requireActivity(), adLayout);
                    } else {
                        if (adTimer != null) {
                            adTimer.cancel();
                            adTimer = null;
                        }
                    }
                }

                @Override
                public void run() {
                    // Timer ticks run on the timer's own thread, so the check moves to the main
                    // thread before it reads or loads into the view.
                    MainHandler.getInstance().runOrPost(this::checkAdVisible);
                }
            }, 1000, 1000);
        }
    }

    @Override
    public Map<String, String> getHeaderParams() {
        return getNetworkHeaders();
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<>();
        // The tag object is -1 for the all-types tab, so that tab gets no typeId1 filter; other
        // tabs send their type id.
        if (((Integer) pagerTag.obj) != -1)
            params.put("typeId1", "" + pagerTag.obj);
        if (!TextUtils.isEmpty(keyword))
            params.put("searchKeys", keyword);
        return params;
    }

    @Override
    public String getRequestUrl() {
        if (searchRequested) return "/api/proto/v5/drama/search";
        return (pagerTag == null || TextUtils.isEmpty(keyword))
                ? null : "/api/proto/v5/drama/search";
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(getContext(), LayoutConfig.getInstance().getGridSpanCount());
    }

    @Override
    public List<CardItemData> parseCards(String content) {
        List<CardItemData> items = new ArrayList<>();
        ApiResponse apiResponse = new ApiResponse(content);
        // On failure the security tip is shown and an empty list is returned, unlike
        // parseProtoCards, which returns null.
        if (!apiResponse.isSuccess()) {
            LogUtil.logWithTag("SecurityError", "Search=showSecurityErrorTip=" + JsonHelper.getInstance().toJson(apiResponse));
            SecurityManager.INSTANCE.showSecurityErrorTip(apiResponse.getCode());
            return items;
        }
        DramaListResp.DramaPage page = apiResponse.parseAsDecoded(DramaListResp.DramaPage.class, true);
        if (page != null && page.getDramas() != null) {
            for (DramaBean b : page.getDramas()) {
                b.setKeyword(keyword);
                items.add(new CardItemData(9, b));
            }
        }
        return items;
    }

    @Override
    public CardFactory getCardFactory() {
        return CardFactories.createFactory();
    }

    @Override
    public void onLoadFinished() {
        super.onLoadFinished();
        // An empty 精选 tab posts SearchSwitchEvent, which makes FragmentSearchHost switch to its
        // web-search tab.
        if (helper.getItems().isEmpty() && pagerTag.name.equals("精选")) {
            SearchSwitchEvent dramaItem = new SearchSwitchEvent();
            EventBus.getDefault().post(dramaItem);
        }
    }
}
