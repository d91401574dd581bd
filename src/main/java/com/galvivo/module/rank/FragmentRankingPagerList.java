/*
 * Displays one ranking as a refreshable grid of drama cards, fetched from the rank drama list
 * endpoint with this ranking's id. The id comes from the PagerTag set by the host fragment. JSON
 * and protobuf responses are both turned into card items through buildCards, each tagged with the
 * pager id. The first network page is written to a per-rank cache slot that getProtoUrl reads
 * back. Load failures with code 0 or 1 wire the state layout's action button to reload the first
 * page.
 */
package com.galvivo.module.rank;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.base.model.proto.ApiResultProto;
import com.ddantxjia.android.R;
import com.google.gson.reflect.TypeToken;
import com.google.protobuf.InvalidProtocolBufferException;
import com.galvivo.adapter.core.CardFactory;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.engineer.LogUtil;
import com.galvivo.request.net.data.ApiResponse;
import com.galvivo.request.net.data.DramaBean;
import com.galvivo.request.utils.PageCacheManager;
import com.galvivo.request.utils.SecurityManager;
import com.galvivo.views.StatefulLayout;
import com.galvivo.views.fragment.PagerListFragment;
import com.galvivo.views.fragment.PagerTag;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.ui3.CardFactories;

import app.format.JsonHelper;
import app.http.UrlUtils;
import app.player2.DramaMapperKt;
import app.player2.LayoutConfig;

public class FragmentRankingPagerList extends PagerListFragment implements View.OnClickListener {
    private RankingListViews listViews;

    private int pagerId;

    /**
     * Defaults to 1 until setPagerTag supplies the ranking id; it drives the request parameter and
     * both cache reads and writes.
     */
    private int rankId = 1;
    private GridLayoutManager layoutManager;

    /**
     * Every drama becomes a card with the same fixed type, and its ext holds the pager id so each
     * card knows which ranking it belongs to.
     */
    private List<CardItemData> buildCards(ArrayList<DramaBean> data) {
        List<CardItemData> list = new ArrayList<>();
        for (DramaBean e : data) {
            CardItemData obj = new CardItemData(43, e);
            obj.setExt(readPagerId());
            list.add(obj);
            Log.d("Ranking_TAG", " CardItemData = " + obj);
        }
        return list;
    }

    /**
     * Re-reads the tag on every call: no tag gives 0, otherwise the tag object must be an Integer,
     * as the host sets it to the ranking id.
     */
    private int readPagerId() {
        pagerTag = getPagerTag();
        if (pagerTag == null) {
            return 0;
        }
        pagerId = (int) pagerTag.obj;
        return pagerId;
    }

    private void onRetryClick(View view) {
        listViews.stateLayout.showProgress();
        // Shows progress and reloads page 1 through the inherited helper, as after a first-load
        // failure.
        helper.loadPage(1, true);
    }

    public static FragmentRankingPagerList newInstance() {
        return new FragmentRankingPagerList();
    }

    /**
     * Only a page-1 network load is cached, so later pages or cache-served loads do not overwrite
     * the stored first page.
     */
    private void cacheResponse(String s) {
            if (helper.isLoadingFromNet() && helper.getPageIndex() == 1)
                PageCacheManager.INSTANCE.saveRankTabPageData(rankId, s);
    }
    @Override
    public void onPageVisible() {
        super.onPageVisible();
        // The adapter is refreshed and its cards reset each time this page becomes visible,
        // provided the helper and its adapter exist.
        if (helper != null) {
            if (helper.adapter != null) {
                helper.adapter.notifyDataChanged();
                helper.adapter.resetCard();
            }
        }
    }

    @Override
    public void setPagerTag(PagerTag pagerTag) {
        super.setPagerTag(pagerTag);
        // Also throws if the tag object is not an Integer; this keeps rankId equal to the ranking
        // the host built this page for.
        rankId = (int) pagerTag.obj;
    }

    @Nullable
    @Override
    public List<CardItemData> parseProtoCards(@NonNull ApiResultProto.ApiResult apiResult) throws InvalidProtocolBufferException {
        // A non-success code yields null rather than an empty list, leaving that case to the base
        // class.
        if (!UrlUtils.isSuccessCode((int) apiResult.getCode())) {
            return null;
        }
        List<DramaBean> from = DramaMapperKt.parseDramaList(apiResult.getData());
        return buildCards((ArrayList<DramaBean>) from);
    }

    @Override
    public String getProtoUrl() {
        // Returns the stored first-page data for this ranking, the same slot cacheResponse writes.
        return PageCacheManager.INSTANCE.getRankTabPageData(rankId);
    }
    @Override
    public void onLoadFailed(int code, Throwable e) {
        // Only these two codes attach the retry listener; others leave the state layout's action
        // unset.
        if (code == 0 || code == 1) {
            listViews.stateLayout.setOnActionClickListener(this::onRetryClick);
        }
    }

    @Override
    public void loadData() {
        super.loadData();
        Log.d("Ranking_TAG", "initView");

    }

    @Override
    public List<CardItemData> parseCards(String response) {
        try {
            ApiResponse apiResponse = new ApiResponse(response);
            // An unsuccessful response is logged and the security error tip for its code is shown,
            // and null is returned.
            if (!apiResponse.isSuccess()) {
                LogUtil.logWithTag("SecurityError", "Ranking=showSecurityErrorTip=" + JsonHelper.getInstance().toJson(apiResponse));
                SecurityManager.INSTANCE.showSecurityErrorTip(apiResponse.getCode());
                return null;
            }
            Type type = new TypeToken<ArrayList<DramaBean>>() {
            }.getType();
            // Parses the data in decoded form; only a non-null list is cached and turned into
            // cards.
            ArrayList<DramaBean> data = apiResponse.parseAsTypeDecoded(type, true);
            if (data != null) {
                cacheResponse(response);
                return buildCards((ArrayList<DramaBean>) data);
            }
        } catch (Throwable e) {
            Log.d("Ranking_TAG", " parse data e = " + e.toString());
        }
        // Null data or any exception while parsing ends here, giving an empty list rather than
        // null.
        return new ArrayList<CardItemData>();
    }

    @Override
    public void loadContent() {
        Log.d("Ranking_TAG", "initFragment");
        listViews = new RankingListViews(getRootView());
        listViews.stateLayout.setProgressFadeOutEnable(true);
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public CardFactory getCardFactory() {
        return CardFactories.getFactory();
    }

    @Override
    public Map<String, String> getHeaderParams() {
        return getNetworkHeaders();
    }

    @Override
    public boolean isLoadingMore() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_rank_pager_list;
    }

    @Override
    public View getHeaderView() {
        return getContext() == null ? null : LayoutInflater.from(getContext()).inflate(R.layout.layout_rank_page_header_view, null);
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        if (getContext() != null) {
            // Span count comes from LayoutConfig; without a context the previously created
            // manager, possibly null, is returned.
            layoutManager = new GridLayoutManager(getContext(), LayoutConfig.getInstance().getSpanCount(1));
        }
        return layoutManager;
    }

    @Override
    public boolean isRefreshEnabled() {
        return true;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = super.getRequestParams();
        // Adds the ranking id to the base parameters, so each page requests only its own ranking.
        params.put("id", String.valueOf(rankId));
        return params;
    }

    @Override
    public String getRequestUrl() {
        return "/api/proto/v5/rank/dramaList";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    static class RankingListViews {
        RecyclerView recyclerView;
        SwipeRefreshLayout refreshLayout;

        StatefulLayout stateLayout;

        RankingListViews(View rootView) {
            recyclerView = rootView.findViewById(R.id.recycler_view);
            refreshLayout = rootView.findViewById(R.id.layout_refresh);
            stateLayout = rootView.findViewById(R.id.layout_state);
        }
    }

}
