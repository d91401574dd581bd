package com.galvivo.module.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ddantxjia.android.R;
import com.galvivo.AppRun;
import com.galvivo.third.web.HiveWebView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Job 57: web browser. The browser opens a page (as the web home's site grid opens it: the web home
 * tab has no way in from the start here), the page is made a favorite, the visit goes into the web
 * history, and the history button opens the history screen, which lists it. Robolectric's WebView
 * loads nothing: the test reports the page's start, as a WebView engine does.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WebBrowserJobTest {

  /** The test's process ends: its Application no longer hears the sandbox-wide EventBus. */
  @After
  public void endProcess() {
    EventBus.getDefault().unregister(RuntimeEnvironment.getApplication());
  }

  @Test
  public void opensAPageAndListsItInTheHistory() throws Exception {
    AppRun run = AppRun.start();
    run.launch(AppRun.launcherIntent());
    Activity main = run.settle(15_000);
    String page = AppRun.server().baseUrl() + "/web/page-" + System.nanoTime() + ".html";

    ActivityWeb.startWebWithUrl(main, page);
    Activity browser = run.settle(5_000);
    assertEquals(ActivityWeb.class, browser.getClass());
    HiveWebView web = browser.findViewById(R.id.web_view);
    shadowOf(web).getWebViewClient().onPageStarted(web, page, null);
    View favorite = browser.findViewById(R.id.iv_favorite);
    favorite.performClick();
    assertTrue(favorite.isSelected());

    browser.findViewById(R.id.iv_history).performClick();
    Activity history = run.settle(5_000);
    assertEquals(ActivityWebHistory.class, history.getClass());
    assertTrue(shows(history.getWindow().getDecorView(), page));
  }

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
