/*
 * Hosts the home screen's tabbed pager. setupPages binds the layout views and asks PreloadManager
 * for the category list. onCateListLoaded then either builds one page per enabled category or
 * shows progress and waits, under a 10-second main-thread timeout, for an EventBus LockFlag event
 * that delivers the list later. Page selection and visibility changes call updateTabHeader, which
 * reads the current page's HomePageData to set the header image and, through setTabColorMode, the
 * search bar skin, tab colors and status bar tint. FlagLevel events cache a color mode per
 * category in colorfulModes, and SizeHolder events pick the banner background the header shows.
 */
package com.galvivo.module.home;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.ddantxjia.android.R;
import com.galvivo.MainTabActivity;
import com.galvivo.base.BaseListFragment;
import com.galvivo.card.FeedSearchLayoutCardImpl;
import com.galvivo.engineer.LogUtil;
import com.galvivo.module.FragmentMoviesCategory;
import com.galvivo.module.feed.FragmentRegularTag;
import com.galvivo.module.integral.IntegralTaskManager;
import com.galvivo.module.personal.FragmentRecord;
import com.galvivo.request.net.data.ConfigCateList;
import com.galvivo.request.net.data.RankingConfig;
import com.galvivo.request.utils.PreloadManager;
import com.galvivo.request.utils.EventReporter;
import com.galvivo.views.ImageColorLayout;
import com.galvivo.views.StatefulLayout;
import com.galvivo.views.fragment.PagerFragmentInfo;
import com.galvivo.views.fragment.PagerIndicator;
import com.galvivo.views.fragment.PagerHostFragmentN;
import com.galvivo.views.fragment.PagerTag;
import com.galvivo.views.fragment.PagerTitleView;
import com.galvivo.views.widgets.AbsStatefulLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ads.AdsManager;

import app.format.CollectionUtils;
import app.format.FileStorage;

import app.data.ExtraCode;
import app.data.FlagLevel;
import app.data.LockFlag;
import app.data.SizeHolder;

import app.holder.ValueHolder;

import app.lifecycle.BackPressHandler;

import app.player2.AppContext;
import app.player2.DownloadNavigator;
import app.player2.DramaMapperKt;
import app.player2.ShapeDrawablesKt;

import skin.SkinManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentHomeHost extends PagerHostFragmentN<HomeTitleView>
        implements View.OnClickListener,  PagerIndicator.IndicatorDrawer, BackPressHandler {

    /**
     * Log tag passed to LogUtil when the list is empty on the security-error path.
     */
    private String tag = "FragmentHomeHost";

    /**
     * Index last reported by onPageSelected; updateTabHeader reads the PagerTag at this index, so
     * it starts on the first page.
     */
    private int currentPosition = 0;
    /**
     * Color-mode flags stored under the FlagLevel level and looked up by CateBean id; a missing
     * key is treated as color mode on.
     */
    private final HashMap<Integer, Boolean> colorfulModes = new HashMap<>();
    /**
     * Created lazily on the first draw call with the skin's focus text color, then reused.
     */
    private Paint indicatorPaint;
    /**
     * Loaded in setupPages; draw paints nothing while it is null.
     */
    private Bitmap indicatorBitmap;

    /**
     * Null until setupPages runs, so several methods return early while it is unset.
     */
    private HomeViews views;
    /**
     * Handler and runnable are kept as fields so onHomeTagDataLoadEvent can cancel the pending
     * timeout; each empty result replaces both, so only the latest one can be cancelled.
     */
    private Handler handler;
    private Runnable timeoutRunnable;
    /**
     * Last mode passed to setTabColorMode, reapplied to the status bar on resume, on reveal and
     * when the page becomes visible.
     */
    private boolean colorfulMode;
    /**
     * Banner position from the latest SizeHolder event, used by updateColorfulHeader to choose the
     * background.
     */
    private int bannerIndex = 0;

    /**
     * Hue mode of the status bar text color is the starting dark-mode flag for applyStatusBarMode.
     */
    private boolean isStatusBarHueMode() {
        return SkinManager.getInstance().isHueMode(R.color.skin_home_statusbar_text_hue_mode);
    }

    /**
     * Timeout callback: it does nothing once pages exist, so a list that arrived in time is not
     * replaced by the retry handler.
     */
    private void retryLoadIfEmpty() {
        if (views == null || views.contentLayout == null) {
            return;
        }
        if (pagerAdapter != null && pagerAdapter.getCount() > 0) {
            return;
        }
        showRetryView();
    }

    /**
     * Callback for PreloadManager.requestCateList; the flag chooses between failing at once and
     * waiting, and the method always returns 0.
     */
    private Integer onCateListLoaded(ConfigCateList cateList, Boolean showSecurityErrorTip) {
        if (showSecurityErrorTip) {
            // With the security-error flag, an empty list is final: the error is shown and the
            // retry handler installed, with no waiting.
            if (cateList == null || cateList.isEmpty()) {
                LogUtil.logWithTag(tag,"cateList=showSecurityErrorTip=");
                PreloadManager.INSTANCE.showSecurityError();
                showRetryView();
            } else {
                buildTabs(cateList);
            }
        } else {
            // Without the flag, an empty list may still be loading, so progress shows until the
            // LockFlag event or the timeout settles the state.
            if (cateList == null || cateList.isEmpty()) {
                views.contentLayout.showProgress();
                // fall back to the retry view if no tabs have arrived after 10 seconds
                handler = new Handler(Looper.getMainLooper());
                timeoutRunnable = () -> {
                    retryLoadIfEmpty();
                };
                handler.postDelayed(timeoutRunnable, 10000);
            } else {
                buildTabs(cateList);
            }
        }
        return 0;
    }

    /**
     * Runs once IntegralTaskManager has fetched the user power list; the weak reference is
     * checked, so a collected activity gets no ad.
     */
    private void dispatchActivityEvent() {
        if (activityRef.get() != null) {
            AdsManager.getInstance().loadOrShowHomeAd(activityRef.get());
        }
    }

    /**
     * Shows progress before forcing a fresh request of the category list from the network.
     */
    private void onRetryClick(View v) {
        views.contentLayout.showProgress();
        PreloadManager.INSTANCE.requestCateListFromNet(true);
    }

    /**
     * In color mode the dark flag survives only if the immersive gradient switch is also on; for
     * example, hue mode on with the switch off gives false. Outside color mode, hue mode is used
     * as it is.
     */
    private void applyStatusBarMode(boolean isColorMode) {
        boolean isDarkMode = isStatusBarHueMode();
        if (isColorMode) {
            boolean immersive = SkinManager.getInstance().isSwitchOn(R.id.skin_home_immersive_gradient_switch);
            isDarkMode = immersive && isDarkMode;
        }
        applyStatusBarTint(isDarkMode);
    }

    /**
     * Only installs the retry click handler on the content layout; the layout's state is left as
     * it is.
     */
    private void showRetryView() {
        if (views == null) {
            return;
        }
        views.contentLayout.setOnActionClickListener(this::onRetryClick);
    }

    /**
     * The gradient switch, direction and colors all come from skin resources, so a skin change is
     * picked up on the next call.
     */
    private void applyPageBackground() {
        ShapeDrawablesKt.applyGradientBackground(
                views.contentLayout,
                R.id.skin_home_page_bg_gradient_switch,
                R.color.skin_home_page_bg_color,
                R.id.skin_home_page_bg_gradient_direction,
                R.color.skin_home_page_bg_gradient_start,
                R.color.skin_home_page_bg_gradient_end
        );
    }

    /**
     * Builds one PagerFragmentInfo per enabled bean: beans in category mode get
     * FragmentMoviesCategory, all others get FragmentRegularTag.
     */
    private void buildTabs(List<ConfigCateList.CateBean> cateList) {
        if (cateList == null) {
            return;
        }

        ArrayList<PagerFragmentInfo> list = new ArrayList<>();
        int i = 0;
        for (ConfigCateList.CateBean tagBean : cateList) {
            if (tagBean != null && tagBean.enable()) {
                PagerFragmentInfo info;
                if (tagBean.getMode() == HomePageData.PAGE_TYPE_CATEGORY) {
                    info = new PagerFragmentInfo(FragmentMoviesCategory.class);
                } else {
                    info = new PagerFragmentInfo(FragmentRegularTag.class);
                }

                // Beans with negative ids are skipped but still advance i, so positions count
                // enabled beans. For example, enabled ids 5, -1 and 7 give pages at positions 0
                // and 2.
                if (tagBean.getId() >= 0) {
                    HomePageData data = new HomePageData(tagBean.getMode(), tagBean.getTypeId());
                    data.data = tagBean;
                    // Only non-category pages with theme color get an initial header, from banner
                    // 0; the others keep a null header, and updateTabHeader later hides the view
                    // for them.
                    if (tagBean.getMode() != HomePageData.PAGE_TYPE_CATEGORY && tagBean.enableThemeColor()) {
                        data.colorfulHeader = DramaMapperKt.getBannerBackground(tagBean, 0);
                    }
                    info.pagerTag = new PagerTag(tagBean.getName(), i, data);
                    list.add(info);
                }
                i++;
            }
        }

        setPageItems(list);
    }

    /**
     * Reapplies skin state every time the page becomes visible. The colorful header refresh is
     * skipped while the immersive gradient switch is on, because updateSearchVisibility keeps that
     * view hidden then.
     */
    @Override
    public void onPageVisible() {
        super.onPageVisible();
        if (isDetached()) {
            return;
        }
        applyStatusBarMode(colorfulMode);
        applyPageBackground();
        updateTabHeader();
        if (!SkinManager.getInstance().isSwitchOn(R.id.skin_home_immersive_gradient_switch)) {
            updateColorfulHeader();
        }
        if (titleViews != null && !titleViews.isEmpty()) {
            for (PagerTitleView titleView : titleViews) {
                titleView.updateStatus();
            }
        }
        if (views != null) {
            views.searchLayout.reset();
        }
    }

    /**
     * Centers the indicator bitmap on the tab: left becomes the midpoint, and the bitmap is drawn
     * 14 scaled units left of it and 10 above top. For example, a tab spanning 100 to 200 with
     * scrollScale 1 draws at x 136.
     */
    @Override
    public void draw(Canvas canvas, int left, int top, int right, int bottom) {
        if (indicatorPaint == null) {
            indicatorPaint = new Paint();
            int colorTabSelectItem = SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_home_focous_text_color);

            indicatorPaint.setColor(colorTabSelectItem);
            indicatorPaint.setStrokeWidth(4 * scrollScale);
            indicatorPaint.setAntiAlias(true);
            indicatorPaint.setStrokeCap(Paint.Cap.ROUND);
        }

        left += (right - left) / 2;
        if (indicatorBitmap != null) {
            canvas.drawBitmap(indicatorBitmap, left - 14 * scrollScale, top - 10 * scrollScale, indicatorPaint);
        }
    }

    /**
     * Only extra code 1 rebuilds the pages by running setupPages again; any other code is ignored.
     */
    @Override
    public void setExtra(ExtraCode event) {
        if (event.code == 1) {
            setupPages();
        }
    }

    /**
     * Held weakly, so every ad call checks get() for null; it is set in setupPages and cleared in
     * onDestroy.
     */
    WeakReference<Activity> activityRef;

    /**
     * Must run before anything that touches views. It binds the views, makes this fragment the
     * listener for both header buttons, keeps one offscreen page, and starts the category request
     * whose result arrives in onCateListLoaded.
     */
    @Override
    protected void setupPages() {
        activityRef = new WeakReference<>(getActivity());
        indicatorBitmap = FileStorage.loadBitmap(R.drawable.xml_index_tab_indicator);
        views = new HomeViews(getRootView());
        views.downloadButton.setOnClickListener(this);
        views.historyButton.setOnClickListener(this);
        views.viewPager.setOffscreenPageLimit(1);
        PreloadManager.INSTANCE.requestCateList(this::onCateListLoaded);
        applyPageBackground();
        updateSearchVisibility();
    }

    @Override
    protected boolean needsStatusBarPadding() {
        return true;
    }

    /**
     * A click on the tab that is already selected jumps to the top: a BaseListFragment page
     * scrolls its list to 0, and a FragmentMoviePager page calls refreshList. Tabs are matched by
     * name, the loop stops at the first match, and the superclass handling always runs afterwards.
     */
    @Override
    public void onTabClick(HomeTitleView titleView) {
        for (int i = 0; i < pageItems.size(); i++) {
            if (titleView.getPagerTag().name.equals(pageItems.get(i).pagerTag.name) && i == views.viewPager.getCurrentItem()) {
                Fragment fragment = pagerAdapter.getExistingFragment(i);
                if (pageItems.get(i).fragmentClass == BaseListFragment.class) {
                    // noinspection rawtypes
                    BaseListFragment baseFragment = (BaseListFragment) fragment;
                    baseFragment.views.recyclerView.scrollToPosition(0);
                }

                if (pageItems.get(i).fragmentClass == FragmentMoviePager.class) {
                    FragmentMoviePager fragmentMoviePager = (FragmentMoviePager) fragment;
                    fragmentMoviePager.refreshList();
                }
                break;
            }
        }
        super.onTabClick(titleView);
    }

    /**
     * With true, ads load only after the user power list fetch calls back; with false, the scene
     * ad and the home ad load at once if the activity is still reachable.
     */
    public void setActivityTracking(boolean isLoadActivity) {
        if (isLoadActivity) {
            IntegralTaskManager.Companion.getInstance().fetchUserPowerList(this::dispatchActivityEvent);
        } else if (activityRef.get() != null) {
            AdsManager.getInstance().loadOrShowHomeSceneAd(activityRef.get());
            AdsManager.getInstance().loadOrShowHomeAd(activityRef.get());
        }
    }

    /**
     * The colorful view is hidden while the immersive gradient switch is on and shown otherwise.
     */
    public void updateSearchVisibility() {
        if (SkinManager.getInstance().isSwitchOn(R.id.skin_home_immersive_gradient_switch)) {
            views.colorfulView.setVisibility(View.GONE);
        } else {
            views.colorfulView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Recomputes the current page's header from bannerIndex, but only for pages that already have
     * one. Any exception leaves the header unchanged.
     */
    public void updateColorfulHeader() {
        try {
            if (!CollectionUtils.isEmpty(pageItems) && views != null && views.viewPager != null) {
                PagerTag pagerTag = pageItems.get(views.viewPager.getCurrentItem()).pagerTag;
                HomePageData data = (HomePageData) pagerTag.obj;
                if (data == null || data.colorfulHeader == null) {
                    return;
                }
                ConfigCateList.CateBean cateBean = DramaMapperKt.getCateBean(pagerTag);
                if (cateBean == null) {
                    return;
                }
                data.colorfulHeader = DramaMapperKt.getBannerBackground(cateBean, bannerIndex);
                views.colorfulView.setImageRes(data.colorfulHeader);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns null until setupPages has run.
     */
    public View getColorfulView() {
        if (views == null) {
            return null;
        }
        return views.colorfulView;
    }

    /**
     * Sets up the header for the page at currentPosition. Pages without a header hide the view and
     * turn color mode off. For pages with one, the mode cached in colorfulModes decides, and it
     * defaults to true: on gives alpha 1 and leaves visibility to the immersive switch, off gives
     * alpha 0 and hides the view. A missing CateBean returns before the tab colors change.
     */
    public void updateTabHeader() {
        try {
            if (!CollectionUtils.isEmpty(pageItems)) {
                PagerTag pagerTag = pageItems.get(currentPosition).pagerTag;
                HomePageData data = (HomePageData) pagerTag.obj;

                if (data != null) {
                    views.searchLayout.setTypeId(data.typeId);
                    views.colorfulView.setImageRes(data.colorfulHeader);

                    boolean isEnableColorful = data.colorfulHeader != null;
                    // Boxed because colorfulModes.get returns null for a category not seen yet.
                    Boolean isFilterModel = false;
                    boolean isThemeColor = false;
                    if (!isEnableColorful) {
                        views.colorfulView.setVisibility(View.GONE);
                    } else {
                        ConfigCateList.CateBean cateBean = DramaMapperKt.getCateBean(pagerTag);
                        if (cateBean == null) {
                            return;
                        }
                        isFilterModel = colorfulModes.get(cateBean.getId());
                        isThemeColor = cateBean.enableThemeColor();
                        if (isFilterModel == null) {
                            isFilterModel = true;
                        }
                        if (isFilterModel) {
                            views.colorfulView.setAlpha(1);
                            updateSearchVisibility();
                        } else {
                            views.colorfulView.setAlpha(0);
                            views.colorfulView.setVisibility(View.GONE);
                        }
                    }
                    setTabColorMode(isFilterModel, isThemeColor);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates the status bar and stores the mode even while views is null, then reskins the search
     * layout and each tab. It expects the tab scroller's first child to be a group that holds only
     * HomeTitleView children. Color mode without the immersive switch makes the focused and normal
     * colors both white; every other case uses the skin's select and normal colors.
     */
    public void setTabColorMode(boolean isColorMode, boolean isThemeColor) {
        applyStatusBarMode(isColorMode);
        colorfulMode = isColorMode;
        if (this.views == null) {
            return;
        }

        ViewGroup titleGroup = (ViewGroup) views.titleView.getChildAt(0);
        views.searchLayout.refreshSkin(isColorMode, isThemeColor);

        for (int i = 0; i < titleGroup.getChildCount(); i++) {
            HomeTitleView titleView = (HomeTitleView) titleGroup.getChildAt(i);
            titleView.colorfulMode = isColorMode;

            int focusColor;
            int defaultColor;

            if (isColorMode) {
                boolean immersive = SkinManager.getInstance().isSwitchOn(R.id.skin_home_immersive_gradient_switch);
                if (immersive) {
                    focusColor = SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_home_head_tab_select_text_color);
                    defaultColor = SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_home_head_tab_normal_text_color);
                } else {
                    focusColor = defaultColor = AppContext.getThemedColor(com.kwad.sdk.R.color.white);
                }
            } else {
                focusColor = SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_home_head_tab_select_text_color);
                defaultColor = SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_home_head_tab_normal_text_color);
            }
            titleView.setSelectColor(focusColor, defaultColor);
        }

    }

    /**
     * Stores the position before updateTabHeader reads it; a failed click report is ignored, so
     * the header update still runs.
     */
    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        currentPosition = position;
        try {
            EventReporter.INSTANCE.reportHomeClick(titleViews.get(position).mPagerTag.name);
        } catch (Exception ignored) {
        }
        updateTabHeader();
    }

    /**
     * onViewCreated can run again when the view is recreated, and unregistering happens only in
     * onDestroy, so registration is guarded to happen once.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        RankingConfig.getRankings();
        getActivity();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_host;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void setHolder(ValueHolder value) {

    }

    /**
     * Passes darkMode to the activity status bar together with the skin's tab bar background
     * color.
     */
    public void applyStatusBarTint(boolean darkMode) {
        super.setActivityStatusBar(darkMode, SkinManager.getInstance().getColor(AppContext.getApplication(), R.color.skin_tabbar_page_bg_color));
    }

    /**
     * Marks the tab whose PagerTag position equals the last page index.
     */
    @Override
    protected HomeTitleView createTitleView(PagerTag pagerTag, Object param) {
        HomeTitleView titleView = new HomeTitleView(getContext());
        titleView.setPagerTag(pagerTag);
        titleView.setLastItemFlag(pagerTag.position == pageItems.size() - 1);
        return titleView;
    }

    @Override
    protected boolean shouldSmoothScroll() {
        return false;
    }

    /**
     * History opens the record screen and then calls onStop on a MainTabActivity host; download
     * opens the cached video list.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_history) {
            FragmentRecord.start(getContext());
            FragmentActivity activity = getActivity();
            if (activity != null && activity instanceof MainTabActivity) {
                ((MainTabActivity) activity).onStop();
            }
        }
        if (v.getId() == R.id.iv_download) {
            DownloadNavigator.openCacheVideoList(getContext());
        }
    }

    /**
     * The search layout is the view the host offsets from the top.
     */
    @Override
    protected int getTopMarginViewId() {
        return R.id.search_layout;
    }

    /**
     * Applies the reported mode at once with theme color on, and caches it under the event level
     * so updateTabHeader restores it when that category's tab is shown again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onColorfulModeChangeEvent(FlagLevel status) {
        setTabColorMode(status.isEnabled(), true);
        colorfulModes.put(status.getLevel(), status.isEnabled());
    }

    /**
     * The event's height carries the banner index, and the header is redrawn right away.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagPageBannerSwitchEvent(SizeHolder event) {
        bannerIndex = event.getHeight();
        updateColorfulHeader();

    }

    /**
     * Cancels the pending timeout first so it cannot act after this event. Work happens only while
     * progress is showing: a cached list shows content and builds tabs; otherwise a locked event
     * shows the empty state and an unlocked one installs the retry handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeTagDataLoadEvent(LockFlag event) {
        if (handler != null && timeoutRunnable != null) {
            handler.removeCallbacks(timeoutRunnable);
        }

        if (views.contentLayout.getState() == AbsStatefulLayout.State.PROGRESS) {
            List<ConfigCateList.CateBean> cateBeans = PreloadManager.INSTANCE.peekCateList();
            if (cateBeans != null && !cateBeans.isEmpty()) {
                views.contentLayout.showContent();
                buildTabs(cateBeans);
            } else {
                if (event.locked) {
                    if (views == null) {
                        return;
                    }
                    views.contentLayout.showEmpty();
                } else {
                    showRetryView();
                }
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        applyStatusBarMode(colorfulMode);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Unregisters from EventBus and clears the activity reference.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        activityRef.clear();
    }

    /**
     * Revealing the fragment reapplies the status bar and loads the scene and home ads directly.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            applyStatusBarMode(colorfulMode);
            setActivityTracking(false);
        }
    }

    /**
     * Looks up the layout views once from the fragment root. A missing id leaves its field null.
     */
    static class HomeViews {

        ImageColorLayout colorfulView;
        HorizontalScrollView titleView;
        RelativeLayout titleLayout;
        ViewPager viewPager;
        ImageView historyButton;
        ImageView downloadButton;
        StatefulLayout contentLayout;
        FeedSearchLayoutCardImpl searchLayout;


        HomeViews(View root) {
            colorfulView = root.findViewById(R.id.colorful_view);
            titleView = root.findViewById(R.id.tab_scroller);
            titleLayout = root.findViewById(R.id.layout_title);
            viewPager = root.findViewById(R.id.view_pager);
            historyButton = root.findViewById(R.id.iv_history);
            downloadButton = root.findViewById(R.id.iv_download);
            contentLayout = root.findViewById(R.id.layout_host_content);
            searchLayout = root.findViewById(R.id.search_layout);
        }
    }

}
