package com.galvivo.cast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ddantxjia.android.R;
import com.galvivo.AppRun;
import com.galvivo.module.player.HorizontalPlayerActivity;
import com.galvivo.player.BaseVideoPlayerView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.fourthline.cling.android.AndroidUpnpServiceImpl;
import org.fourthline.cling.controlpoint.ControlPoint;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import renderer.StandInRenderer;

/**
 * Cast to a DLNA renderer. The player's cast action hands the video to the cast module the
 * application registered; the cast screen lists the renderer found on the network, and picking it
 * plays the video there, and the player's cast bar names it (found again with the refresh button, as the process may have bound
 * the UPnP service before this renderer was on). The renderer is a stand-in on this machine; the host hands the bound UPnP
 * service to the app, as Android does.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CastJobTest {

  /** The test's process ends: its Application no longer hears the sandbox-wide EventBus. */
  @After
  public void endProcess() {
    EventBus.getDefault().unregister(RuntimeEnvironment.getApplication());
  }

  @Test
  public void castsTheVideoToTheRendererPicked() throws Exception {
    StandInRenderer renderer = new StandInRenderer("Bedroom TV");
    renderer.start(0, 0);
    System.setProperty(ControlPoint.TARGETS_PROPERTY, "127.0.0.1:" + renderer.getSsdpPort());
    try {
      AppRun run = AppRun.start();
      Application app = RuntimeEnvironment.getApplication();
      AndroidUpnpServiceImpl service = Robolectric.setupService(AndroidUpnpServiceImpl.class);
      shadowOf(app).setComponentNameAndServiceForBindService(
          new ComponentName(app, AndroidUpnpServiceImpl.class), service.onBind(new Intent()));
      run.launch(AppRun.launcherIntent());
      Activity main = run.settle(15_000);
      HorizontalPlayerActivity.start(main, "http://192.168.1.20:8192/video/7.mp4", "Harbour Lights");
      Activity playing = run.settle(15_000);
      BaseVideoPlayerView player = playing.findViewById(R.id.detail_player);

      player.startCast(true);
      Activity screen = run.settle(3_000);
      assertEquals(CastActivity.class, screen.getClass());
      screen.findViewById(R.id.iv_refresh).performClick();
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
      LinearLayout devices = screen.findViewById(R.id.layout_devices);
      waitFor(() -> row(devices, "Bedroom TV") != null);

      // the TV is still off: the pick fails; on again, a second pick plays
      int ssdpPort = renderer.getSsdpPort();
      int httpPort = new java.net.URL(renderer.getDescriptionUrl()).getPort();
      renderer.stop();
      row(devices, "Bedroom TV").performClick();
      waitFor(() -> "投屏失败".equals(ShadowToast.getTextOfLatestToast()));
      renderer.start(ssdpPort, httpPort);
      row(devices, "Bedroom TV").performClick();
      waitFor(() -> "PLAYING".equals(renderer.getTransportState()));
      assertEquals("http://192.168.1.20:8192/video/7.mp4", renderer.getUri());

      // back on the player, its cast bar names the renderer
      assertEquals(playing, run.settle(5_000));
      TextView device = player.dlnaController.findViewById(com.galvivo.player.R.id.Oooooo);
      assertEquals("Bedroom TV", device.getText().toString());

      // the TV is switched off: a pause it never takes leaves the bar showing the video playing
      renderer.stop();
      View playPause = player.dlnaController.findViewById(com.galvivo.player.R.id.OooOOOO);
      playPause.performClick();
      long until = System.currentTimeMillis() + 3_000;
      while (System.currentTimeMillis() < until) {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(20);
      }
      assertTrue(playPause.isSelected());
    } finally {
      renderer.stop();
      System.clearProperty(ControlPoint.TARGETS_PROPERTY);
    }
  }

  private static TextView row(LinearLayout devices, String name) {
    for (int i = 0; i < devices.getChildCount(); i++) {
      TextView text = devices.getChildAt(i).findViewById(R.id.tv_device_name);
      if (name.contentEquals(text.getText())) {
        return text;
      }
    }
    return null;
  }

  private static void waitFor(BooleanSupplier condition) throws InterruptedException {
    long deadline = System.currentTimeMillis() + 10_000;
    while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
    }
    assertTrue(condition.getAsBoolean());
  }
}
