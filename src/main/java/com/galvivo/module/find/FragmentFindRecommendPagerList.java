/*
 * Shows a grid of drama cards from the drama list endpoint, narrowed by a vodIds parameter when
 * global config "config.find.recommend" holds a non-empty list. As in the random list, cards are
 * type 43 tagged with the pager's channel id, and the first load waits for the first visible hint.
 * On failure with show 0 or 1, the content is replaced by an error view whose retry shows loading
 * and reloads page 1. Pull-to-refresh is off, while load-more stays on.
 */
package com.galvivo.module.find;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.CardFactory;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.request.net.data.DramaListResp;
import com.galvivo.request.net.data.ListData;
import com.galvivo.views.fragment.PagerListFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui3.CardFactories;

import app.config.GlobalConfigManager;

import app.player2.LayoutConfig;

import app.format.JsonHelper;

public class FragmentFindRecommendPagerList extends PagerListFragment {

    private GridLayoutManager layoutManager;
    /**
     * Re-read on every getRequestParams call, so each request picks up the current config value.
     */
    private ListData recommendConfig;
    private int channelId;
    private boolean loaded = false;

    private int readChannelId() {
        pagerTag = getPagerTag();
        if(pagerTag == null)
            return 0;
        channelId = (int) pagerTag.obj;
        return channelId;
    }

    /**
     * The clicked view is ignored, and every retry restarts from page 1.
     */
    private void onRetry(View view) {
        views.statefulLayout.showLoading();
        helper.loadPage(1, true);
    }

    @Override
    public void onLoadFailed(int show, Throwable error) {
        // super is not called, so show values other than 0 or 1 produce no visible error state
        // here.
        if(show==0 || show==1) {
            views.statefulLayout.showError(view -> onRetry(view));
        }
    }

    @Override
    public List<CardItemData> parseCards(String data) {
        ArrayList<CardItemData>    cards         = new ArrayList<>();
        DramaListResp info = JsonHelper.getInstance().fromJson(data, DramaListResp.class);
        if(info!=null && info.getData()!=null && info.getData().getDramas()!=null){
            for(int i=0; i<info.getData().getDramas().size(); i++){
                CardItemData item = new CardItemData(43, info.getData().getDramas().get(i));
                // Every card from one response carries the same channel id, or 0 when there is no
                // pager tag.
                item.setExt(readChannelId());
                cards.add(item);
            }
        }
        return cards;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_find_pager;
    }

    @Override
    public String getRequestUrl() {
        return "/api/v3/drama/list";
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public void loadContent() {
        views.statefulLayout.setProgressFadeOutEnable(true);
    }

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }

    @Override
    public boolean isLoadingMore() {
        return true;
    }

    @Override
    public CardFactory getCardFactory() {
        return CardFactories.getInstance();
    }

    @Override
    public View getHeaderView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.adv_card_view_pos_14, null);
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        layoutManager = new GridLayoutManager(getContext(), LayoutConfig.getInstance().getSpanCount(1));
        return layoutManager;
    }

    @Override
    public Map<String, String> getRequestParams() {
        // Starts from the base parameters, or from a fresh map when the base returns null, so
        // vodIds always has a map to go into.
        Map<String, String> params = super.getRequestParams();
        if(params == null){
            params = new HashMap<String, String>();
        }

        // When the config is absent or its list is empty, vodIds is left out and the plain list is
        // requested. Otherwise the list string is passed through unchanged.
        recommendConfig = GlobalConfigManager.getInstance().getConfig("config.find.recommend", ListData.class, null);
        if(recommendConfig!=null && !TextUtils.isEmpty(recommendConfig.getList())){
            params.put("vodIds", recommendConfig.getList());
        }
        return params;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads page 1 only once, on the first visible hint where helper exists. A hint that
        // arrives before helper is set leaves loaded false so a later one can load.
        if(isVisibleToUser==true && helper!=null && loaded==false) {
            helper.loadPage(1, true);
            loaded = true;
        }
    }

}
