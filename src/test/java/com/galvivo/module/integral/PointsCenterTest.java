/*
 * Registers and logs in a fresh user, then opens the points center from the mine tab's redeem
 * button. It checks the goods list and a zero balance, reports the ad task's reward through
 * IntegralTaskManager, and reads the credit in the points details. A share task run from the task
 * center adds more, and the user redeems goods worth the whole balance. The points TextView is
 * fetched once and read after each step, so each check also shows that the page refreshes itself
 * on return.
 */
package com.galvivo.module.integral;

import static com.galvivo.module.player.PlayDetailTest.findText;
import static com.galvivo.module.player.PlayDetailTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ddantxjia.android.R;
import com.galvivo.AppRun;
import com.galvivo.module.FragmentTaskCenter;
import com.galvivo.module.task.TaskHelper;
import com.galvivo.user.UserProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The points center. A signed-in user presses the mine page's redeem button; the points
 * center lists the goods to redeem and the user's points; a reward reported for the ad task is
 * credited by the server, listed in the points details, and shown when the user comes back; the
 * user picks goods and redeems them for the points, and the details list the spend.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PointsCenterTest {

  @After
  public void signOut() {
    UserProvider.getInstance().logout();
  }

  @Test
  public void theRedeemButtonOpensThePointsCenterWhereARewardIsCreditedAndGoodsRedeemed() throws Exception {
    AppRun run = AppRun.start();
    run.launch(AppRun.launcherIntent());
    FragmentActivity main = (FragmentActivity) run.settle(20_000);
    String name = "points" + System.nanoTime();
    UserProvider.getInstance().register(name, "secret12", null);
    run.settle(3_000);
    UserProvider.getInstance().requestLoginByName(name, "secret12", null);
    run.settle(3_000);
    // The redeem path needs a signed-in user, so the login must have succeeded before the mine tab
    // is opened.
    assertTrue(UserProvider.getInstance().isLogin());

    ((ViewGroup) main.findViewById(R.id.layout_bottom_bar)).findViewWithTag("f1").performClick();
    run.settle(3_000);
    Fragment mine = main.getSupportFragmentManager().findFragmentByTag("f1");
    mine.getView().findViewById(R.id.mine_points_redeem_btn).performClick();
    Activity center = run.settle(5_000);

    assertEquals(IntegralCenterActivity.class, center.getClass());
    // the goods and the user's points come from the points service the server names at the start
    RecyclerView goods = center.findViewById(R.id.recycler_view);
    assertTrue(goods.getAdapter().getItemCount() > 1);
    TextView points = center.findViewById(R.id.integral_number);
    // A fresh account starts with no points.
    assertEquals("0", points.getText().toString());

    // the reward video can't play here (the app hands the ad SDK no ad ids or key); the points
    // page's reward callback reports the reward type it took from the server's info (the ad task)
    IntegralTaskManager.Companion.getInstance().reportRewardType();
    run.settle(3_000);
    center.findViewById(R.id.tv_title_more).performClick();
    Activity details = run.settle(5_000);
    assertEquals(IntegralDetailsListActivity.class, details.getClass());
    RecyclerView records = details.findViewById(R.id.recycler_view);
    // the reward's record, then the list's footer
    assertEquals(2, records.getAdapter().getItemCount());
    details.findViewById(R.id.image_back).performClick();
    run.settle(3_000);
    // Back from the details, the same points view shows the ad reward of 30.
    assertEquals("30", points.getText().toString());

    // a shared movie (the task center's share task) brings 20 more; the user taps the goods of 50
    // points and redeems them
    FragmentTaskCenter.launch(center);
    Activity tasks = run.settle(5_000);
    TaskHelper.getInstance().runTask(TaskHelper.TaskType.SHARE);
    run.settle(3_000);
    tasks.finish();
    run.settle(3_000);
    // 30 from the ad task plus 20 from the share task gives 50.
    assertEquals("50", points.getText().toString());
    // findText and touch come from PlayDetailTest; the text's parent is the goods cell, which is
    // selected before the redeem button is pressed.
    touch((View) findText(goods, "免广告1天").getParent());
    touch(center.findViewById(R.id.integral_redeem));
    run.settle(3_000);
    // Redeeming the 50-point goods takes the balance from 50 to 0.
    assertEquals("0", points.getText().toString());
    // the spend heads the points details, as the goods' cost taken off
    center.findViewById(R.id.tv_title_more).performClick();
    RecyclerView spent = run.settle(5_000).findViewById(R.id.recycler_view);
    // The newest record is listed first, and it must be the 50 spent.
    assertEquals("-50", ((TextView) spent.getChildAt(0).findViewById(R.id.details)).getText().toString());
  }
}
