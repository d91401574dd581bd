/*
 * Drives the engineer tools from the launcher the way a user would, through AppRun. openEngineer
 * walks from the mine tab to settings and taps the version five times. play registers the video's
 * media info with ShadowMediaPlayer, types its address and presses play. The first test checks
 * that the player opens, that finishing it returns to the engineer screen, and that a typed API
 * address is trimmed and kept once the confirm button closes the screen. The second test taps the
 * player's progress bar and checks where playback lands.
 */
package com.galvivo.engineer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ddantxjia.android.R;
import com.galvivo.AppRun;
import com.galvivo.player.BaseVideoPlayerView;
import com.galvivo.player.HivePlayerActivity;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The engineer tools. Five quick taps on the settings page's version open the engineer
 * screen; its play button opens the address typed there in the player module the application
 * registered; its confirm button keeps the typed addresses, which closing the screen saves.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class EngineerActivityTest {

  /** From the launcher: the mine tab, its settings, then five taps on the version. */
  private static Activity openEngineer(AppRun run) throws Exception {
    run.launch(AppRun.launcherIntent());
    Activity main = run.settle(20_000);
    ViewGroup bar = main.findViewById(R.id.layout_bottom_bar);
    // Tag f1 selects the mine tab, whose page holds the settings icon.
    bar.findViewWithTag("f1").performClick();
    run.settle(5_000);
    main.findViewById(R.id.iv_setting).performClick();
    Activity settings = run.settle(5_000);
    View version = settings.findViewById(R.id.tv_version);
    // The clicks are made back to back, with no settle in between, so they count as one quick run
    // of taps.
    for (int i = 0; i < 5; i++) {
      version.performClick();
    }
    return run.settle(5_000);
  }

  /** Plays a 90-second video of the stand-in server from the engineer screen's play button. */
  private static Activity play(AppRun run, Activity engineer) throws Exception {
    String url = AppRun.server().baseUrl() + "/media/101-1.mp4";
    // ShadowMediaPlayer only prepares data sources it holds media info for. The source is built
    // the same way the player will build it from this address, and is registered with a 90,000 ms
    // duration and no preparation delay.
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(engineer, Uri.parse(url), new HashMap<>()),
        new ShadowMediaPlayer.MediaInfo(90_000, 0));
    ((EditText) engineer.findViewById(R.id.OooOO0o)).setText(url);
    engineer.findViewById(R.id.Oooooo).performClick();
    return run.settle(5_000);
  }

  @Test
  public void fromTheSettingsVersionPlayAnAddressThenKeepTheTypedAddresses() throws Exception {
    AppRun run = AppRun.start();
    Activity engineer = openEngineer(run);
    assertEquals(EngineerActivity.class, engineer.getClass());

    Activity player = play(run, engineer);
    assertEquals(HivePlayerActivity.class, player.getClass());
    BaseVideoPlayerView view = player.findViewById(R.id.video_player_view);
    assertNotNull(view.getPlayer().getPlayerView());
    player.finish();
    // Finishing the player must leave the engineer screen on top again, not the settings page.
    assertEquals(engineer, run.settle(5_000));

    ((EditText) engineer.findViewById(R.id.OooOO0)).setText(" http://127.0.0.1:9/ ");
    engineer.findViewById(R.id.OooOOo0).performClick();
    run.settle(5_000);
    // The confirm button closes the screen, and closing is what saves, so apiUrl is read only
    // after the screen is destroyed.
    assertTrue(engineer.isDestroyed());
    assertEquals("http://127.0.0.1:9/", EngineerConfig.getInstance().apiUrl);
  }

  @Test
  public void aTouchOnThePlayersProgressBarSeeks() throws Exception {
    AppRun run = AppRun.start();
    Activity engineer = openEngineer(run);
    Activity player = play(run, engineer);
    BaseVideoPlayerView view = player.findViewById(R.id.video_player_view);
    // The 90,000 ms registered in play is reported by the player as 90 seconds.
    assertEquals(90, view.getPlayer().getDuration());

    // the finger lifts three quarters along the bar: the player goes to 3/4 of the 90 s
    View progress = view.findViewById(R.id.layout_progress);
    // Three quarters of the bar is 0.75 × 90 = 67.5 seconds; the assertion accepts 60 to 75 to
    // allow for the bar's insets and for rounding.
    float x = progress.getWidth() * 0.75f;
    long now = SystemClock.uptimeMillis();
    progress.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 1, 0));
    progress.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 1, 0));
    // Runs the seek the touch posted before the position is read.
    shadowOf(Looper.getMainLooper()).idle();
    int at = view.getPlayer().getCurrentPosition();
    assertTrue("at " + at, at >= 60 && at <= 75);
  }
}
