package com.galvivo.module.vips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ddantxjia.android.R;
import com.galvivo.AppRun;
import com.galvivo.module.personal.ActivitySuccess;
import com.galvivo.user.SignIn;
import com.galvivo.user.UserProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/**
 * Join VIP. Nothing in the app opens ActivityJoinVip, so the test starts it by its
 * intent. There is no payment service: an order is paid from the account's balance, in coins at
 * the account setting's rate (100 a yuan). A friend's sign-up with the user's invite code gives
 * 1500 coins: a year (128 yuan) is refused and the products stay; a month (15 yuan) is paid, the
 * success screen opens, and the mine page then shows the membership (power 1 of the user's rights).
 * With no server the products fail to load; paying then keeps the retry of the failed load.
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
  public void anOrderIsPaidOnlyWhenTheBalanceCoversIt() throws Exception {
    AppRun run = AppRun.start();
    SignIn.newUser(run);
    SignIn.signUpInvited(UserProvider.getInstance().getUserDetail().getInviteCode());
    Activity vip = run.launch(new Intent(RuntimeEnvironment.getApplication(), ActivityJoinVip.class));
    run.settle(5000);
    ViewGroup products = vip.findViewById(R.id.layout_content);
    assertEquals(2, products.getChildCount());

    products.getChildAt(1).performClick();
    order(vip);
    assertSame(vip, run.settle(5000));

    products.getChildAt(0).performClick();
    order(vip);
    assertEquals(ActivitySuccess.class, run.settle(5000).getClass());

    // the mine page fetches the user's rights (the power list) and shows the membership
    run.launch(AppRun.launcherIntent());
    FragmentActivity main = (FragmentActivity) run.settle(20_000);
    ((ViewGroup) main.findViewById(R.id.layout_bottom_bar)).findViewWithTag("f1").performClick();
    run.settle(5000);
    TextView line = main.getSupportFragmentManager().findFragmentByTag("f1").getView().findViewById(R.id.mine_vip_text);
    assertEquals(main.getString(R.string.mine_vip_member_text), line.getText().toString());

    // with no network the products don't load: paying with none chosen keeps the retry shown
    AppRun.server().stop();
    vip = run.launch(new Intent(RuntimeEnvironment.getApplication(), ActivityJoinVip.class));
    run.settle(5000);
    order(vip);
    run.settle(1000);
    assertTrue(vip.findViewById(R.id.btn_action).isShown());
  }

  private static void order(Activity vip) {
    vip.findViewById(R.id.btn_submit).performClick();
    Dialog paying = ShadowDialog.getLatestDialog();
    paying.findViewById(R.id.btn_positive).performClick();
  }
}
