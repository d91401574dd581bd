/*
 * Builds the detail page of the current room: a header of room info, tags, episode list, extras
 * and a feed ad, above a three-column grid of recommended dramas. The grid request uses the
 * current room's video id from PlayCache, asks for 9 items per page and sends headers that force a
 * network fetch. Refresh and the footer are off. The header is inflated once and shared by
 * getHeaderView and updateCardVisibility.
 */
package com.galvivo.module.player;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.CardFactory;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.card.MovieExtraCardImpl;
import com.galvivo.card.MovieRoomInfoCardImpl;
import com.galvivo.card.MovieTagsCardImpl;
import com.galvivo.module.player.episode_pager.EpisodeListLayout;
import com.galvivo.request.utils.PageCacheSettings;
import com.galvivo.user.UserProvider;
import com.galvivo.views.DetailTopScrollTextView;
import com.galvivo.views.view_pager.PagerListLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ads.AdsManager;

import app.player.control.PlayCache;

import app.ui3.CardFactories;

public class MovieRoomDetailPager extends PagerListLayout {

    private View headerView;
    private HeaderHolder headerHolder;
    private CardItemData item;

    /**
     * Reads the id from item's data as text; item must be set before this is called.
     */
    private String getMovieId() {
        return String.valueOf(item.getData());
    }

    public MovieRoomDetailPager(Context context) {
        super(context);
    }

    public MovieRoomDetailPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MovieRoomDetailPager(Context context, AttributeSet attrs, int defAttr) {
        super(context, attrs, defAttr);
    }


    @Override
    public void initViews() {
        // Nested scrolling is turned off for the list, and the top tip view is linked to the same
        // recycler view.
        layoutHolder.recyclerView.setNestedScrollingEnabled(false);
        DetailTopScrollTextView scroller = findViewById(R.id.top_tip_view);
        scroller.setRecyclerView(layoutHolder.recyclerView);
    }

    @Override
    public void onLoadFinished() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.movie_detail_pager;
    }

    @Override
    public List<CardItemData> buildCardItems(String response) {
        List<CardItemData> cardItems = new ArrayList<>();
        return cardItems;
    }

    @Override
    public CardFactory getCardFactory() {
        return CardFactories.getFactory();
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(getContext(), 3);
    }

    public void updateCardVisibility() {
        // Requires the header to be inflated through getHeaderLayout first, and a current room and
        // user to be present. The room creator keeps all cards. Anyone else loses the source list,
        // its title and the episode card, and nothing here shows them again.
        boolean owner = PlayCache.getInstance().getCurrentRoom().getCreatorId() == UserProvider.getInstance().getUser().getUserId();
        if (owner) {
            return;
        }
        headerView.findViewById(R.id.movie_info_card).findViewById(R.id.source_recycler_view).setVisibility(View.GONE);
        headerView.findViewById(R.id.movie_info_card).findViewById(R.id.tv_source_title).setVisibility(View.GONE);
        headerView.findViewById(R.id.movie_episode_card).setVisibility(View.GONE);
    }

    public View getHeaderLayout() {
        // Inflated once. The HeaderHolder constructor also starts the feed ad load, so the ad is
        // requested once per inflation, and the context must be an Activity for its cast.
        if (null == headerView) {
            headerView = LayoutInflater.from(getContext()).inflate(R.layout.movie_room_detail_pager_header, null);
            headerHolder = new HeaderHolder(headerView);
        }
        return headerView;
    }

    @Override
    public Map<String, String> getHeaderParams() {
        return PageCacheSettings.getForceNetworkHeaders();
    }

    @Override
    public boolean isFooterEnabled() {
        return false;
    }

    @Override
    public View getHeaderView() {
        return getHeaderLayout();
    }

    @Override
    public boolean isHeaderEnabled() {
        return true;
    }

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }

    @Override
    public boolean isAutoLoadEnabled() {
        // the room's video is known only once the room info is bound
        return false;
    }

    @Override
    public Map<String, String> getRequestParams() {
        // A new map on each call; the video id is read at request time, so it reflects whatever
        // room PlayCache holds then.
        Map<String, String> params = new HashMap();
        params.put("id", String.valueOf(PlayCache.getInstance().currentRoom.getVideoId()));
        return params;
    }

    @Override
    public String getRequestUrl() {
        return "api/ex/v3/security/drama/recommend";
    }

    @Override
    public int getPageSize() {
        // With the three-column grid, a full page of 9 fills exactly 3 rows.
        return 9;
    }

    /**
     * Holds the header's views, looked up once from the inflated header layout.
     */
    class HeaderHolder {

        TextView titleView;
        MovieRoomInfoCardImpl infoCard;
        MovieTagsCardImpl tagsCard;
        EpisodeListLayout episodeList;
        MovieExtraCardImpl extraCard;
        ViewGroup adContent;

        HeaderHolder(View holder) {
            infoCard = holder.findViewById(R.id.movie_info_card);
            tagsCard = holder.findViewById(R.id.movie_tag_card);
            episodeList = holder.findViewById(R.id.movie_episode_card);
            extraCard = holder.findViewById(R.id.movie_extra_card);
            adContent = holder.findViewById(R.id.ad_feed_content);
            titleView = holder.findViewById(R.id.tv_title);
            AdsManager.getInstance().loadPlayPageFeedAd((Activity) getContext(), adContent);
        }

    }
}
