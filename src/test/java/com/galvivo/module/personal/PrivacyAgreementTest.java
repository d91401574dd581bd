/*
 * Walks the splash screen's policy links and checks the pages behind them. Tapping the privacy
 * link only records the started ActivityWeb intent, which is read without running it. Tapping the
 * agreement link is let run so its page comes to the front. Both URLs are then fetched over HTTP
 * to check each page answers 200 and names its title and the app. Closing the agreement page must
 * reveal MainTabActivity.
 */
package com.galvivo.module.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ddantxjia.android.R;
import com.galvivo.AppRun;
import com.galvivo.MainTabActivity;
import com.galvivo.module.ActivityWeb;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The splash shows the privacy and agreement links; each opens its page, which loads and
 * stays on top until it is closed; the tabs are then there.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PrivacyAgreementTest {

  @Test
  public void splashLinksOpenThePolicyPagesThatStayUntilClosed() throws Exception {
    AppRun run = AppRun.start();
    Activity splash = run.launch(AppRun.launcherIntent());
    View agreement = splash.findViewById(R.id.privacy_agreement);
    // The agreement view must be visible before its links are tapped; a hidden view would still
    // take a performClick.
    assertEquals(View.VISIBLE, agreement.getVisibility());

    agreement.findViewById(R.id.tv_privacy).performClick();
    // getNextStartedActivity pops the recorded intent, so it checks the link's target without
    // depending on what later runs.
    Intent privacy = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(ActivityWeb.class.getName(), privacy.getComponent().getClassName());
    assertTrue(privacy.getStringExtra("url").endsWith("/static/agreement_privacy.html?name=视频"));

    agreement.findViewById(R.id.tv_agreement).performClick();
    // This time the test settles, so the started ActivityWeb becomes the activity on top.
    Activity terms = run.settle(20_000);
    assertEquals(ActivityWeb.class, terms.getClass());
    String termsUrl = terms.getIntent().getStringExtra("url");
    assertTrue(termsUrl.endsWith("/static/agreement_user.html?name=视频"));

    // each address answers its page (config.policy.agreement's), which names the app
    String[][] pages = {{privacy.getStringExtra("url"), "隐私政策"}, {termsUrl, "用户协议"}};
    for (String[] page : pages) {
      // The name in the query is swapped for its UTF-8 percent-encoding, because URL sends the
      // string as given and does not encode non-ASCII text.
      HttpURLConnection http = (HttpURLConnection) new URL(page[0].replace("视频", "%E8%A7%86%E9%A2%91")).openConnection();
      assertEquals(200, http.getResponseCode());
      String html = new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
      // getQueryParameter returns the decoded name, so the page must contain the same readable
      // name the link carried.
      assertTrue(html, html.contains(page[1]) && html.contains(Uri.parse(page[0]).getQueryParameter("name")));
    }
    terms.finish();
    // The long wait allows the splash to move on to the tabs once the agreement page is closed.
    assertEquals(MainTabActivity.class, run.settle(20_000).getClass());
  }
}
