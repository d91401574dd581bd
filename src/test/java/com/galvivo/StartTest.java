/*
 * Starts the app from its launcher and walks one path end to end. It settles until the main tab
 * screen shows, checks that the API address matches the test server, and checks that every
 * bottom-bar tab has a title. It then switches tabs by clicking the last child and then the first,
 * and finally registers a cache-config listener to see the "config.system.clearCache" entry
 * arrive. visible() picks the fragment currently shown in the main container, so each tab switch
 * is checked by that fragment's type.
 */
package com.galvivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ddantxjia.android.R;
import com.galvivo.module.FragmentMine;
import com.galvivo.module.MaxApplication;
import com.galvivo.module.home.FragmentHomeHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import app.config.GlobalConfigManager;
import app.config.GlobalConfigModel;
import app.http.UrlDefaults;

/** The app starts from its launcher, finds the server and shows its tabs. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartTest {

  @Test
  public void launcherFindsTheServerAndOpensTheTabsThatSwitch() throws Exception {
    AppRun run = AppRun.start();
    // With lazy application loading, the Application is created on first access, so this call also
    // builds it.
    assertTrue(RuntimeEnvironment.getApplication() instanceof MaxApplication);
    run.launch(AppRun.launcherIntent());
    Activity top = run.settle(20_000);
    assertEquals(MainTabActivity.class, top.getClass());
    // The API address equals the server's base url only after the app has resolved which server to
    // use.
    assertEquals(AppRun.server().baseUrl(), UrlDefaults.apiUrl);

    FragmentActivity main = (FragmentActivity) top;
    assertTrue(visible(main) instanceof FragmentHomeHost);
    LinearLayout bar = main.findViewById(R.id.layout_bottom_bar);
    // every tab shows its name from the start, not only the selected one
    for (int i = 0; i < bar.getChildCount(); i++) {
      TextView name = bar.getChildAt(i).findViewById(R.id.tab_title);
      assertTrue(name.getText().length() > 0);
    }
    // The last bar child is expected to open the mine tab, and the first to lead back to the home
    // host.
    bar.getChildAt(bar.getChildCount() - 1).performClick();
    run.settle(5_000);
    assertTrue(visible(main) instanceof FragmentMine);
    bar.getChildAt(0).performClick();
    run.settle(5_000);
    assertTrue(visible(main) instanceof FragmentHomeHost);

    // the server's cache-clearing setting, asked for as each screen comes up, reaches its listener
    GlobalConfigModel.ConfigEntry[] clearCache = new GlobalConfigModel.ConfigEntry[1];
    // A one-element array is used because a lambda cannot assign a local variable; the listener's
    // return value 0 is only what its interface asks for.
    GlobalConfigManager.getInstance().requestCacheConfig(entry -> {
      clearCache[0] = entry;
      return 0;
    });
    run.settle(5_000);
    assertNotNull(clearCache[0]);
    assertEquals("config.system.clearCache", clearCache[0].getKeyName());
  }

  /**
   * Keeps the last fragment that is both not hidden and placed in fragment_container, and fails
   * the test when there is none.
   */
  private static Fragment visible(FragmentActivity activity) {
    Fragment shown = null;
    for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
      if (!f.isHidden() && f.getId() == R.id.fragment_container) {
        shown = f;
      }
    }
    assertNotNull(shown);
    return shown;
  }
}
