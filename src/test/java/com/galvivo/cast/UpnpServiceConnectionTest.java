package com.galvivo.cast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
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
// the manifest's MaxApplication is not in the build yet (build/left-out.txt)
@Config(application = Application.class)
public class UpnpServiceConnectionTest {
  private StandInRenderer renderer;

  @Before
  public void startRenderer() throws Exception {
    renderer = new StandInRenderer("Living Room TV");
    renderer.start(0, 0);
    System.setProperty(ControlPoint.TARGETS_PROPERTY, "127.0.0.1:" + renderer.getSsdpPort());
    // the host's part: Robolectric hands the bound service's binder to the connection
    Application app = RuntimeEnvironment.getApplication();
    AppContext.init(app);
    AndroidUpnpServiceImpl service = Robolectric.setupService(AndroidUpnpServiceImpl.class);
    shadowOf(app).setComponentNameAndServiceForBindService(
        new ComponentName(app, AndroidUpnpServiceImpl.class), service.onBind(new Intent()));
  }

  @After
  public void stopRenderer() {
    renderer.stop();
    System.clearProperty(ControlPoint.TARGETS_PROPERTY);
  }

  private static void waitFor(BooleanSupplier condition) throws InterruptedException {
    long deadline = System.currentTimeMillis() + 10000;
    while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
    }
    assertTrue(condition.getAsBoolean());
  }

  @Test
  public void findsTheRendererOnTheNetworkAndNamesIt() throws Exception {
    List<Device> renderers = new ArrayList<>();
    UpnpServiceConnection connection = UpnpServiceConnection.getInstance();
    connection.bindUpnpService();
    connection.registerListener(devices -> {
      for (Device d : new ArrayList<>(devices)) {
        if (d.getType().toString().contains("MediaRenderer") && !renderers.contains(d)) {
          renderers.add(d);
        }
      }
    });
    waitFor(() -> !renderers.isEmpty());
    Device tv = renderers.get(0);
    assertEquals("Living Room TV", connection.getDeviceName(tv));
  }
}
