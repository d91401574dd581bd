/*
 * Checks what ScanActivity does with two QR codes. The test launches the app so the start-up
 * configures the points service, signs in as demo and opens ScanActivity. scan draws each code to
 * a PNG and passes it to onActivityResult as an album pick. confirmLatest confirms the resulting
 * dialog and returns the question it asked; message then reads the outcome dialog. The sequence
 * covers a points exchange, a TV login, and a second scan of the same login code, which must be
 * refused.
 */
package com.galvivo.module.personal;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.ddantxjia.android.R;
import com.galvivo.AppRun;
import com.galvivo.user.UserProvider;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/**
 * The scan screen opens (as FragmentMine and FragmentSetting start it) and reads the codes a
 * TV shows: a points exchange (asked, then confirmed, on the points service) and a login (the user
 * lets the TV log in). The camera is a device: the scanner reads a picture of each code, as from
 * the album.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as AppStart runs the app: Android's own image decoding
public class ScanActivityTest {

  @After
  public void signOut() {
    UserProvider.getInstance().logout();
  }

  @Test
  public void aPointsExchangeAndATvLoginByQrCode() throws Exception {
    AppRun run = AppRun.start();
    run.launch(AppRun.launcherIntent()); // the start names the points service
    run.settle(20_000);
    // The null callback means nothing waits on the sign-in beyond the settle that follows.
    UserProvider.getInstance().requestLoginByName("demo", "123456", null); // 100 points in data.json
    run.settle(2000);
    Activity scan = run.launch(new Intent(RuntimeEnvironment.getApplication(), ScanActivity.class));
    assertEquals(ScanActivity.class, run.settle(5000).getClass());

    // The code is fresh from the server, and the token ties the exchange to the signed-in demo
    // account.
    scan(run, scan, "/navigate/scan/points-exchange?code=" + AppRun.server().issueScanCode()
        + "&goodsId=3&token=" + UserProvider.getInstance().getUserToken());
    // The returned text is the question asked before confirming; message() afterwards reads the
    // dialog the confirm produced.
    assertEquals(scan.getString(R.string.points_exchange_hint), confirmLatest(run));
    assertEquals(scan.getString(R.string.success_exchange), message());

    // The login code is kept so the same one can be scanned a second time.
    String tv = AppRun.server().issueScanCode();
    scan(run, scan, "/navigate/scan/login?code=" + tv);
    assertEquals(scan.getString(R.string.hint_auth_login), confirmLatest(run));
    assertEquals("授权登录成功！", message());
    // the code is taken: scanned again, the TV's login is refused
    scan(run, scan, "/navigate/scan/login?code=" + tv);
    // The question text is not checked here; only the refusal that follows the confirm is.
    confirmLatest(run);
    assertEquals("二维码已失效", message());
  }

  /** The album hands the scanner a picture of the QR code of {@code text}. */
  private static void scan(AppRun run, Activity scan, String text) throws Exception {
    // encode gives a 300 by 300 matrix, and each true module becomes a black pixel and each false
    // one white.
    BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
    BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
    for (int x = 0; x < 300; x++) {
      for (int y = 0; y < 300; y++) {
        image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xffffff);
      }
    }
    // A temp file gives the scanner a real path, as the album would return.
    File picture = File.createTempFile("code", ".png");
    ImageIO.write(image, "png", picture);
    ArrayList<String> photos = new ArrayList<>();
    photos.add(picture.getPath());
    ((ScanActivity) scan).onActivityResult(666, Activity.RESULT_OK,
        new Intent().putStringArrayListExtra("EXTRA_SELECTED_PHOTOS", photos));
    run.settle(2000);
  }

  /** Confirms the dialog shown last; its message. */
  private static String confirmLatest(AppRun run) throws Exception {
    // The dialog is taken before the click, since confirming can show a newer dialog that
    // getLatestDialog would then return.
    Dialog dialog = ShadowDialog.getLatestDialog();
    String asked = message();
    dialog.findViewById(R.id.dialog_confirm).performClick();
    run.settle(3000);
    return asked;
  }

  private static String message() {
    // This always reads the latest dialog, so its result changes once a confirm has shown a new
    // one.
    return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString();
  }
}
