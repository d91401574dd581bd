package com.galvivo.third.screen_lock;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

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

import app.screen.ScreenLockHelper;

/**
 * Job 59: screen lock over the keyguard. With the lock switched on (as the settings switch does)
 * and the lock service started for the app's lock screen, the screen going off brings up the lock
 * screen. Nothing in the app starts the service yet; the test starts it through the call its code
 * offers, and the host creates it as Android would.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ScreenLockJobTest {

  /** The test's process ends: its Application no longer hears the sandbox-wide EventBus. */
  @After
  public void endProcess() {
    EventBus.getDefault().unregister(RuntimeEnvironment.getApplication());
  }

  @Test
  public void screenOffShowsTheLockScreen() throws Exception {
    AppRun run = AppRun.start();
    run.launch(AppRun.launcherIntent());
    run.settle(15_000);
    ScreenLockHelper.setLockEnabled(true);
    ScreenLockService.startWithActivity(ActivityScreenLock.class);
    ServiceController<ScreenLockService> service = Robolectric.buildService(ScreenLockService.class).create();
    try {
      RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
      Activity top = run.settle(5_000);
      assertEquals(ActivityScreenLock.class, top.getClass());
    } finally {
      service.destroy();
      ScreenLockHelper.setLockEnabled(false);
    }
  }
}
