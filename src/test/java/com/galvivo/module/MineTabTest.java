package com.galvivo.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ddantxjia.android.R;
import com.galvivo.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Job 48: the mine page and the settings. The app starts, the mine tab (f1) is clicked, the page
 * shows the logged-out header; its settings button opens the settings screen.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MineTabTest {

  @Test
  public void theMineTabShowsThePageAndItsSettingsOpen() throws Exception {
    AppRun run = AppRun.start();
    run.launch(AppRun.launcherIntent());
    Activity main = run.settle(20_000);
    ViewGroup bar = main.findViewById(R.id.layout_bottom_bar);
    bar.findViewWithTag("f1").performClick();
    run.settle(5_000);

    FragmentMine mine = (FragmentMine)
        ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("f1");
    assertTrue(mine.isVisible());
    TextView name = mine.getRootView().findViewById(R.id.tv_name);
    assertEquals(main.getString(R.string.login_or_register), name.getText().toString());

    mine.getRootView().findViewById(R.id.iv_setting).performClick();
    FragmentActivity setting = (FragmentActivity) run.settle(5_000);
    assertTrue(setting.getSupportFragmentManager().getFragments().get(0) instanceof FragmentSetting);
  }
}
