/*
 * Hosts a ViewPager whose pages are PagerTagHost views, plus a horizontally scrolled row of title
 * views kept in step with it. After inflation it builds the title scroller and adapter and
 * registers itself as the page-change, tab-click and indicator-draw listener, then runs the
 * subclass's initContent. setFragments creates one title per page, hands the lists to the scroller
 * and adapter, and reapplies selection. Scroll callbacks pass scroll progress to the titles, and
 * page selection marks the title at the new position. currentIndex is the selected page index that
 * these paths share.
 */
package com.galvivo.views.view_pager;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.viewpager.widget.ViewPager;

import com.galvivo.base.BaseLayout;
import com.galvivo.base.R;
import com.galvivo.views.fragment.PagerTag;
import com.galvivo.views.fragment.PagerTitleView;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

import app.format.DensityUtil;
import app.format.ViewFactory;

import pager.PagerTagHost;

public abstract class PagerHostLayout<T extends PagerTitleView> extends BaseLayout implements
  PagerTitleScroller.TabClickListener<T>,
  ViewPager.OnPageChangeListener,
  PagerTitleScroller.IndexDrawListener {

  protected               PagerViews             pagerViews;
  protected               PagerTitleScroller<T>  titleScroller;
  protected               PagerLayoutAdapter     adapter;
  protected               List<T>                titleViews;
  public                  List<PagerTagHost>     fragments;
  protected               int                    currentIndex = 0;
  public                  int                    density      = 1;

  public PagerHostLayout(Context context) {
    super(context);
  }

  public PagerHostLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public PagerHostLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onLayoutInflated(View view) {
    titleViews = new ArrayList<>();
    fragments = new ArrayList<>();
    // Pixels per dp as an int, used later to scale getScrollerOffset.
    density = DensityUtil.dpToPx(1f);
    pagerViews = new PagerViews(this);
    titleScroller = new PagerTitleScroller<>(getContext());
    adapter = new PagerLayoutAdapter();
    pagerViews.viewPager.setOnPageChangeListener(this);
    titleScroller.setOnTabClickListener(this);
    titleScroller.setOnIndexDrawListener(this);
    pagerViews.viewPager.setAdapter(adapter);
    pagerViews.scrollContainer.addView(titleScroller);
    // Runs last, so a subclass can call setFragments with the pager, adapter and listeners already
    // wired.
    initContent();
  }

  protected abstract void initContent();

  protected T createTitleView(PagerTag tag, Object object) {
    // The title view class is the type argument given by the concrete subclass
    ParameterizedType parameterizedType = (ParameterizedType) getClass().getGenericSuperclass();
    // The cast needs the runtime class's direct superclass to be PagerHostLayout with a concrete
    // type argument. A raw or non-generic intermediate superclass makes getGenericSuperclass
    // return a plain Class and throws ClassCastException.
    Class classOfT = (Class) parameterizedType.getActualTypeArguments()[0];
    PagerTitleView titleView = (PagerTitleView) ViewFactory.createView(classOfT, getContext());
    titleView.setPagerTag(tag);
    titleView.setPager(object);
    return (T) titleView;
  }

  public void setFragments(List<PagerTagHost> fragments) {
    this.fragments = fragments;
    // A null or empty list is stored as is, but the titles, scroller and adapter keep their
    // previous contents.
    if (fragments == null || fragments.isEmpty()) return;
    titleViews.clear();
    for (PagerTagHost fragment : this.fragments) {
      titleViews.add(createTitleView(fragment.getLayoutTag(), fragment));
    }
    titleScroller.setTitleViews(titleViews);
    adapter.setFragments(this.fragments);
    adapter.notifyDataSetChanged();
    // Selection state is applied to the new titles at the retained index, moved to the last page
    // when it lies past the new list.
    if (currentIndex >= titleViews.size()) {
      currentIndex = titleViews.size() - 1;
    }
    // Example: with currentIndex 4 and a new list of 3 pages, the index becomes 2 and page 2 is
    // marked selected.
    onPageSelected(currentIndex);
  }

  @Override
  public void onTabClick(T tagModel) {
    // Matches pages by tag name. If several pages share a name, each match calls setCurrentItem,
    // so the last one stays current.
    for (int i = 0; i < fragments.size(); i++) {
      if (tagModel.getPagerTag().name.equals(fragments.get(i).getLayoutTag().name)) {
        pagerViews.viewPager.setCurrentItem(i);
      }
    }
  }

  public PagerTagHost getCurrentFragment() {
    // A stale index falls back to page 0 and is reset. This needs at least one page.
    if (currentIndex < fragments.size()) {
      return fragments.get(currentIndex);
    } else {
      currentIndex = 0;
      return fragments.get(currentIndex);
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.pager_host_layout;
  }

  @Override
  public void onPageScrolled(int i, float positionOffset, int positionOffsetPixels) {
    titleScroller.updatePosition(i, positionOffset, positionOffsetPixels);
    int nextIndex = i + 1;
    // i is the leftmost visible page and positionOffset runs from 0 to 1. At 0.3, page i gets 0.7
    // and page i+1 gets 0.3.
    titleViews.get(i).onScrolling(1f - positionOffset);
    if (nextIndex < titleViews.size()) {
      titleViews.get(nextIndex).onScrolling(positionOffset);
    }
    applyScrollProgress(positionOffset);
  }

  private void applyScrollProgress(float scrollOffset) {
    // When the pager has settled (offset exactly 0), the current title is forced to 1 and every
    // other title to 0, which clears leftover partial progress.
    if (scrollOffset == 0) {
      titleViews.get(currentIndex).onScrolling(1f);
      for (int i = 0; i < titleViews.size(); i++) {
        if (currentIndex == i) {
          continue;
        }
        titleViews.get(i).onScrolling(0f);
      }
    }
  }

  @Override
  public void onPageSelected(int position) {
    currentIndex = position;
    T tv = titleViews.get(position);
    // This loop runs over fragments.size() and relies on titleViews having the same length. Every
    // title receives the selected page's tag, and only the title at position ends up selected.
    for (int i = 0; i < fragments.size(); i++) {
      titleViews.get(i).setSelected(false);
      titleViews.get(i).onPageSelected(false, fragments.get(position).getLayoutTag());
    }
    tv.setSelected(true);
    tv.onPageSelected(true, fragments.get(position).getLayoutTag());
   }

  @Override
  public void onPageScrollStateChanged(int i) {
    
  }

  public int getScrollerOffset() {
    // Minus 50 dp in pixels. For example, density 3 gives -150.
    return (density * -50);
  }

  @Override
  public void onIndexDraw(PagerTitleScroller scroller, Canvas canvas, int i, float v, int i1) {

  }

  public ViewPager getViewPager() {
    return pagerViews.viewPager;
  }

  /**
   * Resolves the title scroll container and the pager inside pager_host_layout. It is given the
   * host layout itself as the root.
   */
  public static class PagerViews {
    public HorizontalScrollView scrollContainer;
    public ViewPager            viewPager;

    PagerViews(View view) {
      scrollContainer =  view.findViewById(R.id.title_scroll_container);
      viewPager = view.findViewById(R.id.view_pager);
    }
  }
}
