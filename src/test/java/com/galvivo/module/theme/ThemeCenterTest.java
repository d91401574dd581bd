/*
 * Starts the whole app through AppRun and reaches the theme center only by its deep link. It then
 * taps the second theme and polls until SkinManager reports the new skin. After that it checks the
 * skin's colour and the name kept in MMKV. Last, it resets to the default skin and calls
 * ThemeManager.applyCurrentTheme, as a fresh start would, to prove that the kept name alone brings
 * the theme back.
 */
package com.galvivo.module.theme;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ddantxjia.android.R;
import com.galvivo.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import app.player2.DeepLinkRouter;
import hardware.MmkvStore;
import skin.SkinManager;

/**
 * Change the theme. The theme center opens from its in-app link and lists the server's
 * themes; a tap on one downloads its skin package from the server, applies it and keeps the
 * choice, which the app's start applies again.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ThemeCenterTest {

  @Test
  public void aThemeTappedInTheThemeCenterIsAppliedAndKept() throws Exception {
    AppRun run = AppRun.start();
    run.launch(AppRun.launcherIntent());
    Activity main = run.settle(20_000);
    DeepLinkRouter.openDeepLink(main, "app://open/navigate/theme-center");
    // settle(ms) lets the app run for up to that time and returns the activity then on top; here
    // that is the screen the link opened.
    Activity center = run.settle(5_000);

    assertEquals(ThemeCenterActivity.class, center.getClass());
    RecyclerView themes = center.findViewById(R.id.recycler_view);
    // the two themes of the server's data, then the list's footer
    assertEquals(3, themes.getAdapter().getItemCount());

    Application app = RuntimeEnvironment.getApplication();
    SkinManager skins = SkinManager.getInstance();
    // The default skin is confirmed first, so the later "blue" can only come from the tap.
    assertEquals(SkinManager.DEFAULT_SKIN, skins.getCurrentSkin());
    // Position 1 is the second of the server's two themes; position 2 is the footer.
    RecyclerView.ViewHolder blue = themes.findViewHolderForAdapterPosition(1);
    assertEquals("海蓝", ((TextView) blue.itemView.findViewById(R.id.theme_label)).getText().toString());
    blue.itemView.findViewById(R.id.theme_img).performClick();
    // The skin is downloaded and applied asynchronously, so this waits in 200 ms steps, at most 50
    // of them (about 10 s), and stops as soon as the skin is "blue".
    for (int i = 0; i < 50 && !"blue".equals(skins.getCurrentSkin()); i++) {
      run.settle(200);
    }
    // One more second lets the work that follows the switch finish before the checks.
    run.settle(1_000);

    assertEquals("blue", skins.getCurrentSkin());
    assertEquals(Color.BLUE, skins.getColor(app, R.color.skin_home_search_text_color));
    // The choice is kept in MMKV under KEY_CURRENT_THEME_NAME, and the restart step below depends
    // on that entry.
    assertEquals("blue", MmkvStore.getInstance().getString("KEY_CURRENT_THEME_NAME", null));
    // the next start applies the kept theme
    skins.loadSkin(app, SkinManager.DEFAULT_SKIN);
    ThemeManager.getInstance().applyCurrentTheme(app);
    assertEquals("blue", skins.getCurrentSkin());
  }
}
