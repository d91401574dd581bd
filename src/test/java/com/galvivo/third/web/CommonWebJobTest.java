/*
 * Starts the whole app, then follows a web-view deep link that carries a test server page in its
 * url parameter. It checks that ActivityCommonWeb loaded exactly that address and keeps the
 * WebView invisible until onPageFinished, which the test triggers by hand, makes it visible.
 */
package com.galvivo.third.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.ddantxjia.android.R;
import com.galvivo.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import app.player2.DeepLinkRouter;

/**
 * Open an H5 page. A web-view deep link (as the home carousel and the mine menu hand on)
 * opens the common web screen on the link's page, which shows once the page has finished loading
 * (the host reports it, as a WebView engine would).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CommonWebJobTest {

  @Test
  public void webViewLinkOpensThePage() throws Exception {
    AppRun run = AppRun.start();
    run.launch(AppRun.launcherIntent());
    Activity main = run.settle(15_000);
    String page = AppRun.server().baseUrl() + "/h5/notice.html";

    // The page address is appended to the link as it is, without encoding.
    DeepLinkRouter.openDeepLink(main, "app://open/navigate/web-view?url=" + page);
    Activity web = run.settle(5_000);
    assertEquals(ActivityCommonWeb.class, web.getClass());
    HiveWebView view = web.findViewById(R.id.commonWebView);
    // The shadow records the last address handed to the WebView; it must be the page from the
    // link.
    assertEquals(page, shadowOf(view).getLastLoadedUrl());
    // The view stays invisible while the page has not finished.
    assertEquals(View.INVISIBLE, view.getVisibility());
    shadowOf(view).getWebViewClient().onPageFinished(view, page);
    assertEquals(View.VISIBLE, view.getVisibility());
  }
}
