package com.galvivo.module;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ddantxjia.android.R;
import com.galvivo.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Job 51: daily tasks. The task center opens the way the player's cards open it and lists the
 * server's daily tasks, grouped under their type's header.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TaskCenterTest {

  @Test
  public void theTaskCenterListsTheDailyTasks() throws Exception {
    AppRun run = AppRun.start();
    run.launch(AppRun.launcherIntent());
    FragmentActivity main = (FragmentActivity) run.settle(20_000);
    FragmentTaskCenter.launch(main);
    FragmentActivity host = (FragmentActivity) run.settle(5_000);

    Fragment page = host.getSupportFragmentManager().getFragments().get(0);
    assertTrue(page instanceof FragmentTaskCenter);
    RecyclerView list = page.getView().findViewById(R.id.recycler_view);
    assertTrue(list.getAdapter().getItemCount() > 1);
  }
}
