/*
 * Serves a 4096-byte APK from a local HTTP server and starts the app with a link that carries its
 * URL. The test confirms the mobile-network prompt shown on the main tabs, then polls for the
 * install intent. It checks the intent's MIME type and FileProvider authority, and that the file
 * at ApkDownloader.buildApkPath(url) holds exactly the served bytes.
 */
package app.player2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.ddantxjia.android.R;
import com.galvivo.AppRun;
import com.galvivo.MainTabActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/**
 * Download and install an APK. A link the app is started with that names a downloadUrl
 * (the splash hands it to the main tabs) asks first off Wi-Fi; confirmed, the APK is fetched into
 * the app's cache and, once complete, handed to the package installer through the app's
 * FileProvider.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ApkDownloaderTest {

  @Test
  public void aDownloadLinkIsFetchedAndInstalled() throws Exception {
    byte[] apk = new byte[4096];
    // A repeating byte pattern (i * 7, wrapping past 255) is used instead of zeros, so a truncated
    // or shifted copy will not compare equal.
    for (int i = 0; i < apk.length; i++) apk[i] = (byte) (i * 7);
    // the ad's file host
    HttpServer host = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    host.createContext("/app.apk", ex -> {
      ex.sendResponseHeaders(200, apk.length);
      try (OutputStream out = ex.getResponseBody()) {
        out.write(apk);
      }
    });
    host.start();
    try {
      AppRun run = AppRun.start();
      Context app = RuntimeEnvironment.getApplication();
      shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
      String url = "http://127.0.0.1:" + host.getAddress().getPort() + "/app.apk";
      // The URL is encoded so that its colon and slashes stay inside the downloadUrl query value.
      run.launch(AppRun.launcherIntent().setData(Uri.parse("ddx://open?downloadUrl=" + Uri.encode(url))));
      Activity main = run.settle(20_000);

      // off Wi-Fi (the host's network is mobile) the tabs, the screen that stays, ask first
      assertEquals(MainTabActivity.class, main.getClass());
      Dialog prompt = ShadowDialog.getLatestDialog();
      assertTrue(prompt.isShowing());
      assertEquals("在非wifi网络下载？", ((TextView) prompt.findViewById(R.id.tv_message)).getText().toString());
      // The dialog's context can be a wrapper, so unwrapping ContextWrappers down to an Activity
      // shows which screen owns the prompt.
      Context owner = prompt.getContext();
      while (!(owner instanceof Activity) && owner instanceof ContextWrapper) {
        owner = ((ContextWrapper) owner).getBaseContext();
      }
      assertEquals(main, owner);
      prompt.findViewById(R.id.btn_positive).performClick();

      Intent install = null;
      // Polls for up to ten seconds and idles the main looper each round, since the download
      // completes on its own time. Each round drains every started intent and keeps only an
      // ACTION_VIEW one.
      for (long end = System.currentTimeMillis() + 10_000; install == null && System.currentTimeMillis() < end; ) {
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
          if (Intent.ACTION_VIEW.equals(started.getAction())) {
            install = started;
          }
        }
      }
      assertNotNull(install);
      assertEquals("application/vnd.android.package-archive", install.getType());
      assertEquals(app.getPackageName() + ".fileprovider", install.getData().getAuthority());
      // Reads back the file at the path the downloader derives from the URL and compares it byte
      // for byte with what was served.
      assertArrayEquals(apk, Files.readAllBytes(new File(ApkDownloader.buildApkPath(url)).toPath()));
    } finally {
      host.stop(0);
    }
  }
}
