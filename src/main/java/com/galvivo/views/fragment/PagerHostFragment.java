/*
 * Base fragment that hosts a ViewPager of child fragments under a horizontally scrolling row of
 * title views of type T. loadData builds the container views, the title scroller and the adapter,
 * and registers this class as page-change, tab-click and index-draw listener. It then calls
 * initPagerViews and refreshPager. setPagers creates one title view per pager, hands the list to
 * the adapter and re-selects the current position. Page scroll offsets drive each title view's
 * onScrolling between 0 and 1. A page selection marks one title selected and scrolls the strip so
 * that title sits near the left edge.
 */
package com.galvivo.views.fragment;

import android.graphics.Canvas;
import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.viewpager.widget.ViewPager;

import com.galvivo.base.BaseFragment;
import com.galvivo.base.R;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

import app.format.DensityUtil;
import app.format.ViewFactory;

import app.log.Logger;

public abstract class PagerHostFragment<T extends PagerTitleView>
        extends BaseFragment
        implements PagerTitleScroller.OnTabClickListener<T>,
        ViewPager.OnPageChangeListener,
        PagerTitleScroller.OnIndexDrawListener {
    protected PagerTitleScroller<T> titleScroller;

    private int scrollState;

    protected PagerFragmentAdapter pagerAdapter;
    protected int currentPosition;
    protected PagerContainer pagerContainer;
    protected List<T> titleViews = new ArrayList<>();
    /**
     * Pixels for 1 dp, set in loadData and used by getScrollOffset; it stays 1 until then.
     */
    public int density = 1;
    protected List<PagerTagOwner> pagers = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pager_host;
    }

    public class PagerContainer {
        public HorizontalScrollView scrollView;
        public ViewPager viewPager;
        /**
         * The tab strip under the names the hosts use; its first child holds the title views.
         */
        public HorizontalScrollView tabContainer;
        public HorizontalScrollView titleScroller;

        PagerContainer(View rootView) {
            scrollView = rootView.findViewById(R.id.scroll_view);
            viewPager = rootView.findViewById(R.id.view_pager);
            // tabContainer and titleScroller refer to the same view as scrollView.
            tabContainer = scrollView;
            titleScroller = scrollView;
        }
    }

    @Override
    public void loadData() {
        density = DensityUtil.dpToPx(1f);

        // Without a root view, pagerContainer stays null and the pager and title-strip setup below
        // is skipped.
        if (getRootView() != null) {
            pagerContainer = new PagerContainer(getRootView());
        }
        titleScroller = new PagerTitleScroller<>(getActivity());
        pagerAdapter = new PagerFragmentAdapter(getChildFragmentManager());

        if (pagerContainer != null) {
            pagerContainer.viewPager.setOnPageChangeListener(this);
        }
        titleScroller.setOnTabClickListener(this);
        titleScroller.setOnIndexDrawListener(this);

        if (pagerContainer != null) {
            pagerContainer.viewPager.setAdapter(pagerAdapter);
            // The title scroller becomes a child of the horizontal scroll view. Clipping is turned
            // off so its children can draw outside their bounds.
            pagerContainer.scrollView.addView(titleScroller);
            pagerContainer.scrollView.setClipChildren(false);
            pagerContainer.scrollView.setClipToPadding(false);
        }
        // initPagerViews runs before refreshPager, so pagers it sets up are in place when
        // refreshPager runs.
        initPagerViews();
        refreshPager();
    }

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        refreshPager();
    }

    public void refreshPager() {

    }

    public PagerTagOwner getCurrentPager() {
        // An out-of-range position is reset to 0; with an empty list pagers.get(0) throws
        // IndexOutOfBoundsException.
        if (currentPosition < pagers.size()) {
            return pagers.get(currentPosition);
        } else {
            currentPosition = 0;
            return pagers.get(0);
        }
    }

    public int getScrollOffset() {
        // Used in onPageSelected so the selected title stays 50 dp from the left edge. At density
        // 3 the offset is -150 px, so a title at x=600 scrolls the strip to 450.
        return density * -50;
    }

    protected abstract void initPagerViews();

    protected boolean isSmoothScroll() {
        return true;
    }

    public List<PagerTagOwner> getPagers() {
        return pagers;
    }

    protected T createTitleView(PagerTag pagerTag, Object pager) {
        // T is read from the direct superclass's type argument. The concrete class must therefore
        // extend PagerHostFragment<SomeTitleView> itself; a further subclass has a plain
        // superclass and this cast throws ClassCastException.
        ParameterizedType pt = (ParameterizedType) this.getClass().getGenericSuperclass();
        Class<T> entityClass = (Class) pt.getActualTypeArguments()[0];
        T titleView = ViewFactory.create(entityClass, getContext());
        titleView.setPagerTag(pagerTag);
        titleView.setPager(pager);
        return titleView;
    }

    @Override
    public void onTabClick(T pagerTitleView) {
        for (int i = 0; i < pagers.size(); i++) {
            if (pagerTitleView.getPagerTag().name.equals(pagers.get(i).getPagerTag().name)) {
                // b is true when the jump skips more than one page. Only when isSmoothScroll() is
                // false does it turn animation off: 0 to 3 jumps instantly, while 0 to 1 animates.
                // Pages are matched by name, so with duplicate names the last match wins.
                boolean b = Math.abs(i - pagerContainer.viewPager.getCurrentItem()) > 1;
                if (!isSmoothScroll()) {
                    pagerContainer.viewPager.setCurrentItem(i, !b);
                } else {
                    pagerContainer.viewPager.setCurrentItem(i, true);
                }
            }
        }
    }


    public void setPagers(List<PagerTagOwner> pagers) {
        this.pagers = pagers;
        // A null or empty list is stored, but the title views and the adapter keep their previous
        // contents.
        if (pagers == null || pagers.isEmpty()) {
            return;
        }
        titleViews.clear();
        for (PagerTagOwner pager : this.pagers) {
            titleViews.add(createTitleView(pager.getPagerTag(), pager));
        }
        titleScroller.setTitleViews(titleViews);

        pagerAdapter.setPagers(this.pagers);
        pagerAdapter.notifyDataSetChanged();
        // Reapplies selection at the old position, clamped into range of the new list.
        currentPosition = Math.min(currentPosition, this.pagers.size() - 1);
        onPageSelected(currentPosition);
    }

    public void selectPager(PagerTag pagerTag) {
        if (pagerTag == null) return;
        // Matches by name; with duplicate names the last match wins, and no match leaves the
        // current page unchanged.
        for (int i = 0; i < pagers.size(); ++i) {
            if (pagerTag.name.equals(pagers.get(i).getPagerTag().name)) {
                pagerContainer.viewPager.setCurrentItem(i, false);
            }
        }
    }

    //**********************ViewPager.OnPagerChangeListener methods Start ****************
    @Override
    public void onPageScrollStateChanged(int state) {
        Logger.d("onPageScrolled state=" + state);
        scrollState = state;
    }



    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Logger.d("onPageScrolled positionOffset = " + positionOffset + " positionOffsetPixels = " + positionOffsetPixels);
        titleScroller.setScrollState(position, positionOffset, positionOffsetPixels);
        int nextPosition = position + 1;
        // The leaving page's title gets 1 - offset and the next gets offset. At position 2 with
        // offset 0.25, title 2 gets 0.75 and title 3 gets 0.25.
        titleViews.get(position).onScrolling(1 - positionOffset);
        if (nextPosition < titleViews.size()) {
            titleViews.get(nextPosition).onScrolling(positionOffset);
        }
        resetTitleScale(positionOffset);
    }

    private void resetTitleScale(float positionOffset) {
        // Only when the pager settles exactly on a page are all titles snapped: the current one to
        // 1 and every other one to 0, so no title keeps a partial value.
        if (positionOffset == 0) {
            titleViews.get(currentPosition).onScrolling(1);
            for (int i = 0; i < titleViews.size(); ++i) {
                if (currentPosition != i) titleViews.get(i).onScrolling(0);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        PagerTitleView titleView = titleViews.get(position);
        // Uses pagers.size() to index titleViews, which holds as long as both were built together
        // in setPagers.
        for (int i = 0; i < pagers.size(); i++) {
            titleViews.get(i).setSelected(false);
            titleViews.get(i).onPageSelected(false, pagers.get(position).getPagerTag());
        }

        titleView.setSelected(true);
        titleView.onPageSelected(true, pagers.get(position).getPagerTag());
        // Scrolls once for each pager whose name matches the selected title, placing that title
        // getScrollOffset() pixels from the strip's left edge.
        for (int i = 0; i < pagers.size(); i++) {
            if (titleView.getPagerTag().name.equals(pagers.get(i).getPagerTag().name)) {
                pagerContainer.scrollView.smoothScrollTo((int) titleView.getX() + getScrollOffset(), 0);
            }
        }
    }


    /**
     * Empty hook; subclasses override it to draw an indicator for the title scroller.
     */
    @Override
    public void onIndexDraw(PagerTitleScroller scroller, Canvas canvas, int currentPosition, float offsetPercentage, int nextPosition) {

    }

    //**********************ViewPager.OnPagerChangeListener methods END ****************
}
