/*
 * Hosts the search screen, which has a search field above a history panel and a tabbed pager of
 * result pages. initPagerViews builds the tabs once: one web-search page per enabled site in
 * BtSearchConfig, then an all-types page, then one page per preloaded category whose mode is not
 * normal. It then selects the all-types tab and registers on EventBus. A search, whether typed or
 * arriving as a TextDramaItem event, hides history, shows the results and tab strip, records the
 * keyword and pushes it into every page. When resultMode is 2, picking a drama returns it to the
 * calling activity instead of opening its detail screen.
 */
package com.galvivo.module.search;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ddantxjia.android.R;
import com.galvivo.module.home.HomePageData;
import com.galvivo.module.home.HomeTitleView;
import com.galvivo.module.player.PlayDetailActvity;
import com.galvivo.request.net.data.BtSearchConfig;
import com.galvivo.request.net.data.ConfigCateList;
import com.galvivo.request.utils.EventReporter;
import com.galvivo.request.utils.PreloadManager;
import com.galvivo.views.fragment.PagerHostFragment;
import com.galvivo.views.fragment.PagerIndicator;
import com.galvivo.views.fragment.PagerListFragment;
import com.galvivo.views.fragment.PagerTag;
import com.galvivo.views.fragment.PagerTagOwner;
import com.galvivo.views.fragment.PagerTitleScroller;

import java.util.ArrayList;
import java.util.List;

import app.dao.CounterStore;

import app.data.SearchSwitchEvent;
import app.data.TextDramaItem;

import app.player2.DownloadNavigator;
import app.player2.AppContext;
import app.player2.ShapeDrawablesKt;

import skin.SkinManager;

import app.device2.DeviceInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentSearchHost extends PagerHostFragment<HomeTitleView> implements
        PagerIndicator.IndicatorDrawer, View.OnClickListener, TextView.OnEditorActionListener, View.OnFocusChangeListener {

    /**
     * Built once in initPagerViews. performSearch walks it to start every page, so it must hold the same
     * instances passed to setPagers.
     */
    private List<PagerTagOwner> searchPagers;
    /**
     * Draws the tab indicator for onIndexDraw. It is created in initPagerViews, so before that
     * onIndexDraw draws nothing.
     */
    private PagerIndicator titleDecorator;
    /**
     * switchTag ends up as the tag of the last enabled web site, or null if there is none, and
     * onSearchSwitchEvent jumps to it; allTag is the all-types tab selected at start.
     */
    private PagerTag switchTag, allTag;
    private HostViews views;
    // 2 为选片模式，选中的影片回传给调用方
    private int resultMode;
    private BtSearchConfig cateConfig;

    /**
     * The build order fixes the tab order: web pages first, then the all-types page tagged -1
     * (which FragmentSearchPager reads as no type filter), then category pages. For example, two
     * enabled sites and three non-normal categories give six tabs, with 全部 at index 2.
     */
    private List<PagerTagOwner> buildPagers() {
        List<PagerTagOwner> pagerList = new ArrayList<>();
        cateConfig = BtSearchConfig.load();
        if (cateConfig != null && cateConfig.getBtSearch() != null) {
            for (int i = 0; i < cateConfig.getBtSearch().size(); i++) {
                BtSearchConfig.BtSearchSite website = cateConfig.getBtSearch().get(i);
                if (website != null && website.isEnable()) {
                    FragmentSearchWeb pager = new FragmentSearchWeb();
                    pager.setPagerTag(new PagerTag(website.getWebTitle(), website));
                    pagerList.add(pager);
                    // This is overwritten for each enabled site, so the last one in the config
                    // wins.
                    switchTag = pager.getPagerTag();
                }
            }
        }
        FragmentSearchPager pager = new FragmentSearchPager();
        pager.setPagerTag(new PagerTag("全部", -1));
        allTag = pager.getPagerTag();
        pagerList.add(pager);
        // The list may be null when nothing is preloaded; then only the web tabs and the all-types
        // tab exist.
        ArrayList<ConfigCateList.CateBean> cateList = loadCateList();
        if (cateList != null)
            cateList.forEach(bean -> addCatePager(pagerList, bean));
        return pagerList;
    }

    /**
     * Filters the peeked list in place with removeIf, dropping every normal-mode category, and
     * hands that same object back to the caller.
     */
    private ConfigCateList loadCateList() {
        ConfigCateList cateList = PreloadManager.INSTANCE.peekCateList();
        if (cateList != null)
            cateList.removeIf(bean -> isNormalCate(bean));
        return cateList;
    }

    private static boolean isNormalCate(ConfigCateList.CateBean bean) {
        return bean.getMode() == HomePageData.PAGE_TYPE_NORMAL;
    }

    private static void addCatePager(List<PagerTagOwner> pagerList, ConfigCateList.CateBean bean) {
        PagerListFragment pager = new FragmentSearchPager();
        pager.setPagerTag(new PagerTag(bean.getName(), bean.getTypeId()));
        pagerList.add(pager);
    }

    /**
     * Recolors the capsule search bar, both icons and every tab title from the current skin. It
     * returns early until initPagerViews has created views, and it runs again on each
     * onFragmentVisible. Every child of the tab strip's first child is cast to HomeTitleView, so
     * the strip may hold nothing else.
     */
    private void applySkin() {
        if (views == null) return;
        views.searchLayout.setBackground(ShapeDrawablesKt.createCapsuleBackground());
        views.iconView.getDrawable().setColorFilter
                (SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_default_sub_text_color), PorterDuff.Mode.SRC_IN);
        views.backButton.getDrawable().setColorFilter
                (SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_default_sub_text_color), PorterDuff.Mode.SRC_IN);
        ViewGroup mTitleContainer = (ViewGroup) views.titleScroll.getChildAt(0);
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            HomeTitleView titleView = (HomeTitleView) mTitleContainer.getChildAt(i);
            titleView.colorfulMode = false;
            titleView.setSelectColor(SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_default_focous_text_color),
                    SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_default_subtitle_text_color));
        }
    }

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        applySkin();
    }

    @Override
    public void draw(Canvas canvas, int width, int height, int paddingLeft, int paddingTop) {
    }

    @Override
    protected boolean isSmoothScroll() {
        return false;
    }

    @Override
    public void onIndexDraw(PagerTitleScroller scroll, Canvas canvas, int pos, float offset, int lastScrollX) {
        if (titleDecorator != null) {
            titleDecorator.setState(scroll, canvas, pos, offset);
            titleDecorator.drawIndicator(this);
        }
    }

    @Override
    protected void initPagerViews() {
        // Views must exist before listeners are attached, and buildPagers must run before
        // selectPager because it is what assigns allTag.
        views = new HostViews(this, getRootView());
        titleDecorator = new PagerIndicator();
        views.searchButton.setOnClickListener(this);
        views.searchEdit.setOnEditorActionListener(this);
        views.searchEdit.setOnFocusChangeListener(this);
        views.searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The trimmed text decides the state, so input of only spaces keeps the button
                // disabled and dimmed; searchFromInput applies the same trim check.
                if (TextUtils.isEmpty(views.searchEdit.getText().toString().trim())) {
                    views.searchButton.setEnabled(false);
                    views.searchButton.setTextColor(SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_default_sub_text_color));
                } else {
                    views.searchButton.setEnabled(true);
                    views.searchButton.setTextColor(SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_default_focous_text_color));
                }
            }
        });
        // Results and tabs start hidden; HostViews has already hidden the history panel.
        views.resultLayout.setVisibility(View.GONE);
        views.titleScroll.setVisibility(View.GONE);
        // The focus listener is already set, so if the field takes focus here, onFocusChange shows
        // the history panel.
        views.searchEdit.requestFocus();
        views.downloadButton.setOnClickListener(this);
        searchPagers = buildPagers();
        setPagers(searchPagers);
        selectPager(allTag);
        // Paired with unregister in onDestroy; onSearchEvent and onSearchSwitchEvent only fire
        // while registered.
        EventBus.getDefault().register(this);
        applySkin();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_host;
    }

    /**
     * Returns true when the press was consumed. A web page gets the first chance to handle it.
     * Otherwise, while results are showing, back returns to the history panel; in pick mode the
     * press is still consumed and the views stay as they are. It returns false only when history
     * is already visible.
     */
    public boolean onBackPressed() {
        if (getCurrentPager() instanceof FragmentSearchWeb && ((
                FragmentSearchWeb) getCurrentPager()).onBackPressed())
            return true;
        if (views.historyLayout.getVisibility() == View.GONE) {
            if (resultMode != 2) {
                views.historyLayout.setVisibility(View.VISIBLE);
                views.resultLayout.setVisibility(View.GONE);
                views.titleScroll.setVisibility(View.GONE);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_btn_search) {
            searchFromInput();
        }
        if (v.getId() == R.id.iv_download) {
            DownloadNavigator.openCacheVideoList(getActivity());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Bumps the stored count for this keyword, then reloads the history fragment so its list picks
     * up the change.
     */
    private void saveHistory(String name) {
        CounterStore.incrementCount(name);
        views.historyFragment.loadData();
    }

    private void searchFromInput() {
        if (TextUtils.isEmpty(views.searchEdit.getText().toString().trim()))
            return;
        performSearch(views.searchEdit.getText().toString().trim());
    }

    /**
     * A null name is the pick-mode case from onSearchEvent: search pages then load with no keyword
     * via startSearch, while web pages still get search(null).
     */
    private void performSearch(String name) {
        // Clearing focus fires onFocusChange with hasFocus false, which does nothing, so the
        // result views set below stay visible.
        views.searchEdit.clearFocus();
        DeviceInfo.hideKeyboard(getView());
        views.historyLayout.setVisibility(View.GONE);
        views.resultLayout.setVisibility(View.VISIBLE);
        views.titleScroll.setVisibility(View.VISIBLE);
        saveHistory(name);
        for (int i = 0; i < searchPagers.size(); i++) {
            if (searchPagers.get(i) instanceof FragmentSearchPager) {
                if (name == null)
                    ((FragmentSearchPager) searchPagers.get(i)).startSearch();
                else
                    ((FragmentSearchPager) searchPagers.get(i)).applySearch(name);
            }
            if (searchPagers.get(i) instanceof FragmentSearchWeb) {
                ((FragmentSearchWeb) searchPagers.get(i)).search(name);
            }
        }
        EventReporter.INSTANCE.reportSearch(name);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Any editor action, such as the IME search key or enter, runs the same trimmed-input
        // search, and returning true consumes it.
        searchFromInput();
        return true;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Tapping back into the field returns to the history panel, except in pick mode where the
        // results stay.
        if (hasFocus && resultMode != 2) {
            views.historyLayout.setVisibility(View.VISIBLE);
            views.resultLayout.setVisibility(View.GONE);
            views.titleScroll.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the main thread. Type 0 fills the field and searches; type 1 only fills the field
     * and shows history; type 2 enters pick mode and runs a search with no keyword; type 3 handles
     * a chosen drama.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchEvent(TextDramaItem dramaItem) {
        if (dramaItem.type == 0) {
            views.historyLayout.setVisibility(View.VISIBLE);
            views.resultLayout.setVisibility(View.GONE);
            views.titleScroll.setVisibility(View.GONE);
            // setText also fires the TextWatcher, so the search button turns enabled for non-blank
            // text; performSearch then replaces the history view with results.
            views.searchEdit.setText(dramaItem.text);
            performSearch(dramaItem.text);
        }
        if (dramaItem.type == 1) {
            views.historyLayout.setVisibility(View.VISIBLE);
            views.resultLayout.setVisibility(View.GONE);
            views.titleScroll.setVisibility(View.GONE);
            views.searchEdit.setText(dramaItem.text);
        }
        if (dramaItem.type == 2) {
            // Nothing else assigns resultMode, so pick mode lasts for the rest of the fragment's
            // life.
            resultMode = 2;
            performSearch(null);
        }

        if (dramaItem.type == 3) {
            if (resultMode == 2) {
                // In pick mode the drama goes back in the "data" extra with RESULT_OK, and the
                // activity closes.
                Intent intent = new Intent();
                intent.putExtra("data", dramaItem.drama);
                requireActivity().setResult(Activity.RESULT_OK, intent);
                requireActivity().finish();
            } else {
                try {
                    // Any exception from opening the detail screen is only printed.
                    PlayDetailActvity.startWithDrama(getContext(), dramaItem.drama);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * No thread mode is given, so EventBus delivers this on the posting thread.
     * FragmentSearchPager posts it when its 精选 tab loads empty, and nothing happens when no web
     * site is enabled.
     */
    @Subscribe
    public void onSearchSwitchEvent(SearchSwitchEvent dramaItem) {
        if (switchTag != null) {
            selectPager(switchTag);
        }
    }

    /**
     * Looks up the host's views once. The history list is a child fragment found through the
     * host's child fragment manager, so it comes from the already inflated layout.
     */
    static class HostViews {
        ImageView backButton, iconView, downloadButton;
        HorizontalScrollView titleScroll;
        RelativeLayout searchLayout;
        EditText searchEdit;
        TextView searchButton;
        ViewPager viewPager;
        FrameLayout historyLayout, resultLayout;
        FragmentSearchHistory historyFragment;

        HostViews(PagerHostFragment host, View root) {
            historyFragment = (FragmentSearchHistory) host.getChildFragmentManager()
                    .findFragmentById(R.id.fragment_history);
            iconView = root.findViewById(R.id.tv_icon);
            backButton = root.findViewById(R.id.image_back);
            searchLayout = root.findViewById(R.id.layout_search);
            searchButton = root.findViewById(R.id.tv_btn_search);
            titleScroll = root.findViewById(R.id.scroll_view);
            viewPager = root.findViewById(R.id.view_pager);
            historyLayout = root.findViewById(R.id.layout_history);
            searchEdit = root.findViewById(R.id.edit_search);
            downloadButton = root.findViewById(R.id.iv_download);
            resultLayout = root.findViewById(R.id.search_result_layout);
            // History starts hidden; onFocusChange, onBackPressed or a type 0 or 1 event brings it
            // back.
            historyLayout.setVisibility(View.GONE);
        }
    }
}
