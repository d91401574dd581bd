/*
 * Shows a grid of drama cards from a randomized list endpoint, with a refresh icon that reloads
 * the first page and spins while the load runs. The base pager fragment drives requests through
 * helper. parseCards turns each JSON response into type 43 cards, each tagged with the pager's
 * channel id. onLoadFinished and onLoadFailed both stop the spin started in onClick. The first
 * load runs only the first time the page becomes visible, guarded by loaded.
 */
package com.galvivo.module.find;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.CardFactory;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.request.net.data.DramaListResp;
import com.galvivo.views.fragment.PagerListFragment;

import java.util.ArrayList;
import java.util.List;

import app.animation.AnimationUtils;

import app.ui3.CardFactories;

import app.player2.LayoutConfig;

import app.format.JsonHelper;

public class FragmentFindRandomPagerList extends PagerListFragment implements View.OnClickListener {

    private GridLayoutManager layoutManager;
    private int channelId;
    private boolean loaded = false;
    private ImageView refreshView;

    /**
     * Takes the channel id from the pager tag's obj, whose cast requires a boxed Integer. With no
     * tag it returns 0 and leaves channelId as it was.
     */
    private int readChannelId() {
        pagerTag = getPagerTag();
        if(pagerTag == null)
            return 0;
        channelId = (int) pagerTag.obj;
        return channelId;
    }

    @Override
    public void onLoadFailed(int show, Throwable error) {
        super.onLoadFailed(show, error);
        // Keeps the base failure behaviour, then stops the icon spin so a failed reload does not
        // leave it animating.
        AnimationUtils.stopAnimation(refreshView);
    }

    @Override
    public List<CardItemData> parseCards(String data) {
        ArrayList<CardItemData>    cards         = new ArrayList<>();
        DramaListResp info = JsonHelper.getInstance().fromJson(data, DramaListResp.class);
        // A null response, data or dramas list at any level yields an empty card list instead of
        // an exception.
        if(info!=null && info.getData()!=null && info.getData().getDramas()!=null){
            for(int i=0; i<info.getData().getDramas().size(); i++){
                CardItemData item = new CardItemData(43, info.getData().getDramas().get(i));
                // The tag is re-read for every card, but each card in one response gets the same
                // value, for example 0 when there is no tag.
                item.setExt(readChannelId());
                cards.add(item);
            }
        }
        return cards;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_random_pager;
    }

    @Override
    public String getRequestUrl() {
        return "/api/v3/drama/list?randomEnable=true";
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public void loadContent() {
        // refreshView is assigned here, and the stop calls in both load callbacks use this same
        // view.
        refreshView = getRootView().findViewById(R.id.iv_refresh);
        refreshView.setOnClickListener(this);
        views.statefulLayout.setProgressFadeOutEnable(true);
    }

    @Override
    public boolean isRefreshEnabled() {
        return true;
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
        return LayoutInflater.from(getContext()).inflate(R.layout.adv_card_view_pos_15, null);
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        layoutManager = new GridLayoutManager(getContext(), LayoutConfig.getInstance().getSpanCount(1));
        return layoutManager;
    }

    @Override
    public void onClick(View v) {
        // A tap shows the loading state, starts the icon animation (300L, flag true) and reloads
        // page 1. The animation runs until onLoadFinished or onLoadFailed stops it.
        if(v.getId() == R.id.iv_refresh){
            views.statefulLayout.showLoading();
            AnimationUtils.startAnimation(refreshView, 300L, true);
            helper.loadPage(1, true);
        }
    }

    @Override
    public void onLoadFinished() {
        super.onLoadFinished();
        AnimationUtils.stopAnimation(refreshView);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The page loads on the first visible hint that finds helper ready. If helper is still
        // null, loaded stays false so a later visible hint loads instead. After one load, further
        // hints do nothing.
        if(isVisibleToUser==true && helper!=null && loaded==false) {
            helper.loadPage(1, true);
            loaded = true;
        }
    }

}
