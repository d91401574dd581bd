package com.galvivo.module.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ddantxjia.android.R;
import com.galvivo.AppRun;
import com.galvivo.MainTabActivity;
import com.galvivo.module.ActivityWeb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Job 3: the splash shows the privacy and agreement links; each opens its page, which stays on top
 * until it is closed; the tabs are then there.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PrivacyAgreementTest {

  @Test
  public void splashLinksOpenThePolicyPagesThatStayUntilClosed() throws Exception {
    AppRun run = AppRun.start();
    Activity splash = run.launch(AppRun.launcherIntent());
    View agreement = splash.findViewById(R.id.privacy_agreement);
    assertEquals(View.VISIBLE, agreement.getVisibility());

    agreement.findViewById(R.id.tv_privacy).performClick();
    Intent privacy = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(ActivityWeb.class.getName(), privacy.getComponent().getClassName());
    assertTrue(privacy.getStringExtra("url").endsWith("/static/agreement_privacy.html?name=Video"));

    agreement.findViewById(R.id.tv_agreement).performClick();
    Activity terms = run.settle(20_000);
    assertEquals(ActivityWeb.class, terms.getClass());
    assertTrue(terms.getIntent().getStringExtra("url").endsWith("/static/agreement_user.html?name=Video"));
    terms.finish();
    assertEquals(MainTabActivity.class, run.settle(20_000).getClass());
  }
}
