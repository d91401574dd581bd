/*
 * Shows one tab's two-column grid of chat rooms, loaded page by page from a ranking endpoint. The
 * categoryId taken from the pager tag sets the cache key and the id request parameter. It also
 * decides whether a logged-out user sees anything, since category 1 then yields no cards. Each
 * response is Base64 text of a ChatRoomPage protobuf, turned into type-65 cards tagged with the
 * tab index. Page 1 is reloaded on resume, on pull-to-refresh and from the retry action set after
 * a failed load.
 */
package com.galvivo.module.room.center;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.base.model.proto.ChatRoomProto;
import com.ddantxjia.android.R;
import com.galvivo.adapter.core.CardFactory;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.request.utils.PageCacheManager;
import com.galvivo.request.utils.PageCacheSettings;
import com.galvivo.user.UserProvider;
import com.galvivo.views.GridSpacingRoomDecoration;
import com.galvivo.views.StatefulLayout;
import com.galvivo.views.fragment.PagerListFragment;
import com.galvivo.views.fragment.PagerTag;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import app.ui3.CardFactories;

import app.player2.AppContext;

import app.device2.DensityUtils;

public class FragmentRoomPagerList extends PagerListFragment implements View.OnClickListener {
    private int pageIndex;
    private ListHolder holder;
    /**
     * Defaults to 1 until setPagerTag overrides it. Category 1 is the one that returns no cards
     * while no user is logged in.
     */
    private int categoryId = 1;

    /**
     * Re-reads the tag on every call. A null tag returns 0 without changing pageIndex, and obj
     * must be an Integer or the cast throws.
     */
    private int readTagIndex() {
        pagerTag = getPagerTag();
        if (pagerTag == null) {
            return 0;
        } else {
            pageIndex = (int) pagerTag.obj;
            return pageIndex;
        }

    }

    /**
     * The view argument is ignored. The method shows progress, then reloads page 1 with the same
     * flag that onRefresh and onResume pass.
     */
    private void retryLoad(View view) {
        holder.stateLayout.showProgress();
        helper.loadPage(1, true);
    }

    public static FragmentRoomPagerList newInstance() {
        return new FragmentRoomPagerList();
    }

    @Override
    public void setPagerTag(PagerTag tag) {
        super.setPagerTag(tag);
        // The tag must be non-null and its obj an Integer, otherwise this throws.
        this.categoryId = (int) tag.obj;
    }


    private GridLayoutManager layoutManager;

    @Override
    public String getProtoUrl() {
        // Keyed per category, so the two tabs do not share cached page data.
        return PageCacheManager.INSTANCE.getRankTabPageData(categoryId);
    }


    @Override
    public void onLoadFailed(int cacheType, Throwable e) {
        // Only cache types 0 and 1 attach the retry action. Any other type leaves the state
        // layout's listener as it was.
        if (cacheType == 0 || cacheType == 1) {
            holder.stateLayout.setOnActionClickListener(this::retryLoad);
        }

    }

    @Override
    public void loadData() {
        super.loadData();
        Log.d("Ranking_TAG", "initView");
    }

    @Override
    public List<CardItemData> parseCards(String json) {
        List<CardItemData> items = new ArrayList<>();
        // Category 1 with no logged-in user returns an empty list before any parsing.
        if (categoryId == 1 && UserProvider.getInstance().getUserInfo() == null) {
            return items;
        }

        try {
            // An invalid Base64 string or bad protobuf bytes throw here and are caught below.
            ChatRoomProto.ChatRoomPage page = ChatRoomProto.ChatRoomPage.parseFrom(Base64.getDecoder().decode(json));
            if (page == null) {
                return items;
            }
            List<ChatRoomProto.ChatRoomVO> list = page.getChatRoomList();
            for (ChatRoomProto.ChatRoomVO vo : list) {
                CardItemData item = new CardItemData(65, vo);
                item.setExt(readTagIndex());
                items.add(item);
                Log.d("Ranking_TAG", " CardItemData = " + item);
            }
        } catch (Throwable e) {
            Log.d("Ranking_TAG", " parse data e = " + e.toString());
        }

        return items;
    }


    @Override
    public void loadContent() {
        Log.d("Ranking_TAG", "initFragment");
        // retryLoad and onLoadFailed both use holder, so they depend on this method having run
        // first.
        this.holder = new ListHolder(getRootView());
        // Adds 16 dp spacing between grid cells.
        holder.recyclerView.addItemDecoration(new GridSpacingRoomDecoration(DensityUtils.dpToPx(AppContext.getContext(), 16), false));
        holder.stateLayout.setProgressFadeOutEnable(true);
    }

    @Override
    public CardFactory getCardFactory() {
        return CardFactories.getInstance();
    }

    @Override
    public Map<String, String> getHeaderParams() {
        return PageCacheSettings.getForceNetworkHeaders();
    }


    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // Creates a fresh two-column manager on each call and keeps the latest one in
        // layoutManager.
        layoutManager = new GridLayoutManager(getContext(), 2);
        return layoutManager;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = super.getRequestParams();
        params.put("id", String.valueOf(categoryId));
        // Requires getUser() to return a user, since its id is read without a check.
        params.put("userId", String.valueOf(UserProvider.getInstance().getUser().getUserId()));
        return params;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        helper.loadPage(1, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads page 1, in addition to the reload from onRefresh.
        helper.loadPage(1, true);
    }

    @Override
    public boolean isLoadingMore() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_room_pager_list;
    }

    @Override
    public boolean isRefreshEnabled() {
        return true;
    }

    public boolean isLazyLoad() {
        return true;
    }

    @Override
    public int getPageSize() {
        // Each page request asks for 10 rooms.
        return 10;
    }


    @Override
    public String getRequestUrl() {
        return "api/ex/v3/security/rank/dramaList";
    }

    @Override
    public void onClick(View v) {
    }

    static class ListHolder {
        StatefulLayout stateLayout;
        RecyclerView recyclerView;
        SwipeRefreshLayout refreshLayout;

        ListHolder(View view) {
            recyclerView = view.findViewById(R.id.recycler_view);
            refreshLayout = view.findViewById(R.id.layout_refresh);
            stateLayout = view.findViewById(R.id.layout_state);
        }
    }

}
