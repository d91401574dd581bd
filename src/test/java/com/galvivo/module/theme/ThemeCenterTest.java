package com.galvivo.module.theme;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.ddantxjia.android.R;
import com.galvivo.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import app.player2.DeepLinkRouter;

/**
 * Job 56: change the theme. The theme center opens from its in-app link and lists the server's
 * themes.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ThemeCenterTest {

  @Test
  public void theThemeCenterListsTheThemes() throws Exception {
    AppRun run = AppRun.start();
    run.launch(AppRun.launcherIntent());
    Activity main = run.settle(20_000);
    DeepLinkRouter.openDeepLink(main, "app://open/navigate/theme-center");
    Activity center = run.settle(5_000);

    assertEquals(ThemeCenterActivity.class, center.getClass());
    RecyclerView themes = center.findViewById(R.id.recycler_view);
    // the two themes of the server's data, then the list's footer
    assertEquals(3, themes.getAdapter().getItemCount());
  }
}
