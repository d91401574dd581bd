/*
 * Hosts a ViewPager of child fragments above a horizontally scrolling row of title views of type
 * T. loadData builds the container, title row and adapter, and registers this fragment as the
 * page, tab-click and draw listener. It then calls setupPages, where pages are supplied through
 * setPageItems. setPageItems creates one title per page, so titleViews and pageItems share
 * indices. After that, drags fade titles by offset, selection marks one title and scrolls the row
 * to it, and tab clicks move the pager.
 */
package com.galvivo.views.fragment;

import android.graphics.Canvas;
import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.viewpager.widget.ViewPager;

import com.galvivo.base.BaseFragment;
import com.galvivo.base.R;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.format.DensityUtil;
import app.format.ViewFactory;
import app.log.Logger;

/**
 * viewpager 与 tab 标题栏组合的 fragment
 */
public abstract class PagerHostFragmentN<T extends PagerTitleView> extends BaseFragment implements
    PagerTitleScroller.OnTabClickListener<T>, ViewPager.OnPageChangeListener,
    PagerTitleScroller.OnIndexDrawListener {

    protected PagerContainer container;
    protected PagerFragmentAdapterN pagerAdapter;
    protected PagerTitleScroller<T> scroller;
    protected List<T> titleViews = new ArrayList<>();
    /**
     * Set by onPageSelected; read when the pager settles and when pages are replaced.
     */
    protected int currentPage;
    public int scrollScale = 1;
    private int pageScrollState;
    protected List<PagerFragmentInfo> pageItems = new ArrayList<>();

    @Override public int getLayoutId() {
        return R.layout.fragment_pager_host;
    }

    public class PagerContainer {
        public HorizontalScrollView tabScroller;
        public ViewPager viewPager;

        PagerContainer(View v) {

            tabScroller = v.findViewById(R.id.tab_scroller);
            viewPager = v.findViewById(R.id.view_pager);
        }
    }

    @Override public void loadData() {
        scrollScale  = DensityUtil.dpToPx(1.0f);
        container = new PagerContainer(getRootView());
        scroller = new PagerTitleScroller<>(getActivity());
        pagerAdapter = new PagerFragmentAdapterN(getChildFragmentManager());

        container.viewPager.setOnPageChangeListener(this);
        scroller.setOnTabClickListener(this);
        scroller.setOnIndexDrawListener(this);

        container.viewPager.setAdapter(pagerAdapter);
        container.tabScroller.addView(scroller);
        container.tabScroller.setClipChildren(Boolean.FALSE);
        container.tabScroller.setClipToPadding(Boolean.FALSE);

        // Runs last because setPageItems uses scroller and pagerAdapter, so pages can be added
        // only once both exist.
        setupPages();
    }

    protected abstract void setupPages();

    /**
     * @return 点击某项时是否总是平滑滚动，true-总是平滑滚动到目标项；false-仅相邻项平滑滚动，较远项直接跳到目标项
     */
    protected boolean shouldSmoothScroll() {
        return true;
    }

    public int getTabScrollOffset() {
        // Minus 50 times scrollScale, so the selected title stops short of the left edge instead
        // of flush with it; with scrollScale 3 the offset is -150.
        return scrollScale * -50;
    }

    /**
     * 滑动停止（偏移为0）时，当前项恢复为完全选中状态，其余项恢复为未选中状态
     *
     * @param offset 当前页的滑动偏移量
     */
    private void resetInactiveTitles(float offset) {
        // Runs only when the pager rests exactly on a page. During a drag, onPageScrolled changes
        // only two titles, so this clears any other title left part-way.
        if (offset == 0) {
            titleViews.get(currentPage).onScrolling(1.f);
            for (int i = 0; i < titleViews.size(); i++) {
                if (currentPage != i) {
                    titleViews.get(i).onScrolling(0.f);
                }
            }
        }
    }

    protected T createTitleView(PagerTag pagerTag, Object pageItem) {
        // Reads T from the concrete class's generic superclass. The subclass must extend
        // PagerHostFragmentN directly with a concrete type argument, otherwise the
        // ParameterizedType or Class cast throws.
        Type type = getClass().getGenericSuperclass();
        ParameterizedType pt = (ParameterizedType) type;
        Class<T> cls = (Class<T>) pt.getActualTypeArguments()[0];

        T titleView = ViewFactory.create(cls, getContext());
        titleView.setPagerTag(pagerTag);
        titleView.setPager(pageItem);
        return titleView;
    }

    public void setPageItems(List<PagerFragmentInfo> pageItems) {
        this.pageItems = pageItems;
        // The field is assigned before this check, but a null or empty list leaves the existing
        // titles and adapter contents in place.
        if (pageItems == null || pageItems.isEmpty()) {
            return;
        }
        titleViews.clear();

        for (PagerFragmentInfo pageItem : this.pageItems) {
            T titleView = createTitleView(pageItem.pagerTag, pageItem);
            titleViews.add(titleView);
        }

        scroller.setTitleViews(titleViews);
        pagerAdapter.setInfos(this.pageItems);

        pagerAdapter.notifyDataSetChanged();
        // Reapplies the current selection to the new titles, which also scrolls the tab row; the
        // list must hold more than currentPage items.
        onPageSelected(currentPage);
    }

    @Override public void onTabClick(T tabView) {
        for (int i = 0; i < pageItems.size(); i++) {
            if (tabView.getPagerTag().name.equals(pageItems.get(i).pagerTag.name)) {
                // Example: with the pager on 0 and tab 3 tapped, the distance is 3, so the pager
                // jumps unless smooth scrolling is forced; tab 1 still slides.
                boolean needFastScroll = Math.abs(i - container.viewPager.getCurrentItem()) > 1;

                if (!shouldSmoothScroll()) {
                    container.viewPager.setCurrentItem(i, !needFastScroll);
                } else {
                    container.viewPager.setCurrentItem(i, true);
                }
            }
        }
    }

    @Override public void onPageScrollStateChanged(int state) {
        Logger.d("onPageScrolled state=" + state);
        pageScrollState = state;
    }

    @Override public void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {
        scroller.setScrollState(position, positionOffset, positionOffsetPixels);

        // Example: position 2 at offset 0.3 sets title 2 to 0.7 and title 3 to 0.3; the right-hand
        // title is skipped on the last page.
        int positionRight = position + 1;
        // 按滑动偏移量更新当前项与右侧项的渐变
        titleViews.get(position).onScrolling(1 - positionOffset);
        if (positionRight < titleViews.size()) {
            titleViews.get(positionRight).onScrolling(positionOffset);
        }

        resetInactiveTitles(positionOffset);
    }

    @Override public void onIndexDraw(PagerTitleScroller scroller, Canvas canvas, int index,
            float indexOffset, int scrollOffset) {

    }

    @Override public void onPageSelected(int position) {
        currentPage = position;
        // 取消已选中项，选中目标项
        PagerTitleView viewSelected = titleViews.get(position);
        // Every title is cleared and given the new tag before the target is selected, so only one
        // title stays selected.
        for (int i = 0; i < pageItems.size(); i++) {
            titleViews.get(i).setSelected(Boolean.FALSE);
            titleViews.get(i).onPageSelected(Boolean.FALSE, pageItems.get(position).pagerTag);
        }
        viewSelected.setSelected(true);
        viewSelected.onPageSelected(true, pageItems.get(position).pagerTag);
        for (int i = 0; i < pageItems.size(); i++) {
            if (viewSelected.getPagerTag().name.equals(pageItems.get(i).pagerTag.name)) {
                container.tabScroller.smoothScrollTo((int) viewSelected.getX() + getTabScrollOffset(), 0);
            }
        }
    }
}
