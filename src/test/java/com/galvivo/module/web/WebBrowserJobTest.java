/*
 * Starts the whole app, opens the web home from the mine tab's function grid with BrowseJobsTest's
 * helpers, and taps a site to open ActivityWeb. Because Robolectric's WebView loads nothing, the
 * page start is reported by hand. The page is then marked as a favorite and the history screen is
 * opened, where shows() looks through every view for the page's address.
 */
package com.galvivo.module.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ddantxjia.android.R;
import com.galvivo.AppRun;
import com.galvivo.MainTabActivity;
import com.galvivo.module.BrowseJobsTest;
import com.galvivo.module.FragmentWebHome;
import com.galvivo.third.web.HiveWebView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Web browser. The web home (全网搜 in the mine tab's function grid) opens a site of its
 * grid in the browser, the page is made a favorite, the visit goes into the web history, and the
 * history button opens the history screen, which lists it. Robolectric's WebView
 * loads nothing: the test reports the page's start, as a WebView engine does.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WebBrowserJobTest {

  /** The test's process ends: its Application no longer hears the sandbox-wide EventBus. */
  @After
  public void endProcess() {
    // The Application registered itself with the default EventBus, which outlives a single test;
    // unregistering keeps it from receiving events in later tests.
    EventBus.getDefault().unregister(RuntimeEnvironment.getApplication());
  }

  @Test
  public void opensAPageAndListsItInTheHistory() throws Exception {
    AppRun run = AppRun.start();
    run.launch(AppRun.launcherIntent());
    Activity main = run.settle(15_000);
    // the web home (全网搜 in the mine tab's function grid) opens a site of its grid
    Fragment home = BrowseJobsTest.openFunction(run, (MainTabActivity) main, "全网搜");
    // On failure, the message names the fragment that was found instead.
    assertTrue(String.valueOf(home), home instanceof FragmentWebHome);
    View site = BrowseJobsTest.withText(home.getView(), "百度");
    ((View) site.getParent()).performClick();
    Activity browser = run.settle(5_000);
    assertEquals(ActivityWeb.class, browser.getClass());
    HiveWebView web = browser.findViewById(R.id.web_view);
    // The browser gets its address from the "url" extra of its intent; the same string is later
    // searched for in the history.
    String page = browser.getIntent().getStringExtra("url");
    assertEquals("http://www.baidu.com", page);
    // The page's start is reported with a null favicon; the favorite and history steps act on the
    // page after this report.
    shadowOf(web).getWebViewClient().onPageStarted(web, page, null);
    View favorite = browser.findViewById(R.id.iv_favorite);
    favorite.performClick();
    // The favorite button shows the favorite state through its selected flag.
    assertTrue(favorite.isSelected());

    browser.findViewById(R.id.iv_history).performClick();
    Activity history = run.settle(5_000);
    assertEquals(ActivityWebHistory.class, history.getClass());
    assertTrue(shows(history.getWindow().getDecorView(), page));
  }

  /**
   * Depth-first search for a TextView whose text equals the given string (contentEquals compares
   * characters, so spans do not matter). It is true only if that view is shown. A hidden match
   * returns false for its branch, but the search goes on through the remaining siblings.
   */
  private static boolean shows(View view, String text) {
    if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
      return view.isShown();
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        if (shows(((ViewGroup) view).getChildAt(i), text)) {
          return true;
        }
      }
    }
    return false;
  }
}
