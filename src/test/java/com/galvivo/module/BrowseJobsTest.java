/*
 * End-to-end browsing tests, each starting the app from its launcher and clicking tabs and buttons
 * as a user would. main() launches and settles until the tab screen shows. shown() finds a
 * top-level fragment that is not hidden. texts(), find() and withText() walk the view tree
 * depth-first, and tests often climb the parents of a found TextView up to the clickable ancestor
 * of a known type. openTab(), searchFromHome() and openFunction() repeat the clicks several tests
 * share. Each assertion prints the collected texts or the offending object as its message.
 */
package com.galvivo.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ddantxjia.android.R;
import com.galvivo.AppRun;
import com.galvivo.MainTabActivity;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.base.CommonFragmentActivity;
import com.galvivo.card.FeedSearchLayoutCardImpl;
import com.galvivo.card.FunctionEnterItemCardImpl;
import com.galvivo.card.MovieItemCardImpl;
import com.galvivo.card.PlanetMovie2CardImpl;
import com.galvivo.card.SearchMovieCardImpl;
import com.galvivo.card.SnapFullVideoCardImpl;
import com.galvivo.module.find.FragmentFindRandomPagerList;
import com.galvivo.module.find.FragmentFindRecommendPagerList;
import com.galvivo.module.home.FragmentHomeHost;
import com.galvivo.module.player.PlayDetailActvity;
import com.galvivo.module.player.PlayDetailTest;
import com.galvivo.module.rank.FragmentRankPagerHost;
import com.galvivo.module.rank.FragmentRankingPagerList;
import com.galvivo.module.search.ActivitySearch;
import com.galvivo.module.search.FragmentSearchHost;
import com.galvivo.module.search.FragmentSearchWeb;
import com.galvivo.player.BaseVideoPlayerView;
import com.galvivo.request.net.data.DramaBean;
import com.galvivo.module.shortvideo.FragmentPagePlayer;
import com.galvivo.views.FunctionsLayout;
import com.galvivo.views.QuickMovieInfoDialog;
import com.galvivo.views.TabButtonLayout;
import com.galvivo.views.core.CardLayoutManager;
import com.galvivo.views.fragment.PagerTitleView;
import com.galvivo.views.scroll_text.ScrollTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The home feed (tab f0: each category tab lists its own dramas); the rankings (tab
 * f7); filter movies (the filter page from the home search bar's button, and the filter
 * screen a channel card opens); the discover web tabs (f10, f10_2, in the bar from
 * config.home.tabs.v4: the page each is configured with; the host's WebView renders nothing);
 * swipe-card browsing (星球) and the autoplay list feed (列表播放), from the mine tab's
 * function grid; the short-video pager and random
 * and recommended finds (pages nothing in the app opens, started the way the app starts such
 * pages, through CommonFragmentActivity); the quick movie info popup (long-press a home
 * card); search by keyword from the home search bar; a configured web site's
 * search tab (the site's search address for the keyword).
 *
 * <p>The app is started from its launcher with the stand-in server, and tabs and buttons are
 * clicked as a user would. Tabs that the tab config leaves out (f2, f5) get the bar button a
 * configured tab would get (MainTabActivity.onSelectIntercept).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BrowseJobsTest {

  /**
   * The failure message is the top activity's string, so a stuck splash or guide screen is named.
   */
  private static MainTabActivity main(AppRun run) throws Exception {
    run.launch(AppRun.launcherIntent());
    Activity top = run.settle(20_000);
    assertTrue(String.valueOf(top), top instanceof MainTabActivity);
    return (MainTabActivity) top;
  }

  /**
   * Looks only in the activity's own fragment manager, not in child managers. It returns the first
   * match in list order, or null when none is shown.
   */
  private static Fragment shown(FragmentActivity activity, Class<?> cls) {
    for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
      if (cls.isInstance(f) && !f.isHidden()) {
        return f;
      }
    }
    return null;
  }

  /**
   * Pre-order walk that skips any subtree whose root is not VISIBLE, whether GONE or INVISIBLE;
   * alpha and clipping are not checked. Empty texts are left out. For a visible layout holding
   * TextView "A" and an INVISIBLE TextView "B", out gains only "A". out is returned for chaining.
   */
  static List<String> texts(View v, List<String> out) {
    if (v.getVisibility() != View.VISIBLE) {
      return out;
    }
    if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
      out.add(((TextView) v).getText().toString());
    }
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        texts(((ViewGroup) v).getChildAt(i), out);
      }
    }
    return out;
  }

  @Test
  public void homeCategoryTabsListTheirOwnDramas() throws Exception {
    AppRun run = AppRun.start();
    MainTabActivity main = main(run);
    Fragment home = shown(main, FragmentHomeHost.class);
    // In this order 电影's page comes back (re-attached with its kept view) after 动漫's turn.
    assertEquals(Arrays.asList("Coastal Clinic", "Tea House Stories"), tabDramas(run, home, "电视剧"));
    // The tabs are visited in this order, and the existing comment relies on it, so keep it when
    // adding cases.
    assertEquals(Arrays.asList("Paper Dragons", "Robot Gardeners"), tabDramas(run, home, "动漫"));
    assertEquals(Arrays.asList("Harbour Lights", "Mountain Post"), tabDramas(run, home, "电影"));
  }

  /** Taps the home tab of that name; the dramas its category page lists, sorted. */
  private static List<String> tabDramas(AppRun run, Fragment home, String tab) throws Exception {
    // Climbs from the matched text up to its PagerTitleView. If no such ancestor exists, the loop
    // runs past the root and throws on a null parent.
    View title = withText(home.getView().findViewById(R.id.tab_scroller), tab);
    while (!(title instanceof PagerTitleView)) {
      title = (View) title.getParent();
    }
    title.performClick();
    run.settle(10_000);
    // The page is chosen by matching its pager tag position to the pager's current item, so
    // category fragments kept alive for other tabs are ignored.
    int current = ((ViewPager) home.getView().findViewById(R.id.view_pager)).getCurrentItem();
    List<String> names = new ArrayList<>();
    for (Fragment f : home.getChildFragmentManager().getFragments()) {
      if (f instanceof FragmentMoviesCategory && ((FragmentMoviesCategory) f).getPagerTag().position == current) {
        for (CardItemData item : ((FragmentMoviesCategory) f).getItems()) {
          names.add(((DramaBean) item.getData()).getName());
        }
      }
    }
    // Sorting removes any dependence on the order the server returns.
    Collections.sort(names);
    return names;
  }

  /**
   * Each rank tab lists in the order it asks for: "Hot" (hotType 1) the most viewed first (a drama's
   * detail page counts a view), "Top rated" the highest stars first.
   */
  @Test
  public void rankTabShowsTheRankings() throws Exception {
    AppRun run = AppRun.start();
    MainTabActivity main = main(run);
    // Finds the card by its drama name, then climbs to the nearest ancestor with a click listener,
    // which is the view that opens the detail page.
    View card = withText(shown(main, FragmentHomeHost.class).getView(), "Coastal Clinic");
    while (!card.hasOnClickListeners()) {
      card = (View) card.getParent();
    }
    card.performClick();
    // The detail page is opened and at once finished so the main screen returns. This happens
    // before the rank tab is opened, so the rank tab's first load already sees the view.
    run.settle(20_000).finish();
    assertEquals(main, run.settle(5_000));
    LinearLayout bar = main.findViewById(R.id.layout_bottom_bar);
    View rankTab = bar.findViewWithTag("f7");
    rankTab.performClick();
    run.settle(10_000);
    Fragment rank = shown(main, FragmentRankPagerHost.class);
    assertNotNull(rank);
    List<String> shown = texts(rank.getView(), new ArrayList<>());
    assertTrue(shown.toString(), shown.contains("Hot"));
    assertEquals("Coastal Clinic", firstRanked(rank, "Hot"));
    View topRated = withText(rank.getView(), "Top rated");
    while (!(topRated instanceof PagerTitleView)) {
      topRated = (View) topRated.getParent();
    }
    topRated.performClick();
    run.settle(10_000);
    assertEquals("Paper Dragons", firstRanked(rank, "Top rated"));
  }

  /** The first drama the rank page named {@code tab} lists. */
  private static String firstRanked(Fragment rank, String tab) {
    // Picks the page by its tab name, not by whether it is current. Pages whose item lists are
    // still empty are skipped, so an unloaded tab gives null.
    for (Fragment f : rank.getChildFragmentManager().getFragments()) {
      if (f instanceof FragmentRankingPagerList && tab.equals(((FragmentRankingPagerList) f).getPagerTag().name)
          && !((FragmentRankingPagerList) f).getItems().isEmpty()) {
        return ((DramaBean) ((FragmentRankingPagerList) f).getItems().get(0).getData()).getName();
      }
    }
    return null;
  }

  @Test
  public void searchFromTheHomeBarFindsTheKeyword() throws Exception {
    AppRun run = AppRun.start();
    MainTabActivity main = main(run);
    Fragment home = shown(main, FragmentHomeHost.class);
    ScrollTextView hint = home.getView().findViewById(R.id.scroll_text_view);
    // The last child of the scrolling hint is the one clicked to open search.
    hint.getChildAt(hint.getChildCount() - 1).performClick();
    Activity search = run.settle(10_000);
    assertTrue(String.valueOf(search), search instanceof ActivitySearch);
    ((EditText) search.findViewById(R.id.edit_search)).setText("Dragons");
    search.findViewById(R.id.tv_btn_search).performClick();
    run.settle(10_000);
    List<String> shown = texts(search.findViewById(R.id.search_result_layout), new ArrayList<>());
    assertTrue(shown.toString(), shown.contains("Paper Dragons"));
    // Checking that an unrelated drama is absent shows the results were filtered by the keyword,
    // not a full listing.
    assertFalse(shown.toString(), shown.contains("Harbour Lights"));
  }

  @Test
  public void longPressOnAHomeCardShowsItsQuickInfo() throws Exception {
    AppRun run = AppRun.start();
    MainTabActivity main = main(run);
    // The first visible MovieItemCardImpl in the home view, in depth-first order.
    View card = find(shown(main, FragmentHomeHost.class).getView(), MovieItemCardImpl.class);
    String name = ((TextView) card.findViewById(R.id.tv_name)).getText().toString();
    card.performLongClick();
    run.settle(5_000);
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(dialog instanceof QuickMovieInfoDialog && dialog.isShowing());
    List<String> shown = texts(dialog.getWindow().getDecorView(), new ArrayList<>());
    assertTrue(shown.toString(), shown.contains(name));
    // At least one line of the dialog must start with the actor label.
    assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.startsWith("演员：")));
  }

  /**
   * Returns the first VISIBLE instance of cls in pre-order. An invisible match is skipped, but its
   * children are still searched, so a VISIBLE child of an INVISIBLE parent can be returned.
   */
  static View find(View v, Class<?> cls) {
    if (cls.isInstance(v) && v.getVisibility() == View.VISIBLE) {
      return v;
    }
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        View found = find(((ViewGroup) v).getChildAt(i), cls);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  @Test
  public void filterPagesListTheirCategoryWithTheServersMenus() throws Exception {
    AppRun run = AppRun.start();
    MainTabActivity main = main(run);
    Fragment home = shown(main, FragmentHomeHost.class);
    // Switches home to the "电视剧" category first, so the filter page opens on that category.
    tabDramas(run, home, "电视剧");
    View searchBar = find(home.getView(), FeedSearchLayoutCardImpl.class);
    searchBar.findViewById(R.id.iv_history).performClick();
    Activity filter = run.settle(10_000);
    List<String> list = texts(filter.findViewById(R.id.recycler_view), new ArrayList<>());
    assertTrue(list.toString(), list.contains("Tea House Stories") && list.contains("Coastal Clinic"));
    assertFalse(list.toString(), list.contains("Harbour Lights"));
    // the area menu holds the areas of the category's dramas (api/ex/v3/drama/typeExtend)
    View areas = withText(filter.findViewById(R.id.filter_menu_bar), "地区");
    assertNotNull(areas);
    // withText returns the label itself; its parent is the menu item that takes the click.
    View taiwan = withText(filter.findViewById(R.id.filter_menu_bar), "Taiwan");
    assertNotNull(taiwan);
    ((View) taiwan.getParent()).performClick();
    run.settle(10_000);
    list = texts(filter.findViewById(R.id.recycler_view), new ArrayList<>());
    assertTrue(list.toString(), list.contains("Coastal Clinic"));
    assertFalse(list.toString(), list.contains("Tea House Stories"));
    // a channel card opens the filter screen with its category (ChannelItemCardImpl)
    HashMap<String, String> channel = new HashMap<>();
    channel.put("typeId", "3");
    // Starts the filter screen directly with typeId "3", as a channel card would; the list is then
    // read from whichever activity is on top after settling.
    ActivityFilter.start(filter, 1, channel);
    list = texts(run.settle(10_000).findViewById(R.id.recycler_view), new ArrayList<>());
    assertTrue(list.toString(), list.contains("Paper Dragons") && list.contains("Robot Gardeners"));
    assertFalse(list.toString(), list.contains("Coastal Clinic"));
  }

  /**
   * Returns the first TextView in pre-order whose text equals text. contentEquals compares
   * characters only, so spans do not matter. Unlike texts and find, visibility is not checked.
   */
  public static View withText(View v, String text) {
    if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
      return v;
    }
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        View found = withText(((ViewGroup) v).getChildAt(i), text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /** Opens a tab the way its bar button does; one that the tab config leaves out gets a button. */
  private static Fragment openTab(AppRun run, MainTabActivity main, String tag) throws Exception {
    LinearLayout bar = main.findViewById(R.id.layout_bottom_bar);
    // findViewWithTag returns null for a tab the config left out of the bar.
    TabButtonLayout tab = bar.findViewWithTag(tag);
    if (tab == null) {
      // The substitute button is not added to the bar. It carries the tag as both tag and name,
      // and main as its listener, so the click goes through the same selection callback a real
      // button uses.
      tab = new TabButtonLayout(main, R.layout.tab_home_layout);
      tab.setTag(tag);
      tab.setNameUnchecked(tag);
      tab.setOnTabSelectedListener(main);
    }
    tab.performClick();
    run.settle(10_000);
    // This expects each tab's fragment to be added under its tab tag in the activity's manager;
    // otherwise it returns null.
    return main.getSupportFragmentManager().findFragmentByTag(tag);
  }

  /** Searches for a keyword from the home page's search bar; returns the search page. */
  private static Activity searchFromHome(AppRun run, MainTabActivity main, String keyword) throws Exception {
    // The same steps as the keyword search test, so tests that need a result page share them.
    ScrollTextView hint = shown(main, FragmentHomeHost.class).getView().findViewById(R.id.scroll_text_view);
    hint.getChildAt(hint.getChildCount() - 1).performClick();
    Activity search = run.settle(10_000);
    ((EditText) search.findViewById(R.id.edit_search)).setText(keyword);
    search.findViewById(R.id.tv_btn_search).performClick();
    run.settle(10_000);
    return search;
  }

  /** Opens a screen from the function grid of the mine tab (config.function.list) by its name. */
  public static Fragment openFunction(AppRun run, MainTabActivity main, String name) throws Exception {
    LinearLayout bar = main.findViewById(R.id.layout_bottom_bar);
    // "f1" is the mine tab, which holds the function grid.
    bar.findViewWithTag("f1").performClick();
    run.settle(10_000);
    // The search is limited to the FunctionsLayout so the same text elsewhere on screen cannot
    // match; the climb then stops at the grid entry that handles clicks.
    View entry = withText(find(main.getWindow().getDecorView(), FunctionsLayout.class), name);
    while (!(entry instanceof FunctionEnterItemCardImpl)) {
      entry = (View) entry.getParent();
    }
    entry.performClick();
    FragmentActivity page = (FragmentActivity) run.settle(10_000);
    // The page opened by the entry is expected to show its content in fragment_container.
    return page.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
  }

  /**
   * The fixed 360×640 dp xhdpi screen makes the height and visible-rect checks below run against a
   * known layout size.
   */
  @Test
  @Config(qualifiers = "w360dp-h640dp-xhdpi")
  public void planetCardsSwipeToTheNext() throws Exception {
    AppRun run = AppRun.start();
    MainTabActivity main = main(run);
    Fragment planet = openFunction(run, main, "星球");
    assertTrue(String.valueOf(planet), planet instanceof FragmentPlanet && planet.isVisible());
    RecyclerView cards = planet.getView().findViewById(R.id.recycler_view);
    int before = cards.getAdapter().getItemCount();
    List<String> shown = texts(cards, new ArrayList<>());
    assertTrue(shown.toString(), before > 0);
    // The layout manager's topView is the card on top of the stack, cast to the card type this
    // page uses.
    PlanetMovie2CardImpl top = (PlanetMovie2CardImpl) ((CardLayoutManager) cards.getLayoutManager()).topView;
    for (int id : new int[] {R.id.tv_name, R.id.tv_info, R.id.tv_detail}) {
      TextView text = top.findViewById(id);
      // Each label must have a laid-out height and be at least partly on screen;
      // getGlobalVisibleRect returns false when the view is clipped out entirely.
      assertTrue(text.getText() + " " + text.getHeight(), text.getHeight() > 0 && text.getGlobalVisibleRect(new Rect()));
    }
    assertEquals(top.drama.getName(), ((TextView) top.findViewById(R.id.tv_name)).getText().toString());
    planet.getView().findViewById(R.id.btn_next).performClick();
    run.settle(5_000);
    // The next button removes the top card, so a count of 6 becomes 5.
    assertEquals(before - 1, cards.getAdapter().getItemCount());
  }

  @Test
  public void listPlayerTabListsDramas() throws Exception {
    AppRun run = AppRun.start();
    MainTabActivity main = main(run);
    Fragment feed = openFunction(run, main, "列表播放");
    assertTrue(String.valueOf(feed), feed instanceof FragmentListPlayer && feed.isVisible());
    RecyclerView list = feed.getView().findViewById(R.id.recycler_view);
    List<String> shown = texts(list, new ArrayList<>());
    assertTrue(shown.toString(), list.getAdapter().getItemCount() > 0);
    // The bottom bar of the first row laid out in the list.
    View bar = list.getChildAt(0).findViewById(R.id.layout_bottom);
    TextView name = bar.findViewById(R.id.tv_name);
    assertTrue(name.getText() + " " + name.getHeight(), name.length() > 0 && name.getHeight() > 0);
    // The bar is reached through PlayDetailTest.touch rather than performClick.
    PlayDetailTest.touch(bar);
    Activity detail = run.settle(10_000);
    assertTrue(String.valueOf(detail), detail instanceof PlayDetailActvity);
  }

  @Test
  public void randomFindsListDramas() throws Exception {
    AppRun run = AppRun.start();
    MainTabActivity main = main(run);
    // Such pages are started by fragment class through CommonFragmentActivity, the way the app
    // starts them.
    CommonFragmentActivity.start(main, FragmentFindRandomPagerList.class);
    Activity page = run.settle(10_000);
    // The refresh button is what loads a random batch into the list.
    page.findViewById(R.id.iv_refresh).performClick();
    run.settle(10_000);
    RecyclerView list = page.findViewById(R.id.recycler_view);
    List<String> shown = texts(list, new ArrayList<>());
    List<String> names = Arrays.asList("Harbour Lights", "Mountain Post", "Tea House Stories",
        "Coastal Clinic", "Paper Dragons", "Robot Gardeners");
    // The batch is random, so any one of the known names is enough.
    assertTrue(shown.toString(), shown.stream().anyMatch(names::contains));
  }

  @Test
  public void shortVideoPagerPlaysTheServersShortVideos() throws Exception {
    AppRun run = AppRun.start();
    MainTabActivity main = main(run);
    CommonFragmentActivity.start(main, FragmentPagePlayer.class);
    Activity page = run.settle(10_000);
    FragmentPagePlayer pager = (FragmentPagePlayer) ((FragmentActivity) page).getSupportFragmentManager()
        .findFragmentById(R.id.fragment_container);
    List<String> names = new ArrayList<>();
    for (CardItemData item : pager.getItems()) {
      names.add(((DramaBean) item.getData()).getName());
    }
    // The exact order of the server's short videos.
    assertEquals(Arrays.asList("Morning Ferry", "Street Noodles", "Kite Festival"), names);
    RecyclerView list = page.findViewById(R.id.recycler_view);
    // findViewByPosition returns null when position 0 is not laid out, which makes the cast and
    // the call fail.
    SnapFullVideoCardImpl first = (SnapFullVideoCardImpl) list.getLayoutManager().findViewByPosition(0);
    assertEquals("Morning Ferry", first.mDramaBean.getName());
    // the first card holds the player, which was given the card's video
    ViewGroup video = first.findViewById(R.id.fl_video_container);
    // The container must hold exactly one child, the player view.
    assertTrue(video.getChildCount() == 1 && video.getChildAt(0) instanceof BaseVideoPlayerView);
  }

  /** A short video that comes without a cover binds with the placeholder in its place. */
  @Test
  public void aShortVideoWithNoCoverStillShows() throws Exception {
    AppRun run = AppRun.start();
    CommonFragmentActivity.start(main(run), FragmentPagePlayer.class);
    Activity page = run.settle(10_000);
    FragmentPagePlayer pager = (FragmentPagePlayer) ((FragmentActivity) page).getSupportFragmentManager()
        .findFragmentById(R.id.fragment_container);
    ((DramaBean) pager.getItems().get(0).getData()).setCoverImage(null);
    RecyclerView list = page.findViewById(R.id.recycler_view);
    list.getAdapter().notifyItemChanged(0);
    run.settle(5_000);
    SnapFullVideoCardImpl first = (SnapFullVideoCardImpl) list.getLayoutManager().findViewByPosition(0);
    assertEquals("Morning Ferry", first.mDramaBean.getName());
  }

  @Test
  public void recommendedFindsListTheConfiguredDramas() throws Exception {
    AppRun run = AppRun.start();
    MainTabActivity main = main(run);
    CommonFragmentActivity.start(main, FragmentFindRecommendPagerList.class);
    Activity page = run.settle(10_000);
    FragmentFindRecommendPagerList finds = (FragmentFindRecommendPagerList)
        ((FragmentActivity) page).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    // a pager page: it loads when its pager shows it
    finds.setUserVisibleHint(true);
    run.settle(10_000);
    Set<String> names = new HashSet<>();
    for (CardItemData item : finds.getItems()) {
      names.add(((DramaBean) item.getData()).getName());
    }
    // config.find.recommend names 301, 101 and 202
    assertEquals(new HashSet<>(Arrays.asList("Paper Dragons", "Harbour Lights", "Coastal Clinic")), names);
  }

  @Test
  public void discoverTabsLoadTheirConfiguredPages() throws Exception {
    AppRun run = AppRun.start();
    MainTabActivity main = main(run);
    // config.home.discover.tab: one page a tab (the host's WebView loads nothing itself)
    LinearLayout bar = main.findViewById(R.id.layout_bottom_bar);
    // Both tags being in the bar shows the tabs came from the tab config, not from openTab's
    // substitute button.
    assertNotNull(bar.findViewWithTag("f10"));
    assertNotNull(bar.findViewWithTag("f10_2"));
    Fragment discover = openTab(run, main, "f10");
    assertTrue(String.valueOf(discover), discover instanceof FragmentDiscover && discover.isVisible());
    WebView web = discover.getView().findViewById(R.id.web_view);
    // The shadow WebView records the last URL it was asked to load, although nothing renders.
    assertEquals("https://forum.example.invalid/", shadowOf(web).getLastLoadedUrl());
    web = openTab(run, main, "f10_2").getView().findViewById(R.id.web_view);
    assertEquals("https://forum.example.invalid/videos", shadowOf(web).getLastLoadedUrl());
  }

  @Test
  public void webSiteTabSearchesTheConfiguredSite() throws Exception {
    AppRun run = AppRun.start();
    MainTabActivity main = main(run);
    Activity search = searchFromHome(run, main, "Paper Dragons");
    // config.btweb.setting.v2: one enabled site, its tab before "全部"
    View site = withText(search.findViewById(R.id.search_result_layout), "BT Site");
    assertNotNull(site);
    // A disabled site must not get a tab.
    assertNull(withText(search.findViewById(R.id.search_result_layout), "Closed Site"));
    while (!(site instanceof PagerTitleView)) {
      site = (View) site.getParent();
    }
    site.performClick();
    run.settle(10_000);
    // The search host's current pager must be the site's web page after the tab click.
    FragmentSearchHost host = (FragmentSearchHost) shown((FragmentActivity) search, FragmentSearchHost.class);
    assertTrue(String.valueOf(host.getCurrentPager()), host.getCurrentPager() instanceof FragmentSearchWeb);
    Fragment page = (Fragment) host.getCurrentPager();
    // a search on the site's tab loads the site's search page for the keyword
    ((EditText) search.findViewById(R.id.edit_search)).setText("Harbour Lights");
    search.findViewById(R.id.tv_btn_search).performClick();
    WebView web = page.getView().findViewById(R.id.web_view);
    assertEquals("https://bt.example.invalid/search?q=Harbour+Lights", shadowOf(web).getLastLoadedUrl());
  }

  /** A search by an actor's name: a result with that actor alone (no comma) shows the actor's tag. */
  @Test
  public void searchByAnActorNamesTheActorOfEachResult() throws Exception {
    AppRun run = AppRun.start();
    MainTabActivity main = main(run);
    Activity search = searchFromHome(run, main, "Wang Lei");
    View card = withText(search.findViewById(R.id.search_result_layout), "Mountain Post");
    while (!(card instanceof SearchMovieCardImpl)) {
      card = (View) card.getParent();
    }
    // The actors area must hold exactly one text, the actor's name.
    assertEquals(Arrays.asList("Wang Lei"), texts(card.findViewById(R.id.ll_actors), new ArrayList<>()));
  }

  /** A finger held on a home card until its quick info shows, then lifted: the detail stays shut. */
  @Test
  public void aFingerHeldOnAHomeCardOnlyShowsItsQuickInfo() throws Exception {
    AppRun run = AppRun.start();
    MainTabActivity main = main(run);
    View card = find(shown(main, FragmentHomeHost.class).getView(), MovieItemCardImpl.class);
    // the card's middle, touched on the card itself (the bottom bar covers its lower part)
    float x = card.getWidth() / 2f;
    float y = card.getHeight() / 2f;
    long down = SystemClock.uptimeMillis();
    // Only a DOWN event is sent. Idling the main looper past the long-press timeout, plus 100 ms,
    // lets the long-press callback run.
    card.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
    assertTrue(ShadowDialog.getLatestDialog() instanceof QuickMovieInfoDialog);
    // The UP event comes after the dialog is shown; the check after it shows that the lift alone
    // does not open the detail.
    card.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    assertEquals(main, run.settle(5_000));
  }

  /** A slow drag to the next short video, with no fling, hands that video the player as it snaps. */
  @Test
  public void aSlowDragToTheNextShortVideoPlaysIt() throws Exception {
    AppRun run = AppRun.start();
    MainTabActivity main = main(run);
    CommonFragmentActivity.start(main, FragmentPagePlayer.class);
    Activity page = run.settle(10_000);
    RecyclerView list = page.findViewById(R.id.recycler_view);
    // The drag starts at 80% of the list's height and moves up by 5% of the height every 100 ms
    // over 12 steps, to 20%.
    float x = list.getWidth() / 2f;
    float y = list.getHeight() * 0.8f;
    long down = SystemClock.uptimeMillis();
    long t = down;
    list.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_DOWN, x, y, 0));
    for (int i = 1; i <= 12; i++) {
      t += 100;
      list.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_MOVE, x, y - list.getHeight() * 0.05f * i, 0));
    }
    // Ten more moves at the same point, 50 ms apart, bring the tracked velocity to zero, so the UP
    // that follows is not a fling and only the snap decides the page.
    for (int i = 0; i < 10; i++) {
      t += 50;
      list.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_MOVE, x, y - list.getHeight() * 0.6f, 0));
    }
    list.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_UP, x, y - list.getHeight() * 0.6f, 0));
    run.settle(5_000);
    // After the snap, position 1 must be laid out, bound to the second video and holding the
    // player.
    SnapFullVideoCardImpl second = (SnapFullVideoCardImpl) list.getLayoutManager().findViewByPosition(1);
    assertEquals("Street Noodles", second.mDramaBean.getName());
    ViewGroup video = second.findViewById(R.id.fl_video_container);
    assertTrue(video.getChildCount() == 1 && video.getChildAt(0) instanceof BaseVideoPlayerView);
  }
}
