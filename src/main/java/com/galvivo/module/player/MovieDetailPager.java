/*
 * Shows the detail page's recommendation grid below a header built from movie info, tags,
 * episodes, extras and a feed ad. bindHeaderItem supplies the movie whose id is the string form of
 * the header item's data. It first tries a stored first-page response from PageTextCache and
 * otherwise requests page 1 with caching on, so parseResponse stores that page's text for later.
 * Both the JSON and protobuf paths turn each drama into a card of type 801, laid out in a
 * three-column grid.
 */
package com.galvivo.module.player;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.model.proto.ApiResultProto;
import com.ddantxjia.android.R;
import com.google.protobuf.InvalidProtocolBufferException;
import com.galvivo.adapter.core.CardFactory;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.card.MovieExtraCardImpl;
import com.galvivo.card.MovieInfoCardImpl;
import com.galvivo.card.MovieTagsCardImpl;
import com.galvivo.module.player.episode_pager.EpisodeListLayout;
import com.galvivo.request.net.data.ApiResponse;
import com.galvivo.request.net.data.DramaBean;
import com.galvivo.request.net.data.DramaListResp;
import com.galvivo.request.utils.PageTextCache;
import com.galvivo.request.utils.PageCacheSettings;
import com.galvivo.views.DetailTopScrollTextView;
import com.galvivo.views.view_pager.PagerListLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui3.CardFactories;

import ads.AdsManager;

import app.http.UrlUtils;

import app.player2.DramaMapperKt;

/**
 * 详情页推荐列表
 */
public class MovieDetailPager extends PagerListLayout {

    /**
     * Its data's string form is the movie id used in request parameters and cache keys, so it must
     * be bound before any load.
     */
    private CardItemData headerItem;
    private View headerLayout;
    private DetailHeaderHolder headerHolder;

    public MovieDetailPager(Context context) {
        super(context);
    }

    public MovieDetailPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MovieDetailPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onLayoutCreated() {
        // Nested scrolling is turned off, and the tip view is linked to the list's recycler view.
        viewHolder.recyclerView.setNestedScrollingEnabled(false);
        DetailTopScrollTextView tipView = findViewById(R.id.top_tip_view);
        tipView.setRecyclerView(viewHolder.recyclerView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.movie_detail_pager;
    }

    @Override
    public int getPageSize() {
        // Nine items fill three rows of the three-column grid.
        return 9;
    }

    @Override
    public void onLoadFinished() {
        // 不处理
    }

    @Override
    public List<CardItemData> parseResponse(String respString) {
        List<CardItemData> cards = new ArrayList<>();
        // Without a bound header, no cards are built, but a first-page response may still be
        // stored below.
        if (headerItem != null) {
            ApiResponse response = new ApiResponse(respString);
            // A failed response returns before the caching step, so it is never stored.
            if (!response.isSuccess()) {
                return cards;
            }

            DramaListResp.DramaPage dramaPage =
                    response.parseAsDecoded(DramaListResp.DramaPage.class, true);

            if (dramaPage == null || dramaPage.getDramas() == null) {
                return cards;
            }

            List<DramaBean> dramaList = dramaPage.getDramas();
            for (DramaBean dramaBean : dramaList) {
                CardItemData data = new CardItemData(801, dramaBean);
                cards.add(data);
            }
        }

        // Stores only page 1, only when caching is on and only if the text is non-empty.
        // bindHeaderItem turns caching off when it replays stored text, so a replay is not written
        // back.
        if (pagerHelper.isCacheEnabled() && pagerHelper.getCurrentPage() == 1 && !TextUtils.isEmpty(respString)) {
            PageTextCache.getInstance().putPage(getMovieId(), respString);
        }
        return cards;
    }

    public View getHeaderLayout() {
        // Inflated once; the holder is created at the same time, so the feed ad is requested only
        // once.
        if (headerLayout == null) {
            headerLayout = LayoutInflater.from(getContext()).inflate(
                    R.layout.movie_detail_pager_header, null);
            headerHolder = new DetailHeaderHolder(headerLayout);
        }

        return headerLayout;
    }

    public void bindHeaderItem(CardItemData data) {
        headerItem = data;
        // The adapter is notified before loading so the header shows the new item at once.
        pagerHelper.getAdapter().notifyDataSetChanged();

        String pageContent = PageTextCache.getInstance().getPage(getMovieId());
        if (!TextUtils.isEmpty(pageContent)) {
            // 存在缓存 - 直接使用缓存内容
            pagerHelper.setCacheEnabled(false);
            pagerHelper.loadResponse(pageContent, true);
        } else {
            // 无缓存 - 请求第一页
            pagerHelper.setCacheEnabled(true);
            pagerHelper.loadPage(1, true);
        }
    }

    private String getMovieId() {
        return String.valueOf(headerItem.getData());
    }

    @Override
    public String getRequestUrl() {
        return "/api/proto/v5/drama/recommend";
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public Map<String, String> getHeaderParams() {
        // Headers forcing a network fetch are sent, because stored pages are handled through
        // PageTextCache.
        return PageCacheSettings.getForceNetworkHeaders();
    }

    @Override
    public boolean isAutoLoadEnabled() {
        return false;
    }

    @Override
    public Map<String, String> getRequestParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", getMovieId());
        return params;
    }

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }


    @Override
    public View getHeaderView() {
        return getHeaderLayout();
    }

    /**
     * Casts the context to Activity to load the feed ad, so this view must be created with an
     * Activity context.
     */
    class DetailHeaderHolder {
        MovieInfoCardImpl infoCard;
        MovieTagsCardImpl tagsCard;
        EpisodeListLayout episodeCard;
        MovieExtraCardImpl extraCard;
        TextView titleView;
        ViewGroup adContainer;

        DetailHeaderHolder(View view) {
            this.infoCard = view.findViewById(R.id.movie_info_card);
            this.tagsCard = view.findViewById(R.id.movie_tag_card);
            this.episodeCard = view.findViewById(R.id.movie_episode_card);
            this.extraCard = view.findViewById(R.id.movie_extra_card);
            this.adContainer = view.findViewById(R.id.ad_feed_content);
            this.titleView = view.findViewById(R.id.tv_title);
            AdsManager.getInstance().loadPlayPageFeedAd((Activity) getContext(), adContainer);
        }
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(getContext(), 3);
    }

    @Override
    public CardFactory getCardFactory() {
        return CardFactories.getDefault();
    }

    @Override
    public List<CardItemData> parseProtoResponse(ApiResultProto.ApiResult result) throws InvalidProtocolBufferException {
        // On a success code, the data is mapped into the same type-801 cards as the JSON path;
        // this path does not store anything in PageTextCache. Other codes are handled by the base
        // class.
        if (UrlUtils.isSuccessCode((int) result.getCode())) {
            List<CardItemData> cards = new ArrayList<>();
            List<DramaBean> dramaList = DramaMapperKt.parseDramaList(result.getData());
            for (DramaBean dramaBean : dramaList) {
                CardItemData data = new CardItemData(801, dramaBean);
                cards.add(data);
            }

            return cards;
        } else {
            return super.parseProtoResponse(result);
        }
    }
}
