/*
 * Builds a PagerHostLayout from minimal test pages and titles to check tab selection. Page is a
 * plain View that carries its PagerTag, Title records the flag onPageSelected passes, and Host
 * leaves initContent empty. After setFragments the first title is selected. A click on the third
 * tab must move the pager there and mark only that title both selected and checked.
 */
package com.galvivo.views.view_pager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;

import com.ddantxjia.android.R;
import com.galvivo.views.fragment.PagerTag;
import com.galvivo.views.fragment.PagerTitleView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.player2.AppContext;
import pager.PagerTagHost;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PagerHostLayoutTest {

  public static class Title extends PagerTitleView {
    /**
     * Last isCheck passed to onPageSelected; it is expected true only for the clicked title.
     */
    boolean checked;

    public Title(Context context) {
      super(context);
    }

    @Override protected int getLayoutId() {
      // Uses an existing app layout so the title view has something to inflate.
      return R.layout.movie_title_view;
    }

    @Override protected void initView() {
    }

    @Override protected void onSetPagerTag(PagerTag pagerTag) {
    }

    @Override public void onPageSelected(Boolean isCheck, PagerTag checkedTab) {
      checked = isCheck;
    }
  }

  /**
   * A page only supplies its tag; the visibility hint is ignored.
   */
  static class Page extends View implements PagerTagHost {
    final PagerTag tag;

    Page(Context context, PagerTag tag) {
      super(context);
      this.tag = tag;
    }

    @Override public PagerTag getLayoutTag() {
      return tag;
    }

    @Override public void setUserVisibleHint(boolean visible) {
    }
  }

  public static class Host extends PagerHostLayout<Title> {
    public Host(Context context) {
      super(context);
    }

    @Override protected void initContent() {
    }
  }

  @Test
  public void aTabClickSelectsThePageWithItsNameAndOnlyItsTitle() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    // what the application sets at start
    AppContext.appContext = activity.getApplication();
    AppContext.application = activity.getApplication();
    Host host = new Host(activity);
    List<PagerTagHost> pages = new ArrayList<>();
    String[] names = {"Video", "Comments", "Rooms"};
    for (int i = 0; i < names.length; i++) {
      // Each tag carries its name, Video, Comments or Rooms, with its index 0 to 2.
      pages.add(new Page(activity, new PagerTag(names[i], i, null)));
    }
    host.setFragments(pages);
    // setFragments leaves the first tab selected.
    assertTrue(host.titleViews.get(0).isSelected());

    host.onTabClick(host.titleViews.get(2));
    assertEquals(2, host.getViewPager().getCurrentItem());
    assertEquals("Rooms", host.getCurrentFragment().getLayoutTag().name);
    for (int i = 0; i < names.length; i++) {
      assertEquals(i == 2, host.titleViews.get(i).isSelected());
      assertEquals(i == 2, host.titleViews.get(i).checked);
    }
    assertFalse(host.titleViews.get(0).checked);
  }
}
