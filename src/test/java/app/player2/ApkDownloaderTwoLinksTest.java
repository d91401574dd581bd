/*
 * Serves two different 4096-byte files from one local server. Once the app has settled, it starts
 * two downloads back to back on the same ApkDownloader instance. It waits until both target files
 * reach their full length, then compares each with what was served. Neither download may overwrite
 * or cut off the other.
 */
package app.player2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.galvivo.AppRun;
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

/**
 * Two APK links started one right after the other: each is fetched into its own file. A
 * class of its own, as the downloader's cache folder is fixed for the process on first use.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ApkDownloaderTwoLinksTest {

  @Test
  public void twoLinksStartedInARowFetchEachFile() throws Exception {
    byte[] first = new byte[4096];
    byte[] second = new byte[4096];
    for (int i = 0; i < first.length; i++) {
      first[i] = (byte) (i * 7);
      // Different multipliers give each file its own bytes, so a file written from the wrong
      // response fails its comparison.
      second[i] = (byte) (i * 11);
    }
    HttpServer host = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    host.createContext("/first.apk", ex -> {
      ex.sendResponseHeaders(200, first.length);
      try (OutputStream out = ex.getResponseBody()) {
        out.write(first);
      }
    });
    host.createContext("/second.apk", ex -> {
      ex.sendResponseHeaders(200, second.length);
      try (OutputStream out = ex.getResponseBody()) {
        out.write(second);
      }
    });
    host.start();
    try {
      AppRun run = AppRun.start();
      shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
      run.launch(AppRun.launcherIntent());
      Activity main = run.settle(20_000);
      String firstUrl = "http://127.0.0.1:" + host.getAddress().getPort() + "/first.apk";
      String secondUrl = "http://127.0.0.1:" + host.getAddress().getPort() + "/second.apk";
      // The paths are derived from the URLs before anything starts. The checks below need the two
      // paths to differ, since one shared file could not match both arrays.
      File firstFile = new File(ApkDownloader.buildApkPath(firstUrl));
      File secondFile = new File(ApkDownloader.buildApkPath(secondUrl));

      // two links confirmed one right after the other
      ApkDownloader.getInstance().startDownload(main, firstUrl);
      ApkDownloader.getInstance().startDownload(main, secondUrl);

      // Waits up to ten seconds for both lengths to match, idling the main looper each round so
      // that work posted there runs. The asserts then report whatever state was reached.
      for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end
          && !(firstFile.length() == first.length && secondFile.length() == second.length); ) {
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
      }
      assertTrue(firstFile.exists());
      assertArrayEquals(first, Files.readAllBytes(firstFile.toPath()));
      assertArrayEquals(second, Files.readAllBytes(secondFile.toPath()));
    } finally {
      host.stop(0);
    }
  }
}
