/*
 * Runs the app under Robolectric through AppRun. Each test starts the app, lets the launcher
 * settle into the main activity, clicks the bottom bar's view tagged f1, and looks up the fragment
 * under that same tag. The first test checks the signed-out header and that the settings button
 * opens a screen hosting FragmentSetting. The second signs a fresh user in and reads one header
 * TextView, fetched once, as the name changes. The @After logout runs after every test, so no test
 * inherits another's sign-in.
 */
package com.galvivo.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ddantxjia.android.R;
import com.galvivo.AppRun;
import com.galvivo.module.personal.ActivityMiniEditor;
import com.galvivo.module.personal.UserInfoActivity;
import com.galvivo.module.player.PlayDetailActvity;
import com.galvivo.user.SignIn;
import com.galvivo.user.UserProvider;

import org.junit.After;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The mine page and the settings. The app starts, the mine tab (f1) is clicked, the page
 * shows the logged-out header; its settings button opens the settings screen. The
 * page follows the user's events at once: a log-in shows the user, a watched drama shows in its
 * watch history row, a nickname changed on the profile shows in its header.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MineTabTest {

  @After
  public void signOut() {
    UserProvider.getInstance().logout();
  }

  @Test
  public void theMineTabShowsThePageAndItsSettingsOpen() throws Exception {
    AppRun run = AppRun.start();
    run.launch(AppRun.launcherIntent());
    // settle runs the app for up to the given milliseconds and returns the activity then on top.
    // The long 20 s allows the launcher's start screen to hand over to the main activity.
    Activity main = run.settle(20_000);
    ViewGroup bar = main.findViewById(R.id.layout_bottom_bar);
    // The tab button is found by the same tag, f1, that the fragment manager uses to find the page
    // below.
    bar.findViewWithTag("f1").performClick();
    run.settle(5_000);

    FragmentMine mine = (FragmentMine)
        ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("f1");
    assertTrue(mine.isVisible());
    TextView name = mine.getRootView().findViewById(R.id.tv_name);
    // Signed out, the name field shows the login_or_register prompt instead of a user name.
    assertEquals(main.getString(R.string.login_or_register), name.getText().toString());

    mine.getRootView().findViewById(R.id.iv_setting).performClick();
    FragmentActivity setting = (FragmentActivity) run.settle(5_000);
    // The settings screen is a FragmentActivity whose first fragment must be FragmentSetting.
    assertTrue(setting.getSupportFragmentManager().getFragments().get(0) instanceof FragmentSetting);
  }

  @Test
  public void theMinePageShowsTheUserAWatchedDramaAndANewNickname() throws Exception {
    AppRun run = AppRun.start();
    run.launch(AppRun.launcherIntent());
    Activity main = run.settle(20_000);
    ((ViewGroup) main.findViewById(R.id.layout_bottom_bar)).findViewWithTag("f1").performClick();
    run.settle(3_000);
    FragmentMine mine = (FragmentMine)
        ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("f1");
    TextView name = mine.getRootView().findViewById(R.id.tv_name);

    // newUser signs a fresh user in and returns its name; the header view fetched before the
    // sign-in updates in place, with no reopening of the tab.
    String user = SignIn.newUser(run);
    assertEquals(user, name.getText().toString());

    PlayDetailActvity.start(main, 101);
    Activity detail = run.settle(10_000);
    assertEquals(PlayDetailActvity.class, detail.getClass());
    // Finishing the detail screen brings the mine page back; its history list's first row must
    // then hold drama 101's title.
    detail.finish();
    run.settle(3_000);
    RecyclerView history = mine.getRootView().findViewById(R.id.history_recycle_view);
    TextView watched = history.getChildAt(0).findViewById(R.id.tv_name);
    assertEquals("Harbour Lights", watched.getText().toString());

    mine.getRootView().findViewById(R.id.layout_info).performClick();
    Activity info = run.settle(3_000);
    assertEquals(UserInfoActivity.class, info.getClass());
    info.findViewById(R.id.tv_nickname).performClick();
    Activity editor = run.settle(3_000);
    assertEquals(ActivityMiniEditor.class, editor.getClass());
    ((android.widget.EditText) editor.findViewById(R.id.edit_text)).setText("Neo");
    editor.findViewById(R.id.btn_submit).performClick();
    // Submitting the editor returns to the same profile activity, and the header view held from
    // the start already shows the new nickname.
    assertEquals(info, run.settle(3_000));
    assertEquals("Neo", name.getText().toString());
  }
}
