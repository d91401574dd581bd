/*
 * Runs the phone-and-code sign-in end to end. The test signs out, opens ActivityLogin directly by
 * intent, types a phone number and taps send, capturing standard output while the app settles so
 * it can read the code the server prints. It then types that code and submits. Success means the
 * screen is closing and UserProvider reports a signed-in user.
 */
package com.galvivo.module.personal;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.galvivo.AppRun;
import com.galvivo.user.UserProvider;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Log in by phone and SMS code. Nothing in the app opens ActivityLogin, so the test starts
 * it by its intent; the stand-in server prints the code it "sends".
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ActivityLoginTest {

  /** The sign-in is kept on disk, like the app's across starts: leave signed out. */
  @After
  public void signOut() {
    com.galvivo.user.UserProvider.getInstance().logout();
  }

  @Test
  public void logInByPhoneCode() throws Exception {
    AppRun run = AppRun.start();
    // Signing out before the screen opens keeps a sign-in left on disk by an earlier run from
    // satisfying the final isLogin check.
    UserProvider.getInstance().logout();
    Activity login = run.launch(new Intent(RuntimeEnvironment.getApplication(), ActivityLogin.class));
    // The suffix is nanoTime modulo 10000, so 0 to 9999; a suffix of 4821 gives "13800004821" and
    // 7 gives "13800007". A number that differs per run keeps the regex matching this run's code.
    String phone = "1380000" + (System.nanoTime() % 10000);

    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    // Autoflush makes each printed line land in the buffer at once, so it is all there when settle
    // returns.
    System.setOut(new PrintStream(printed, true));
    try {
      ((EditText) login.findViewById(R.id.edit_account)).setText(phone);
      login.findViewById(R.id.send_btn).performClick();
      run.settle(5000);
    } finally {
      // Restoring in finally gives later tests their console back even if the click or settle
      // throws.
      System.setOut(out);
    }
    Matcher code = Pattern.compile("code for " + phone + ": (\\d+)").matcher(printed.toString());
    assertTrue(printed.toString(), code.find());

    ((EditText) login.findViewById(R.id.edit_vercode)).setText(code.group(1));
    login.findViewById(R.id.btn_submit).performClick();
    run.settle(5000);
    // Whether the screen is still finishing or already destroyed depends on how far settle let the
    // teardown run, so either one passes.
    assertTrue(login.isFinishing() || login.isDestroyed());
    assertTrue(UserProvider.getInstance().isLogin());
  }
}
