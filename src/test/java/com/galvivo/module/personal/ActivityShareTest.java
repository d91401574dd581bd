/*
 * Drives the share screen for a movie and for the app. For the movie, the test opens ActivityShare
 * with a config key, taps the QR icon to reach DialogQrcode, checks the movie's name is shown and
 * taps share. It then finds the newest saved "img_" file, decodes it with ZXing and checks the QR
 * code's text starts with the share link. The movie flow runs twice so the second poster goes
 * through the QR picture the first one cached. The mine tab test only checks that the tab's entry
 * reaches the same share screen and dialog.
 */
package com.galvivo.module.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.galvivo.AppRun;
import com.galvivo.user.SignIn;
import com.galvivo.views.DialogQrcode;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import app.format.FileStorage;

/**
 * Share a movie, or the app from the mine tab; the QR poster opens with the share config and
 * names the movie; the picture it shares is the poster, whose QR code holds the share link. The share
 * sheets of other apps (WeChat, QQ, …) are outside the app and don't run here.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ActivityShareTest {

  @Test
  public void shareMovieAsQrPoster() throws Exception {
    AppRun run = AppRun.start();
    // The share config must be loaded before the share screen asks for the
    // "config.share.setting.detail" key.
    SignIn.loadConfig(run);
    // Each call finishes its dialog and deletes its poster, leaving the second call to start from
    // the same screen state.
    sharePoster(run);
    // the second poster of the same link draws the QR picture the first one cached
    sharePoster(run);
  }

  /** Shares the movie's QR poster (WeChat) and reads its QR code back as the share link. */
  private static void sharePoster(AppRun run) throws Exception {
    // Only the name "Harbour Lights" is checked later, in the dialog's cover title; 101 and the
    // config key go to the screen as given.
    ActivityShare.startWithMovie(RuntimeEnvironment.getApplication(), "Harbour Lights", 101, "config.share.setting.detail");
    android.app.Activity share = run.settle(5000);
    assertEquals(ActivityShare.class, share.getClass());
    share.findViewById(R.id.iv_qrcode).performClick();
    android.app.Activity qr = run.settle(5000);
    assertEquals(DialogQrcode.class, qr.getClass());
    assertTrue(((TextView) qr.findViewById(R.id.tv_cover_name)).getText().toString().contains("Harbour Lights"));

    // Tapping share saves the poster as a picture in the app's storage directory, and the loop
    // below finds it there.
    qr.findViewById(R.id.btn_share).performClick();
    run.settle(2000);
    // the way (WeChat) is handed the poster as the newest picture the app saved
    File poster = null;
    // The loop keeps the file with the largest lastModified. The first file is always taken, and
    // on equal times the earlier one is kept. If no "img_" file exists, poster stays null and the
    // read below throws.
    for (File f : new File(FileStorage.getStorageDir()).listFiles((dir, name) -> name.startsWith("img_"))) {
      poster = poster == null || f.lastModified() > poster.lastModified() ? f : poster;
    }
    byte[] jpeg = Files.readAllBytes(poster.toPath());
    // Deleting the poster means the second call's search can't pick this file again if the
    // timestamps come out equal.
    Files.delete(poster.toPath());
    Bitmap image = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    int[] pixels = new int[image.getWidth() * image.getHeight()];
    // This copies the pixels row by row into one ARGB int array with a stride of the width, which
    // is the layout RGBLuminanceSource expects.
    image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
    // MultiFormatReader throws NotFoundException if no code can be found, which fails the test
    // rather than returning an empty link.
    String link = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
        new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)))).getText();
    assertTrue(link, link.startsWith("https://share.example.invalid/d"));
    // Finishing the dialog lets the next settle return the next share screen instead of this
    // dialog.
    qr.finish();
    run.settle(2000);
  }

  /** The mine tab's 分享好友 shares the app (config.share.setting.me) the same way. */
  @Test
  public void mineTabSharesTheApp() throws Exception {
    AppRun run = AppRun.start();
    run.launch(AppRun.launcherIntent());
    // The long wait covers the launcher's start-up screens before the main tabs are on top.
    FragmentActivity main = (FragmentActivity) run.settle(20_000);
    ((ViewGroup) main.findViewById(R.id.layout_bottom_bar)).findViewWithTag("f1").performClick();
    run.settle(5000);
    // The mine tab's fragment is found by the same "f1" tag its bottom-bar button carries.
    main.getSupportFragmentManager().findFragmentByTag("f1").getView().findViewById(R.id.layout_qrcode).performClick();
    android.app.Activity share = run.settle(5000);
    assertEquals(ActivityShare.class, share.getClass());
    // A share screen that closes at once would still pass the class check, so the test also
    // asserts it is not finishing.
    assertFalse(share.isFinishing());
    share.findViewById(R.id.iv_qrcode).performClick();
    assertEquals(DialogQrcode.class, run.settle(5000).getClass());
  }
}
