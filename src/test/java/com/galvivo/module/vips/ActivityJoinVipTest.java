package com.galvivo.module.vips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import com.ddantxjia.android.R;
import com.galvivo.AppRun;
import com.galvivo.user.SignIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 49: join VIP. Nothing in the app opens ActivityJoinVip, so the test starts it by its
 * intent. There is no payment service: an order is paid from the account's balance, and a new
 * user's order stays unpaid, so the success screen does not open.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ActivityJoinVipTest {

  /** The sign-in is kept on disk, like the app's across starts: leave signed out. */
  @After
  public void signOut() {
    com.galvivo.user.UserProvider.getInstance().logout();
  }

  @Test
  public void unpaidOrderStaysOnProducts() throws Exception {
    SignIn.forgetOtherUserProviders();
    AppRun run = AppRun.start();
    SignIn.newUser(run);
    Activity vip = run.launch(new Intent(RuntimeEnvironment.getApplication(), ActivityJoinVip.class));
    run.settle(5000);
    assertEquals(2, ((ViewGroup) vip.findViewById(R.id.layout_content)).getChildCount());
    vip.findViewById(R.id.btn_submit).performClick();
    Dialog paying = ShadowDialog.getLatestDialog();
    paying.findViewById(R.id.btn_positive).performClick();
    assertSame(vip, run.settle(5000));
  }
}
