/*
 * Shows a grid of dramas for one category tab, built on the filter list behaviour of
 * FragmentMoviesFilter. createViews builds a CategoryHeader whose filter bar serves as the list
 * header. A scroll listener fades in a floating filter label once the list has scrolled past that
 * bar's height, and tapping the label scrolls back to the top. Responses arrive either as JSON
 * through parseCards or as protobuf through parseProtoCards, and both wrap each drama into a card
 * item tagged with the tab's category. The first unfiltered JSON page is stored in
 * PageCacheManager under the category type id, and getProtoUrl reads that store back by the tab's
 * typeId.
 */
package com.galvivo.module;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.model.proto.ApiResultProto;
import com.ddantxjia.android.R;
import com.google.protobuf.InvalidProtocolBufferException;
import com.galvivo.engineer.LogUtil;
import com.galvivo.module.home.HomePageData;
import com.galvivo.module.search.ActivitySearch;
import com.galvivo.request.net.data.ApiResponse;
import com.galvivo.request.net.data.ConfigCateList;
import com.galvivo.request.net.data.DramaBean;
import com.galvivo.request.net.data.DramaListResp;
import com.galvivo.request.utils.PageCacheManager;
import com.galvivo.request.utils.SecurityManager;
import com.galvivo.views.filter.FilterMenuBarViewN;
import com.galvivo.views.filter.FilterMenuItem;
import com.galvivo.views.fragment.PagerTag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.http.UrlUtils;

import app.player2.DramaMapperKt;
import app.player2.LayoutConfig;
import app.player2.AppContext;

import app.format.JsonHelper;

import skin.SkinManager;

public class FragmentMoviesCategory extends FragmentMoviesFilter implements View.OnClickListener {
    /**
     * Resolved lazily from pagerTag by getCateBean and kept once non-null.
     */
    private ConfigCateList.CateBean cateBean;
    private CategoryHeader header;
    /**
     * Recomputed by every getRequestParams call. True when the inherited params were non-empty,
     * and it then blocks cachePage.
     */
    private boolean hasExtraParams;
    private ValueAnimator fadeAnimator;
    /**
     * The state the floating label is heading to. toggleHeaderFade returns early when asked for
     * the state it already holds.
     */
    private boolean headerVisible;
    /**
     * Kept so a repeated createViews removes the previous listener before adding a new one, rather
     * than stacking two.
     */
    private DividerScrollListener scrollListener;
    /**
     * Raised by a tap on the floating label and consumed when the scroll next goes idle.
     */
    private boolean shouldScrollToTop;

    /**
     * Uses a local category read straight from pagerTag's HomePageData data field, not the cached
     * field. Each drama becomes a CardItemData with the fixed value 800 and that category, which
     * is null when the tag holds no HomePageData. An empty input list gives an empty result.
     */
    private List<com.galvivo.adapter.core.CardItemData> toAdapterItems(List<DramaBean> dataList) {
        ConfigCateList.CateBean cateBean = null;
        if (pagerTag != null && pagerTag.obj instanceof HomePageData) {
            cateBean = (ConfigCateList.CateBean) ((HomePageData) pagerTag.obj).data;
        }
        ArrayList<com.galvivo.adapter.core.CardItemData> cardItemDataList = new ArrayList<>();
        for (DramaBean dramaBean : dataList) {
            cardItemDataList.add(new com.galvivo.adapter.core.CardItemData(800, dramaBean, cateBean));
        }
        return cardItemDataList;
    }

    // Only the first, unfiltered page is cached.
    private void cachePage(String data) {
        // All four conditions must hold: a refresh, page 1, a known category, and no extra request
        // params. The raw response string is stored under the category's type id.
        if (helper.isRefresh() && helper.getPage() == 1 && getCateBean() != null && !hasExtraParams) {
            PageCacheManager.INSTANCE.saveHomeTabPageData(getCateBean().getTypeId(), data);
        }
    }

    private void scrollToTop(View view) {
        // The flag lets the scroll listener reset its running total and hide the divider once this
        // smooth scroll settles.
        header.recyclerView.smoothScrollToPosition(0);
        shouldScrollToTop = true;
    }

    private static void updateAlpha(TextView textView, ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        textView.setAlpha(value);
    }

    private void toggleHeaderFade(boolean visible) {
        TextView textView = header.tvSelectFilterType;
        // Colours are reapplied on every call, even when the visibility does not change.
        refreshHeaderColors();
        if (headerVisible == visible) {
            return;
        }
        // Cancels a fade still in progress so two animators do not drive the same alpha.
        if (fadeAnimator != null && fadeAnimator.isRunning()) {
            fadeAnimator.cancel();
        }
        headerVisible = visible;
        // Animates alpha from 0 to 1 when showing and from 1 to 0 when hiding, over 300 ms. The
        // label becomes VISIBLE at start when showing and GONE at end when hiding.
        fadeAnimator = ValueAnimator.ofFloat(visible ? 0f : 1f, visible ? 1f : 0f);
        fadeAnimator.addUpdateListener(animation -> updateAlpha(textView, animation));
        fadeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!visible) {
                    textView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationPause(Animator animation) {
                super.onAnimationPause(animation);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
            }

            @Override
            public void onAnimationResume(Animator animation) {
                super.onAnimationResume(animation);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (visible) {
                    textView.setAlpha(0);
                    textView.setVisibility(View.VISIBLE);
                }
            }
        });
        fadeAnimator.setDuration(300);
        fadeAnimator.start();
    }

    @Override
    protected MoviesViews createViews() {
        header = new CategoryHeader(getRootView());
        header.filterMenuBar.setOnMenuListener(this);
        header.tvSelectFilterType.setOnClickListener(this::scrollToTop);

        if (scrollListener != null) {
            header.recyclerView.removeOnScrollListener(scrollListener);
        }
        header.recyclerView.addOnScrollListener(scrollListener = new DividerScrollListener(header.lineView) {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // After a tap-to-top scroll settles, the accumulated scroll is zeroed and the
                // divider is hidden.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && shouldScrollToTop) {
                    shouldScrollToTop = false;
                    setTotalScrolled(0);
                    getDivider().setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With no filter data there is nothing to summarise, so the label is hidden
                // outright and no fade runs.
                if (!header.filterMenuBar.hasFilterData()) {
                    header.tvSelectFilterType.setVisibility(View.GONE);
                    return;
                }
                // The ratio is scrolled distance over the filter bar height. For example, a 120 px
                // bar scrolled 180 px gives 1.5 and shows the label, while 60 px gives 0.5 and
                // hides it.
                float value = getTotalScrolled() / (header.filterMenuBar.getHeight() * 1.0f);
                toggleHeaderFade(value >= 1.0f);
            }
        });
        return header;
    }

    @Override
    public Map<String, String> getHeaderParams() {
        return getNetworkHeaders();
    }

    @Override
    public void onMenusUpdated(Map<String, FilterMenuItem> data) {
        super.onMenusUpdated(data);
        // The floating label's text follows the current filter selection.
        header.filterMenuBar.setFloatTitle(data);
    }

    @Override
    @Nullable
    public List<com.galvivo.adapter.core.CardItemData> parseProtoCards(@NonNull ApiResultProto.ApiResult apiResult) throws InvalidProtocolBufferException {
        // Returns null for a non-success code. Otherwise the payload is parsed into dramas and
        // wrapped like the JSON path.
        if (UrlUtils.isSuccessCode((int) apiResult.getCode())) {
            List<DramaBean> dramas = DramaMapperKt.parseDramaList(apiResult.getData());
            return toAdapterItems(dramas);
        }
        return null;
    }

    @Override
    public void onMenusRefreshed(Map<String, FilterMenuItem> data) {
        super.onMenusRefreshed(data);
    }

    @Override
    public String getProtoUrl() {
        // Returns the cached page stored by cachePage for this tab's typeId, or "" when the tag
        // carries no data.
        HomePageData tagData = (HomePageData) pagerTag.obj;
        if (tagData == null) {
            return "";
        }
        return PageCacheManager.INSTANCE.getHomeTabPageData(tagData.typeId);
    }

    @Override
    public boolean hasMoreData() {
        ConfigCateList.CateBean cateBean = getCateBean();
        // More pages load only for a known category with fewer than three columns. For example, 2
        // gives true, while 3, or no category, gives false.
        return cateBean != null && cateBean.getColumnCount() < 3;
    }

    @Override
    public List<com.galvivo.adapter.core.CardItemData> parseCards(String response) {
        ApiResponse data = new ApiResponse(response);
        // On failure, logs the response, shows the security tip for its code and returns null. A
        // success without a drama list returns an empty list instead.
        if (!data.isSuccess()) {
            LogUtil.logWithTag("SecurityError", "Category=showSecurityErrorTip=" + JsonHelper.getInstance().toJson(data));
            SecurityManager.INSTANCE.showSecurityErrorTip(data.getCode());
            return null;
        }
        DramaListResp.DramaPage page = data.parseAsDecoded(DramaListResp.DramaPage.class, true);
        if (page != null && page.getDramas() != null) {
            // Only a decoded page with dramas reaches the cache, and cachePage applies its own
            // first-page checks.
            cachePage(response);
            return toAdapterItems(page.getDramas());
        }
        return new ArrayList<>();
    }

    @Override
    public void loadContent() {
        // The "baseParams" extra must be a HashMap, or the cast fails. selectedFilters takes it as
        // is, null included, and setBaseParams then assigns it again only when non-null.
        HashMap<String, String> mapParaams = (HashMap<String, String>) getActivity().getIntent().getSerializableExtra("baseParams");
        selectedFilters = mapParaams;
        setBaseParams(mapParaams);
    }

    @Override
    public void onContentVisible() {
        super.onContentVisible();
        // Refreshes the filter bar each time the content becomes visible.
        header.filterMenuBar.refresh();
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = super.getRequestParams();
        if (params == null) {
            params = new HashMap<>();
        }
        // Measured before "typeId1" is added, so the tab's own category id never counts as an
        // extra filter.
        hasExtraParams = !params.isEmpty();
        if (pagerTag == null) {
            return params;
        }
        HomePageData tagData = (HomePageData) pagerTag.obj;
        // Only category-type pages send "typeId1". For example, typeId 12 is sent as "12".
        if (tagData != null && tagData.pageType == HomePageData.PAGE_TYPE_CATEGORY) {
            params.put("typeId1", "" + tagData.typeId);
        }
        return params;
    }

    @Override
    public String getRequestUrl() {
        return "/api/proto/v5/drama/category";
    }

    public void refreshHeaderColors() {
        if (header != null) {
            int skinResId = R.color.skin_home_category_float_text_color;
            // A skin value of -1 falls back to the app's own colour resource.
            int textColor = SkinManager.getInstance().getColor(AppContext.getContext(), skinResId);
            // -1 means the skin has no value for this color
            if (textColor == -1) {
                textColor = getColorCompat(skinResId);
            }
            header.tvSelectFilterType.setTextColor(textColor);
            int bgResId = R.color.skin_home_page_bg_color;
            int bgColor = SkinManager.getInstance().getColor(AppContext.getContext(), bgResId);
            int targetAlpha = 200;
            // Keeps the skin background's RGB but forces alpha to 200 of 255. For example,
            // 0xFF202020 becomes argb(200, 32, 32, 32).
            bgColor = Color.argb(targetAlpha, Color.red(bgColor), Color.green(bgColor), Color.blue(bgColor));
            header.tvSelectFilterType.setBackgroundColor(bgColor);
        }
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        ConfigCateList.CateBean cateBean = getCateBean();
        // Defaults to 3 columns when no category is known. Large screens add one, so 3 becomes 4.
        int columnCount = 3;
        if (cateBean != null) {
            columnCount = cateBean.getColumnCount();
        }
        if (LayoutConfig.getInstance().isLargeScreen()) {
            columnCount += 1;
        }
        return new GridLayoutManager(getContext(), columnCount);
    }

    public void setBaseParams(HashMap<String, String> params) {
        // A null map is ignored and the previous selection kept.
        if (params == null) {
            return;
        }
        selectedFilters = params;
    }

    @Override
    public View getHeaderView() {
        // Once the header exists, its filter bar is the list header. Before that, the parent's
        // header is used.
        if (header != null) {
            return header.filterMenuBar;
        }
        return super.getHeaderView();
    }

    public ConfigCateList.CateBean getCateBean() {
        // A null result is not cached, so the lookup repeats on the next call.
        if (cateBean == null) {
            cateBean = DramaMapperKt.getCateBean(pagerTag);
        }
        return cateBean;
    }

    @Override
    public boolean isEmpty() {
        // Always false, regardless of loaded data.
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_movies_category;
    }

    @Override
    public void onClick(View v) {
        // The two ids are checked independently, and each opens its own target.
        if (v.getId() == R.id.iv_back) {
            getActivity().finish();
        }
        if (v.getId() == R.id.iv_search) {
            ActivitySearch.startSearch(getContext());
        }
    }

    @Override
    public void onPageVisible() {
        super.onPageVisible();
        if (header != null) {
            // Passes the inherited params, without "typeId1", so the bar reflects only user-chosen
            // filters.
            header.filterMenuBar.applySelection(super.getRequestParams());
            refreshHeaderColors();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unlike onPageVisible, this has no null check and needs header to be built already.
        header.filterMenuBar.applySelection(super.getRequestParams());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (pagerTag == null) {
            return;
        }
        // Only a newly created view gets the tab's typeId, category and floating label applied.
        if (isNewView) {
            applySelection(((HomePageData) pagerTag.obj).typeId, getCateBean(), header.tvSelectFilterType);
        }
    }

    class CategoryHeader extends MoviesViews {
        FilterMenuBarViewN filterMenuBar;
        View lineView;
        TextView tvSelectFilterType;

        CategoryHeader(View view) {
            super(view);
            // Inflated on its own rather than found in the root view, using a detached
            // LinearLayout only for layout params. getHeaderView later supplies it as the list
            // header.
            filterMenuBar = (FilterMenuBarViewN) LayoutInflater.from(getContext()).inflate(R.layout.header_type_filter, new LinearLayout(getContext()), false);
            // The shared filter calls of FragmentMoviesFilter act on this header bar.
            super.filterMenuBar = filterMenuBar;
            lineView = view.findViewById(R.id.view_line);
            tvSelectFilterType = view.findViewById(R.id.tv_select_filter_type);
        }
    }
}
