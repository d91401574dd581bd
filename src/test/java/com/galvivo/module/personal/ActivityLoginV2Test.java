/*
 * Checks name-and-password sign-in on ActivityLoginV2. A wrong password must leave the same screen
 * on top and the user signed out. Retyping only the password, with the account still "demo", must
 * then close the screen and sign the user in.
 */
package com.galvivo.module.personal;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.galvivo.AppRun;
import com.galvivo.user.UserProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/** Log in with name and password; a wrong password keeps the form open and signed out. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ActivityLoginV2Test {

  /** The sign-in is kept on disk, like the app's across starts: leave signed out. */
  @After
  public void signOut() {
    com.galvivo.user.UserProvider.getInstance().logout();
  }

  @Test
  public void logInByName() throws Exception {
    AppRun run = AppRun.start();
    // The test signs out first, so a sign-in kept on disk can't make the wrong-password check pass
    // or fail for the wrong reason.
    UserProvider.getInstance().logout();
    // The screen is started with a null second argument, and the activity settle then returns is
    // the one the fields are read from.
    ActivityLoginV2.start(RuntimeEnvironment.getApplication(), null);
    Activity login = run.settle(5000);

    ((EditText) login.findViewById(R.id.edit_account)).setText("demo");
    ((EditText) login.findViewById(R.id.edit_pwd)).setText("wrong1");
    login.findViewById(R.id.btn_submit).performClick();
    // assertSame fails if the rejected attempt replaced or closed the screen, not just if another
    // class is on top.
    assertSame(login, run.settle(5000));
    assertFalse(UserProvider.getInstance().isLogin());

    ((EditText) login.findViewById(R.id.edit_pwd)).setText("123456");
    login.findViewById(R.id.btn_submit).performClick();
    run.settle(5000);
    assertTrue(login.isFinishing() || login.isDestroyed());
    assertTrue(UserProvider.getInstance().isLogin());
  }
}
