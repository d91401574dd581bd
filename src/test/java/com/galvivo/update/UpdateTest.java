/*
 * Publishes versions on the test server and starts the app twice. A release with the installed
 * versionCode must not be offered, and the first start reaches the tabs. A release with a higher
 * code must show BirdUpdateDialog, and confirming it must download the package and open a second
 * dialog for the install. The downloaded file must hold exactly the published bytes. withdraw
 * removes the published version after each case.
 */
package com.galvivo.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.app.Activity;

import com.ddantxjia.android.R;
import com.galvivo.AppRun;
import com.galvivo.MainTabActivity;
import com.galvivo.module.BirdUpdateDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import app.update.LocalVersionInfo;

/**
 * A released version newer than the installed one is found at start, downloaded, checked and
 * offered for install.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class UpdateTest {

  @After
  public void withdraw() throws Exception {
    // The published version stays on the shared server unless withdrawn, and later tests that
    // start the app would find it.
    AppRun.server().withdrawVersion();
  }

  @Test
  public void newVersionIsDownloadedCheckedAndOffered() throws Exception {
    // a release of the installed versionCode (the manifest's 1) is the app itself: not offered
    AppRun.server().publishVersion(1, "1.0", "this version".getBytes(StandardCharsets.UTF_8));
    AppRun run = AppRun.start();
    run.launch(AppRun.launcherIntent());
    assertEquals(MainTabActivity.class, run.settle(20_000).getClass());

    // the next start finds the newer release (its offer may open before the tabs, under them)
    byte[] apk = "the next version".getBytes(StandardCharsets.UTF_8);
    // Integer.MAX_VALUE is higher than any installed versionCode, so this release is always newer.
    AppRun.server().publishVersion(Integer.MAX_VALUE, "9.9", apk);
    run.launch(AppRun.launcherIntent());
    run.settle(20_000);
    // The offer may sit under the tabs, so every activity is searched; get() fails the test if no
    // offer opened.
    Activity offer = run.activities().stream().filter(a -> a instanceof BirdUpdateDialog).findFirst().get();
    // off wifi the offer asks first; its "update now" button downloads, then offers the install
    offer.findViewById(R.id.cancelId).performClick();
    Activity install = run.settle(20_000);
    assertEquals(BirdUpdateDialog.class, install.getClass());
    // The install offer is a second BirdUpdateDialog, not the one that was clicked.
    assertNotSame(offer, install);
    // The file at the APK path holds exactly the published bytes, so the whole download arrived.
    assertArrayEquals(apk, Files.readAllBytes(Paths.get(LocalVersionInfo.getApkPath())));
  }
}
