/*
 * Registers and logs in a fresh user directly through UserProvider, then opens FragmentTaskCenter
 * from the main activity and reads its task list, the day's point total and the cash line. A
 * settle follows each account call so its request completes before the next one depends on it.
 * Running the WATCH_VIDEO task through TaskHelper then has to move the total from +0.0 to +10.0
 * and the cash line to 0.1.
 */
package com.galvivo.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ddantxjia.android.R;
import com.galvivo.AppRun;
import com.galvivo.module.task.TaskHelper;
import com.galvivo.user.UserProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Daily tasks. The task center opens the way the player's cards open it and lists the
 * server's daily tasks, grouped under their type's header; a daily task the signed-in user then
 * does (the player reports a watched episode) is taken by the server, and the page reloads and
 * shows its reward in the day's total and its cash value.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TaskCenterTest {

  @After
  public void signOut() {
    UserProvider.getInstance().logout();
  }

  @Test
  public void theTaskCenterListsTheDailyTasksAndCountsADoneOne() throws Exception {
    AppRun run = AppRun.start();
    run.launch(AppRun.launcherIntent());
    FragmentActivity main = (FragmentActivity) run.settle(20_000);
    // nanoTime makes the name unique, so registering never collides with an account already made.
    String name = "tasks" + System.nanoTime();
    UserProvider.getInstance().register(name, "secret12", null);
    run.settle(3_000);
    // Login comes only after the register's settle, because the account must exist on the server
    // first.
    UserProvider.getInstance().requestLoginByName(name, "secret12", null);
    run.settle(3_000);
    FragmentTaskCenter.launch(main);
    FragmentActivity host = (FragmentActivity) run.settle(5_000);

    Fragment page = host.getSupportFragmentManager().getFragments().get(0);
    assertTrue(page instanceof FragmentTaskCenter);
    RecyclerView list = page.getView().findViewById(R.id.recycler_view);
    // More than one item means a type header plus at least one task under it.
    assertTrue(list.getAdapter().getItemCount() > 1);
    TextView today = page.getView().findViewById(R.id.tv_point_value);
    assertEquals("+0.0", today.getText().toString());

    TaskHelper.getInstance().runTask(TaskHelper.TaskType.WATCH_VIDEO);
    run.settle(5_000);
    // The watch task's 10 points shown as the day's total; 10 points at 100 a yuan is 0.1 yuan,
    // checked on the cash line below.
    assertEquals("+10.0", today.getText().toString());
    // in cash at the account setting's rate of 100 points a yuan
    TextView cash = page.getView().findViewById(R.id.tv_cash_msg);
    assertEquals("约合 0.1 元", cash.getText().toString());
  }
}
