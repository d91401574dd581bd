/*
 * Starts the whole app and goes from the mine tab to settings, where the screen lock item must be
 * visible. The item's dialog is confirmed, and the test checks that ScreenLockService was asked to
 * start. It then creates the service itself, because Robolectric only records the start request,
 * and sends a screen-off broadcast, which must bring ActivityScreenLock to the top. The service is
 * destroyed in a finally block, so it ends even when the check fails.
 */
package com.galvivo.third.screen_lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.ddantxjia.android.R;
import com.galvivo.AppRun;
import com.galvivo.module.ActivityScreenLock;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/**
 * Screen lock over the keyguard. The server turns the feature on (config.app.screenlock),
 * so the settings screen shows the screen lock item; the user switches it on in its dialog, which
 * starts the lock service (the host creates it as Android would); the screen going off then brings
 * up the lock screen.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ScreenLockJobTest {

  /** The test's process ends: its Application no longer hears the sandbox-wide EventBus. */
  @After
  public void endProcess() {
    // The Application stays registered on the default EventBus beyond one test, so it is
    // unregistered here.
    EventBus.getDefault().unregister(RuntimeEnvironment.getApplication());
  }

  @Test
  public void theSettingsSwitchStartsTheLockAndScreenOffShowsIt() throws Exception {
    AppRun run = AppRun.start();
    run.launch(AppRun.launcherIntent());
    Activity main = run.settle(15_000);
    ViewGroup bar = main.findViewById(R.id.layout_bottom_bar);
    bar.findViewWithTag("f1").performClick();
    run.settle(5_000);
    main.findViewById(R.id.iv_setting).performClick();
    Activity settings = run.settle(5_000);

    View item = settings.findViewById(R.id.layout_screen_lock);
    // The item is shown only because the server's config turns the feature on.
    assertTrue(item.isShown());
    item.performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();

    // getNextStartedService returns the intent recorded by the switch; the service has not run
    // yet.
    Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    assertEquals(ScreenLockService.class.getName(), started.getComponent().getClassName());
    ServiceController<ScreenLockService> service =
        Robolectric.buildService(ScreenLockService.class, started).create().startCommand(0, 1);
    try {
      // The service is created and started before the broadcast, so the screen-off event meets a
      // running service.
      RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
      Activity top = run.settle(5_000);
      assertEquals(ActivityScreenLock.class, top.getClass());
    } finally {
      service.destroy();
    }
  }
}
