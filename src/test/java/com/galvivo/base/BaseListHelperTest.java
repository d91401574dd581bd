/*
 * Drives BaseListHelper with a local source whose pages hold two cards, passing text straight to
 * renderCache instead of making a request. setUp inflates base_list_layout in a bare Activity and
 * hands its recycler, refresh and stateful views to the helper. setupList must run before anything
 * is rendered. The tests follow the item count, the page counter, the card positions, the stateful
 * layout's state, and which failures reach the source's callback.
 */
package com.galvivo.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.views.StatefulLayout;
import com.galvivo.views.widgets.AbsStatefulLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// this class on its own, in a plain Application: the app's own (MaxApplication) starts the whole
// app, which the job tests run through AppRun
@Config(application = Application.class)
public class BaseListHelperTest {
  private Activity activity;
  private BaseListHelper helper;
  /**
   * Collects every throwable that the helper passes to Pages.onLoadFailed.
   */
  private final List<Throwable> failures = new ArrayList<>();

  /** A local list of pages of 2: parseCards makes one card per comma-separated word. */
  private class Pages extends SimpleBaseListInterfaceImpl {
    @Override public BaseListHelper.RequestType getRequestType() { return BaseListHelper.RequestType.REQUEST_LOCAL; }
    @Override public int getPageSize() { return 2; }
    @Override public boolean isLoadingMore() { return true; }
    @Override public int getLoadMoreLastCount() { return -1; }
    @Override public RecyclerView.LayoutManager getLayoutManager() { return new LinearLayoutManager(activity); }
    @Override public void onLoadFailed(int page, Throwable t) { failures.add(t); }
    /**
     * Null text gives null, and empty words are dropped, so "" gives an empty list and "a,,b"
     * gives two cards. Each card has type 1 and carries its word as data.
     */
    @Override public List<CardItemData> parseCards(String text) {
      if (text == null) return null;
      List<CardItemData> cards = new ArrayList<>();
      for (String word : text.split(",")) {
        if (!word.isEmpty()) cards.add(new CardItemData(1, word));
      }
      return cards;
    }
  }

  @Before
  public void setUp() {
    activity = Robolectric.buildActivity(Activity.class).setup().get();
    View root = LayoutInflater.from(activity).inflate(R.layout.base_list_layout, null);
    helper = new BaseListHelper(new Pages(), root.findViewById(R.id.recycler_view),
        (SwipeRefreshLayout) root.findViewById(R.id.refresh_layout), (StatefulLayout) root.findViewById(R.id.stateful_layout));
    helper.setupList();
  }

  @Test
  public void aFullPageReplacesTheListAndLaterPagesAppendAndAdvance() {
    // With true the text is treated as a first page or a refresh. "a,b" is a full page of two
    // cards, after which the page counter reads 2.
    helper.renderCache("a,b", true);
    assertEquals(2, helper.getItems().size());
    assertEquals(2, helper.getCurrentPage());
    assertEquals(AbsStatefulLayout.State.CONTENT, helper.statefulLayout.getState());

    // A full later page is appended and moves the counter on to 3. Positions run across pages, so
    // the first card of this page, "c", is at position 2.
    helper.renderCache("c,d", false);
    assertEquals(4, helper.getItems().size());
    assertEquals(3, helper.getCurrentPage());
    assertEquals(2, helper.getItems().get(2).getPosition());

    // a short page is the last one: the page index stays
    helper.renderCache("e", false);
    assertEquals(5, helper.getItems().size());
    assertEquals(3, helper.getCurrentPage());

    // a refresh replaces everything
    helper.renderCache("x", true);
    assertEquals(1, helper.getItems().size());
    assertEquals("x", helper.getItems().get(0).getData());
  }

  @Test
  public void anEmptyFirstPageShowsTheEmptyState() {
    // Empty text yields no cards, so on a first page the stateful layout switches to EMPTY.
    helper.renderCache("", true);
    assertEquals(0, helper.getItems().size());
    assertEquals(AbsStatefulLayout.State.EMPTY, helper.statefulLayout.getState());
  }

  @Test
  public void onlyAFailedFirstPageReachesTheCallback() {
    // A failure on page 1, before any data, is passed to the source. Once a full first page is
    // shown, a failure on page 2 is not passed on, and the two items stay in the list.
    helper.onLoadFailed(1, new RuntimeException("first"));
    assertEquals(1, failures.size());

    helper.renderCache("a,b", true);
    helper.onLoadFailed(2, new RuntimeException("second"));
    assertEquals(1, failures.size());
    assertTrue(helper.getItems().size() == 2);
  }
}
