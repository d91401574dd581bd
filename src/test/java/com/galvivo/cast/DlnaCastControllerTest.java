/*
 * Tests DlnaCastController end to end against a StandInRenderer on the loopback interface.
 * startRenderer starts the renderer, points discovery at its SSDP port through a system property,
 * and makes Robolectric hand a real AndroidUpnpServiceImpl binder to any bind of that component.
 * The single test binds UpnpServiceConnection and waits for the renderer to be discovered. It then
 * casts a video and drives pause, seek, resume, volume, mute and stop, checking after each step
 * the state the renderer recorded. Every asynchronous step is awaited through waitFor, which keeps
 * the main looper running while it polls.
 */
package com.galvivo.cast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.fourthline.cling.android.AndroidUpnpServiceImpl;
import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.model.meta.Device;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.player2.AppContext;
import renderer.StandInRenderer;

@RunWith(RobolectricTestRunner.class)
// the controller on its own against the renderer, in a plain Application (the cast job through
// the app's own start is CastJobTest)
@Config(application = Application.class)
public class DlnaCastControllerTest {
  private StandInRenderer renderer;

  @Before
  public void startRenderer() throws Exception {
    renderer = new StandInRenderer("Living Room TV");
    renderer.start(0, 0);
    // The renderer's SSDP port is only known after start, so this property can only be set here,
    // after start; stopRenderer clears it so no later test in the same JVM inherits this
    // renderer's address.
    System.setProperty(ControlPoint.TARGETS_PROPERTY, "127.0.0.1:" + renderer.getSsdpPort());
    // the host's part: Robolectric hands the bound service's binder to the connection
    Application app = RuntimeEnvironment.getApplication();
    AppContext.init(app);
    AndroidUpnpServiceImpl service = Robolectric.setupService(AndroidUpnpServiceImpl.class);
    // From here on, a bindService for this component gets the binder from service.onBind, so
    // connection.bindUpnpService in the test connects without a separate service process.
    shadowOf(app).setComponentNameAndServiceForBindService(
        new ComponentName(app, AndroidUpnpServiceImpl.class), service.onBind(new Intent()));
  }

  @After
  public void stopRenderer() {
    renderer.stop();
    System.clearProperty(ControlPoint.TARGETS_PROPERTY);
  }

  /**
   * Polls for up to 10 seconds, running queued main-looper work each round so callbacks posted to
   * the main thread can make the condition true. The final assertTrue re-evaluates the condition,
   * so a timeout fails the test rather than returning quietly.
   */
  private static void waitFor(BooleanSupplier condition) throws InterruptedException {
    long deadline = System.currentTimeMillis() + 10000;
    while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
    }
    assertTrue(condition.getAsBoolean());
  }

  private static Device named(List<Device> devices, String name) {
    // Scans a copy so that the discovery listener adding a device during the scan cannot throw
    // ConcurrentModificationException; returns the first device whose name from
    // UpnpServiceConnection matches, or null when none does yet.
    for (Device d : new ArrayList<>(devices)) {
      if (name.equals(UpnpServiceConnection.getInstance().getDeviceName(d))) {
        return d;
      }
    }
    return null;
  }

  @Test
  public void castsToTheFoundRendererAndControlsIt() throws Exception {
    List<Device> renderers = new ArrayList<>();
    UpnpServiceConnection connection = UpnpServiceConnection.getInstance();
    // binds to the UPnP service, as the cast screen does
    connection.bindUpnpService();
    // Every device list the connection reports is filtered to MediaRenderer types, and duplicates
    // are skipped, so renderers grows only with new renderers.
    connection.registerListener(devices -> {
      for (Device d : new ArrayList<>(devices)) {
        if (d.getType().toString().contains("MediaRenderer") && !renderers.contains(d)) {
          renderers.add(d);
        }
      }
    });
    waitFor(() -> named(renderers, "Living Room TV") != null);
    Device tv = named(renderers, "Living Room TV");

    DlnaCastController controller = DlnaCastController.getInstance();
    controller.setMedia("http://127.0.0.1:8192/video/7.mp4", -1L, "A Movie", 1);
    // A success adds 1 and a failure adds 100, so the later assertEquals(1, ...) fails on a
    // failure, on a second success, or on both callbacks firing.
    AtomicInteger casts = new AtomicInteger();
    controller.cast(tv, new DlnaCastController.CastCallback() {
      @Override
      public void onSuccess() {
        casts.incrementAndGet();
      }

      @Override
      public void onFailure(String s) {
        casts.addAndGet(100);
      }
    });
    waitFor(() -> "PLAYING".equals(renderer.getTransportState()));
    assertEquals(1, casts.get());
    assertTrue(renderer.getUri().endsWith(":8192/video/7.mp4"));
    assertTrue(renderer.getMetadata().contains("<dc:title>A Movie</dc:title>"));
    assertTrue(renderer.getMetadata().contains("object.item.videoItem"));

    AtomicInteger done = new AtomicInteger();
    controller.pause(done::incrementAndGet);
    waitFor(() -> done.get() == 1);
    assertEquals("PAUSED_PLAYBACK", renderer.getTransportState());

    // 90500 ms is 90.5 seconds; the renderer is expected to report the position as 90 whole
    // seconds.
    controller.seek(90500, done::incrementAndGet);
    waitFor(() -> done.get() == 2);
    assertEquals(90, renderer.getPositionSeconds());

    controller.resume(done::incrementAndGet);
    waitFor(() -> done.get() == 3);
    assertEquals("PLAYING", renderer.getTransportState());

    controller.setVolume(30, done::incrementAndGet);
    // Both requests go out without waiting, so done must reach 5, counting one callback from each;
    // the test does not depend on which of the two completes first.
    controller.setMute(true, done::incrementAndGet);
    waitFor(() -> done.get() == 5);
    assertEquals(30, renderer.getVolume());
    assertTrue(renderer.isMute());

    controller.stop(done::incrementAndGet);
    waitFor(() -> done.get() == 6);
    assertEquals("STOPPED", renderer.getTransportState());
    // The controller still holds the renderer it cast to after stop.
    assertNotNull(controller.getDevice());
  }
}
