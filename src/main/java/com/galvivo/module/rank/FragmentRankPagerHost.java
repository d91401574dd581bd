/*
 * Builds the ranking tab pager and keeps it in step with the current skin. initPagerViews shows
 * progress and loads the cached tab list on a pool thread; cached tabs are applied at once, then
 * requestRanks fetches the list again over the network. applyRankList moves populatePages onto the
 * main thread, which adds one FragmentRankingPagerList per ranking and switches the stateful
 * layout between content and offline. A network result changes the visible tabs only when no cache
 * was found, but it always rewrites the cache. refreshPager re-reads skin colors for the tabs, the
 * indicator bitmap, the page background and the status bar.
 */
package com.galvivo.module.rank;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ddantxjia.android.R;
import com.google.gson.reflect.TypeToken;
import com.galvivo.feature.skin.widget.SkinStatefulLayout;
import com.galvivo.request.net.data.ApiResponse;
import com.galvivo.request.net.data.RankingConfig;
import com.galvivo.request.utils.BaseSubscriber;
import com.galvivo.request.utils.HttpClient;
import com.galvivo.request.utils.PageCacheManager;
import com.galvivo.views.fragment.PagerHostFragment;
import com.galvivo.views.fragment.PagerIndicator;
import com.galvivo.views.fragment.PagerTag;
import com.galvivo.views.fragment.PagerTitleScroller;
import com.galvivo.views.fragment.PagerTitleView;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import ads.AdsManager;

import app.format.FileStorage;
import app.format.JsonHelper;
import app.player2.AppContext;
import app.player2.ShapeDrawablesKt;

import app.thread.MainHandler;
import app.thread.ThreadPoolManager;

import skin.SkinManager;

import hardware.MmkvStore;

/**
 * Rank page host fragment.
 */
public class FragmentRankPagerHost extends PagerHostFragment<RankTitleView> implements PagerIndicator.IndicatorDrawer {

    /**
     * Created only in applyRankList, so onIndexDraw draws no indicator until a ranking list has
     * been applied.
     */
    private PagerIndicator decorator;
    /**
     * Set in onViewCreated; onHiddenChanged and onDestroy dereference it, so they rely on the view
     * having been created first.
     */
    WeakReference<Activity> activityRef;
    private SkinStatefulLayout statefulLayout;
    /**
     * Built lazily on the first draw call and then reused, so its color is the skin color in
     * effect at that first draw.
     */
    private Paint indicatorPaint;

    /**
     * Indicator image drawn under the selected tab; rendered in initPagerViews, rendered again on
     * every refreshPager to pick up the skin color, and recycled in onDestroy.
     */
    private Bitmap bitmap;

    private boolean isHueModeDark() {
        return SkinManager.getInstance().getBoolean(R.color.skin_rank_statusbar_text_hue_mode);
    }

    /**
     * Rounded bar in the skin's selected-tab text color, sized 48 by 6 with a corner radius of 20;
     * it is converted to the bitmap that draw paints.
     */
    private Drawable createIndicatorDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_rank_head_tab_select_text_color));
        drawable.setCornerRadius(20);
        drawable.setSize(48, 6);
        return drawable;
    }

    /**
     * Callable from the pool thread (cache load) or from the network callback, so page building is
     * routed to the main thread.
     */
    private void applyRankList(ArrayList<RankingConfig> list) {
        Runnable task = () -> {
            populatePages(list);
        };
        // Off the main thread the task goes through MainHandler; on it the task runs at once, so
        // pages exist before this method returns.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            MainHandler.getInstance().runOrPost(task);
        } else {
            task.run();
        }
        // A fresh indicator is created on each applied list; it may exist before a posted
        // populatePages task has run.
        decorator = new PagerIndicator();
    }

    private void onRetryClick(View view) {
        statefulLayout.showContent();
        requestRanks(true, true);
    }

    private void bindRetryListener() {
        if (statefulLayout != null) {
            statefulLayout.setOnActionClickListener(this::onRetryClick);
        }
    }

    /**
     * Runs on a ThreadPoolManager thread submitted from initPagerViews; the cached JSON is parsed
     * into the same list type the network path produces.
     */
    private void loadCachedRanks() {
        Type type = new TypeToken<ArrayList<RankingConfig>>() {
        }.getType();
        String url = PageCacheManager.INSTANCE.getRankTabConfig();
        ArrayList<RankingConfig> ranks = JsonHelper.getInstance().fromJsonType(url, type);
        // A null or empty cache counts as no cache.
        boolean hasCache = ranks != null && !ranks.isEmpty();
        if (hasCache) {
            applyRankList(ranks);
        }
        // Without cache, the network result must build the pages and a failure shows retry; with
        // cache, the request only refreshes the stored config, without a progress state.
        requestRanks(!hasCache, false);
    }

    /**
     * 刷新 tab 颜色。
     */
    private void refreshTabColors() {
        if (titleViews == null || titleViews.isEmpty()) {
            return;
        }
        // Tab title views live inside the first child of the tab container, and each child is cast
        // to RankTitleView.
        ViewGroup grp = (ViewGroup) pagerContainer.tabContainer.getChildAt(0);
        for (int i = 0; i < grp.getChildCount(); i++) {
            RankTitleView v = (RankTitleView) grp.getChildAt(i);
            v.setSelectColor(SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_rank_head_tab_select_text_color),
                    SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_rank_head_tab_normal_text_color));
        }
    }

    /**
     * A null list shows the offline state; a non-null list, even an empty one, counts as success
     * and shows content. Pages are appended to the inherited pagers list, which initPagerViews
     * clears first.
     */
    private void populatePages(ArrayList ranks) {
        boolean ok = false;
        if (ranks != null) {
            for (RankingConfig rank : (ArrayList<RankingConfig>) ranks) {
                FragmentRankingPagerList page = FragmentRankingPagerList.newInstance();
                // The PagerTag carries the ranking id as its object, which
                // FragmentRankingPagerList reads back as an int to request its rank.
                page.setPagerTag(new PagerTag(rank.getName(), rank.getId()));
                pagers.add(page);
            }
            setPagers(pagers);
            ok = true;
        }
        if (statefulLayout != null) {
            if (ok) {
                statefulLayout.showContent();
            } else {
                statefulLayout.showOffline();
            }
        }
        // Tab colors are applied in a later posted task so the title views created by setPagers
        // are already attached to the tab container.
        MainHandler.getInstance().runOrPost(() -> {
            refreshTabColors();
        });
    }

    /**
     * allowEmpty means no cached tabs are showing: only then does a result rebuild the pages, and
     * only then do errors or unsuccessful responses lead to the retry state.
     */
    private void requestRanks(boolean allowEmpty, boolean showProgress) {
        if (showProgress && statefulLayout != null) {
            statefulLayout.showProgress();
        }
        HttpClient.getInstance().request(getNetworkHeaders(), new BaseSubscriber<ApiResponse>() {
            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                if (allowEmpty) {
                    postShowRetry();
                }
            }

            @Override
            public void onNext(ApiResponse apiResponse) {
                super.onNext(apiResponse);
                if (apiResponse.isSuccess()) {
                    Type type = new TypeToken<ArrayList<RankingConfig>>() {
                    }.getType();
                    ArrayList<RankingConfig> list = apiResponse.parseAsType(type);
                    // Ordering by sort order happens before the list is applied, so tabs appear
                    // lowest sort order first, for example orders 3, 1, 2 become 1, 2, 3.
                    if (!list.isEmpty()) {
                        // 按排序字段升序排列
                        Collections.sort(list, Comparator.comparingInt(RankingConfig::getSortOrder));
                    }
                    if (allowEmpty) {
                        applyRankList(list);
                    }
                    // The raw data is cached for the next loadCachedRanks even when it was not
                    // applied now, and the whole response is also stored under the
                    // "config.ranking" key.
                    PageCacheManager.INSTANCE.saveRankTabConfig(apiResponse.getData());
                    MmkvStore.getInstance().saveObject(apiResponse, "config.ranking");
                } else if (allowEmpty) {
                    postShowRetry();
                }
            }
        });
    }

    /**
     * Binds the retry listener and shows the offline state so the user can retry.
     */
    private void postShowRetry() {
        // Network callbacks may arrive off the main thread, so the listener binding and the
        // offline switch use the same main-thread routing as applyRankList.
        Runnable task = () -> {
            bindRetryListener();
            if (statefulLayout != null) {
                statefulLayout.showOffline();
            }
        };
        if (Looper.getMainLooper() != Looper.myLooper()) {
            MainHandler.getInstance().runOrPost(task);
        } else {
            task.run();
        }
    }

    @Override
    public void draw(Canvas canvas, int left, int top, int right, int bottom) {
        // Paint settings apply only here; the bitmap is drawn with this paint.
        if (indicatorPaint == null) {
            indicatorPaint = new Paint();
            indicatorPaint.setColor(SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_rank_head_tab_select_text_color));
            indicatorPaint.setStrokeWidth(density * 4);
            indicatorPaint.setAntiAlias(true);
            indicatorPaint.setStrokeCap(Paint.Cap.ROUND);
        }
        // Centers the indicator on the tab: with left 100, right 200 and density 3, offsetX is
        // 150, the bitmap lands at x 108 and 9 pixels above top.
        int offsetX = left + ((right - left) / 2);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, offsetX - (density * 14), top - (3 * density), indicatorPaint);
        }

    }

    @Override
    public void onIndexDraw(PagerTitleScroller tabs, Canvas canvas, int from, float fraction,
                            int to) {
        // Delegates to the decorator with the scroll state, passing this fragment as the drawer
        // whose draw method paints the bitmap.
        if (decorator != null) {
            decorator.setState(tabs, canvas, from, fraction);
            decorator.drawIndicator(this);
        }
    }

    @Override
    public void loadData() {
        // The stateful layout is assigned before the base call, so code the base loadData reaches
        // already finds it; other methods still null-check it.
        statefulLayout = getRootView().findViewById(R.id.fragment_prank_root);
        super.loadData();
    }

    @Override
    protected void initPagerViews() {
        pagers.clear();
        // The indicator bitmap exists before any pages, since draw can run as soon as the
        // decorator does.
        bitmap = FileStorage.loadBitmap(createIndicatorDrawable());
        // Keeps two pages on each side of the current one alive.
        pagerContainer.viewPager.setOffscreenPageLimit(2);
        if (statefulLayout != null) {
            statefulLayout.showProgress();
        }
        // Cache reading is moved off the main thread; its result returns to the main thread
        // through applyRankList.
        ThreadPoolManager.getInstance().submit(this::loadCachedRanks);
    }

    @Override
    public void refreshPager() {
        super.refreshPager();
        // Same recoloring as refreshTabColors, followed by updateStatus on each title so scaled-up
        // titles take the new selected color.
        if (titleViews != null && !titleViews.isEmpty()) {
            ViewGroup grp = (ViewGroup) pagerContainer.tabContainer.getChildAt(0);
            for (int i = 0; i < grp.getChildCount(); i++) {
                RankTitleView v = (RankTitleView) grp.getChildAt(i);
                v.setSelectColor(SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_rank_head_tab_select_text_color),
                        SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_rank_head_tab_normal_text_color));
            }
        }
        if (titleViews != null && !titleViews.isEmpty()) {
            for (PagerTitleView titleView : titleViews) {
                titleView.updateStatus();
            }
        }
        // The indicator bitmap is rendered again so it follows the new selected-tab color.
        bitmap = FileStorage.loadBitmap(createIndicatorDrawable());
        ShapeDrawablesKt.applyGradientBackground(statefulLayout, R.id.skin_rank_page_bg_gradient_switch, R.color.skin_rank_page_bg_color, R.id.skin_rank_page_bg_gradient_direction, R.color.skin_rank_page_bg_gradient_start, R.color.skin_rank_page_bg_gradient_end);
        // The status bar hue flag is read from the skin, as isHueModeDark does.
        applyStatusBarHue(SkinManager.getInstance().getBoolean(R.color.skin_rank_statusbar_text_hue_mode));
    }

    public void applyStatusBarHue(boolean hueMode) {
        super.setActivityStatusBar(hueMode, SkinManager.getInstance().getColor(AppContext.getApplication(),
                R.color.skin_tabbar_page_bg_color));
    }


    @Override
    protected int getTopMarginViewId() {
        return R.id.anchor_view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Assumes initPagerViews and onViewCreated have run, since bitmap and activityRef are
        // assigned there.
        bitmap.recycle();
        activityRef.clear();
        statefulLayout = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible again, the status bar hue is reapplied and the
        // rankings ad is loaded or shown for a still-live activity.
        if (!hidden) {
            applyStatusBarHue(isHueModeDark());
            if (activityRef.get() != null)
                AdsManager.getInstance().loadOrShowRankingsAd(activityRef.get());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        applyStatusBarHue(isHueModeDark());
    }

    @Override
    protected boolean needsStatusBarPadding() {
        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only a weak reference is kept, so this fragment does not keep the activity alive.
        activityRef = new WeakReference<>(getActivity());

        if (activityRef.get() != null)
            AdsManager.getInstance().loadOrShowRankingsAd(activityRef.get());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_rank_host;
    }
}
