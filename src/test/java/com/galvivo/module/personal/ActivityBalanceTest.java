package com.galvivo.module.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.ViewGroup;

import com.galvivo.AppRun;
import com.galvivo.user.SignIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/** Job 55: the balance page of a new user: no amount can be withdrawn from a balance of 0. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ActivityBalanceTest {

  /** The sign-in is kept on disk, like the app's across starts: leave signed out. */
  @After
  public void signOut() {
    com.galvivo.user.UserProvider.getInstance().logout();
  }

  @Test
  public void emptyBalanceOffersNoAmount() throws Exception {
    SignIn.forgetOtherUserProviders();
    AppRun run = AppRun.start();
    SignIn.loadConfig(run);
    SignIn.newUser(run);
    ActivityBalance.start(RuntimeEnvironment.getApplication());
    Activity balance = run.settle(5000);
    assertEquals(ActivityBalance.class, balance.getClass());
    ViewGroup amounts = balance.findViewById(R.id.layout_grid);
    for (int i = 0; i < amounts.getChildCount(); i++) {
      assertFalse(amounts.getChildAt(i).isSelected());
      assertEquals(0.5f, amounts.getChildAt(i).getAlpha(), 0.01f);
    }
  }
}
