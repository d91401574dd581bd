/*
 * Turns the server's bootstrap off before AppRun.start, launches the launcher intent, and expects
 * the activity on top after at most 20 seconds of settling to be ServerErrorActivity.
 */
package com.galvivo;

import static org.junit.Assert.assertEquals;

import com.galvivo.module.personal.ServerErrorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * When the bootstrap document says the service is off, the launcher shows the server
 * error screen.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class NoServerStartTest {

  @Test
  public void noServerShowsTheErrorScreen() throws Exception {
    AppRun.server().setBootstrapEnabled(false);
    AppRun run = AppRun.start();
    run.launch(AppRun.launcherIntent());
    // If settle returns null, this fails with a NullPointerException rather than an assertion
    // message.
    assertEquals(ServerErrorActivity.class, run.settle(20_000).getClass());
  }
}
