/*
 * Sets up a new user whose invited sign-up funds the balance page, then drives withdrawals through
 * the account list and the add-account screen. The first test withdraws the 10 yuan amount to a
 * newly added account, then checks the amount cell is disabled and the withdrawal appears in the
 * records. The second picks one of two accounts, deletes it in the list, and leaves without
 * picking another; the submit then stays on the balance page with a toast. Each step clicks, then
 * settles, and usually asserts which activity is on top.
 */
package com.galvivo.module.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvivo.AppRun;

import java.util.List;
import com.galvivo.user.SignIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The balance page. An invitation's reward is withdrawn to an account added on the way;
 * the balance goes down, so the amount can't be picked again, and the records list the withdrawal.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ActivityBalanceTest {

  /** The sign-in is kept on disk, like the app's across starts: leave signed out. */
  @After
  public void signOut() {
    com.galvivo.user.UserProvider.getInstance().logout();
  }

  /** A new user whose invited sign-up earned 1500 coins: its balance page. */
  private static Activity balanceOfAnInvitedUser(AppRun run) throws Exception {
    // The config loads before the user so the coin rate it supplies is known when the balance is
    // shown.
    SignIn.loadConfig(run);
    SignIn.newUser(run);
    // 1500 coins at the config's rate of 100 a yuan: 15 yuan, so the 10 yuan amount can be taken
    SignIn.signUpInvited(com.galvivo.user.UserProvider.getInstance().getUserDetail().getInviteCode());
    ActivityBalance.start(RuntimeEnvironment.getApplication());
    // The settle returns the balance activity that both tests drive from here.
    return run.settle(2000);
  }

  @Test
  public void withdrawTheInviteRewardToANewAccount() throws Exception {
    AppRun run = AppRun.start();
    Activity balance = balanceOfAnInvitedUser(run);
    // With 15 yuan available, the first amount cell, 10 yuan, starts selected.
    assertTrue(((ViewGroup) balance.findViewById(R.id.layout_grid)).getChildAt(0).isSelected());

    ((ViewGroup) balance.findViewById(R.id.layout_account)).getChildAt(0).performClick();
    Activity accounts = run.settle(2000);
    accounts.findViewById(R.id.iv_add).performClick();
    Activity add = run.settle(2000);
    ((EditText) add.findViewById(R.id.edit_account)).setText("kay@pay.example");
    ((EditText) add.findViewById(R.id.edit_name)).setText("Kay");
    add.findViewById(R.id.btn_submit).performClick();
    // Submitting the new account returns to the same account list.
    assertSame(accounts, run.settle(2000));
    RecyclerView list = accounts.findViewById(R.id.recycler_view);
    // Picking a row returns to the same balance activity, which then shows that account.
    list.getChildAt(0).performClick();
    assertSame(balance, run.settle(2000));
    assertTrue(Views.texts(balance).contains("kay@pay.example"));

    balance.findViewById(R.id.btn_submit).performClick();
    // The withdrawal needs a confirmation in a dialog first.
    org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
    Activity done = run.settle(2000);
    assertEquals(ActivitySuccess.class, done.getClass());
    done.finish();
    assertSame(balance, run.settle(2000));
    // 5 yuan left: the 10 yuan amount can't be picked any more
    View ten = ((ViewGroup) balance.findViewById(R.id.layout_grid)).getChildAt(0);
    assertFalse(ten.isSelected());
    // 15 minus 10 leaves 5 yuan, so the 10 yuan cell shows half alpha as its disabled look.
    assertEquals(0.5f, ten.getAlpha(), 0.01f);

    // This button opens the withdrawal records.
    balance.findViewById(R.id.btn_invite).performClick();
    Activity records = run.settle(2000);
    List<String> shown = Views.texts(records);
    // The record must show the amount, a status text and the account holder's name.
    assertTrue(shown.toString(), shown.contains("10.0元") && shown.contains("申请中") && shown.contains("Kay"));
  }

  @Test
  public void aPickedAccountDeletedInTheListIsNoLongerWithdrawnTo() throws Exception {
    AppRun run = AppRun.start();
    Activity balance = balanceOfAnInvitedUser(run);
    ((ViewGroup) balance.findViewById(R.id.layout_account)).getChildAt(0).performClick();
    Activity accounts = run.settle(2000);
    // Two accounts go in; their order in the list isn't fixed, so the picked one is read from the
    // first row, not assumed.
    for (String account : new String[] {"kay@pay.example", "lee@pay.example"}) {
      accounts.findViewById(R.id.iv_add).performClick();
      Activity add = run.settle(2000);
      ((EditText) add.findViewById(R.id.edit_account)).setText(account);
      ((EditText) add.findViewById(R.id.edit_name)).setText("Kay");
      add.findViewById(R.id.btn_submit).performClick();
      assertSame(accounts, run.settle(2000));
    }
    RecyclerView list = accounts.findViewById(R.id.recycler_view);
    String picked = ((TextView) list.getChildAt(0).findViewById(R.id.tv_account)).getText().toString();
    list.getChildAt(0).performClick();
    assertSame(balance, run.settle(2000));
    assertTrue(Views.texts(balance).contains(picked));

    // the picked account is deleted in the list, which is then left without picking another
    ((ViewGroup) balance.findViewById(R.id.layout_account)).getChildAt(0).performClick();
    accounts = run.settle(2000);
    list = accounts.findViewById(R.id.recycler_view);
    // Finds the row holding the picked account by its text and clicks that row's delete button.
    for (int i = 0; i < list.getChildCount(); i++) {
      if (picked.equals(((TextView) list.getChildAt(i).findViewById(R.id.tv_account)).getText().toString())) {
        list.getChildAt(i).findViewById(R.id.tv_delete).performClick();
      }
    }
    org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
    run.settle(2000);
    // Closing the list without a new pick leaves the balance page with no account.
    accounts.finish();
    assertSame(balance, run.settle(2000));
    // The deleted account no longer shows on the balance page.
    assertFalse(Views.texts(balance).contains(picked));

    balance.findViewById(R.id.btn_submit).performClick();
    org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
    assertSame(balance, run.settle(2000));
    // With no account left, the submit stays on the balance page and shows a toast instead of
    // withdrawing.
    assertEquals("您还没选提现账户", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
  }
}
