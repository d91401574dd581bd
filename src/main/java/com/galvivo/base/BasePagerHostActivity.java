/*
 * Hosts a ViewPager of fragments under a horizontally scrolling strip of tab titles and keeps the
 * two in step. initViews builds the pager, adapter and title scroller, registers this activity for
 * tab clicks, page changes and index drawing, and then calls setupViews, where subclasses fill
 * titleViews and pagerTags. A tab click moves the pager to the page whose tag name matches. Pager
 * scrolling passes offset fractions to the titles, and page selection marks one title selected and
 * scrolls the strip to it. titleViews and pagerTags are read by the same index, so titleViews
 * needs at least as many entries as pagerTags.
 */
package com.galvivo.base;

import android.graphics.Canvas;
import android.os.Bundle;
import android.widget.HorizontalScrollView;

import androidx.viewpager.widget.ViewPager;

import app.format.DensityUtil;

import com.galvivo.views.fragment.PagerFragmentAdapter;
import com.galvivo.views.fragment.PagerTagOwner;
import com.galvivo.views.fragment.PagerTitleScroller;
import com.galvivo.views.fragment.PagerTitleView;

import java.util.ArrayList;
import java.util.List;

import app.log.Logger;

public abstract class BasePagerHostActivity<T extends PagerTitleView> extends BaseActivity
    implements PagerTitleScroller.OnTabClickListener<T>, ViewPager.OnPageChangeListener,
        PagerTitleScroller.OnIndexDrawListener {
  private PagerHostViews hostViews;
  private PagerFragmentAdapter pagerAdapter;
  protected PagerTitleScroller<T> titleScroller;
  protected List<T> titleViews = new ArrayList<>();
  /**
   * Set in initViews to what DensityUtil.dpToPx returns for 1 dp; getPageOffset multiplies it.
   */
  public int scaleFactor = 1;
  private int scrollState;
  protected List<PagerTagOwner> pagerTags = new ArrayList<>();

  private int selectedIndex;

  @Override protected int getLayoutId3() {
    return R.layout.activity_base_pager_host;
  }

  @Override protected void initViews(Bundle savedInstanceState) {
    scaleFactor = DensityUtil.dpToPx(1.0f);
    hostViews = new PagerHostViews(this);
    titleScroller = new PagerTitleScroller<>(this);

    pagerAdapter = new PagerFragmentAdapter(getSupportFragmentManager());
    hostViews.viewPager.setOnPageChangeListener(this);
    titleScroller.setOnTabClickListener(this);
    titleScroller.setOnIndexDrawListener(this);
    hostViews.viewPager.setAdapter(pagerAdapter);
    hostViews.scrollView.addView(titleScroller);
    // With clipping off, titles can draw outside the scroll view and its padding.
    hostViews.scrollView.setClipChildren(false);
    hostViews.scrollView.setClipToPadding(false);

    // Runs last so the pager, adapter and scroller already exist when subclasses add pages and
    // titles.
    setupViews();
  }

  protected abstract void setupViews();

  protected boolean isScrollAnimated() {
    return true;
  }

  /**
   * Negative, so the selected title ends up 50 dp in from the left edge: at scaleFactor 3 and a
   * title at x = 600, onPageSelected scrolls to 450.
   */
  public int getPageOffset() {
    return scaleFactor * -50;
  }

  @Override public void onTabClick(T title) {
    for (int i = 0; i < pagerTags.size(); i++) {
      if (title.getPagerTag().name.equals(pagerTags.get(i).getPagerTag().name)) {
        boolean isFar = Math.abs(i - hostViews.viewPager.getCurrentItem()) > 1;
        // With animation off, a move to a neighbouring page still slides but a jump of two or more
        // switches at once: from page 0, tab 1 slides and tab 3 snaps. The loop does not stop at a
        // match, so if names repeat, the last match decides.
        if (!isScrollAnimated()) {
          hostViews.viewPager.setCurrentItem(i, !isFar);
        } else {
          hostViews.viewPager.setCurrentItem(i, true);
        }
      }
    }
  }

  /**
   * Empty hook that subclasses override to draw on the canvas.
   */
  @Override public void onIndexDraw(PagerTitleScroller scroller, Canvas canvas, int i, float v,
      int i1) {
  }

  @Override public void onPageScrollStateChanged(int state) {
    Logger.debug("onPageScrolled state=" + state);
    this.scrollState = state;
  }

  @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    titleScroller.setScrollState(position, positionOffset, positionOffsetPixels);
    int nextPosition = position + 1;
    // The current title gets the share still showing and the next title gets the rest: position 2
    // at offset 0.3 gives title 2 the value 0.7 and title 3 the value 0.3. The last page has no
    // next title, hence the bound check.
    titleViews.get(position).onScrolling(1 - positionOffset);
    if (nextPosition < titleViews.size()) {
      titleViews.get(nextPosition).onScrolling(positionOffset);
    }
  }

  @Override public void onPageSelected(int position) {
    selectedIndex = position;
    T keyTitle = titleViews.get(position);
    for (int i = 0; i < pagerTags.size(); i++) {
      // Every title is first cleared and told the selected page's tag, and then the chosen title
      // is selected.
      titleViews.get(i).setSelected(false);
      titleViews.get(i).onPageSelected(false, pagerTags.get(position).getPagerTag());
    }
    keyTitle.setSelected(true);
    keyTitle.onPageSelected(true, pagerTags.get(position).getPagerTag());
    for (int i = 0; i < pagerTags.size(); i++) {
      // The strip scrolls only if the selected title's tag name appears in pagerTags.
      if (keyTitle.getPagerTag().name.equals(pagerTags.get(i).getPagerTag().name)) {
        hostViews.scrollView.smoothScrollTo((int) keyTitle.getX() + getPageOffset(), 0);
      }
    }
  }

  static class PagerHostViews {
    HorizontalScrollView scrollView;
    ViewPager viewPager;

    PagerHostViews(BaseActivity activity) {
      this.scrollView = activity.findViewById(R.id.title_scroll_view);
      this.viewPager = activity.findViewById(R.id.view_pager);
    }
  }
}
