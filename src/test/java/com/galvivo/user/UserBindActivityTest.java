/*
 * Checks the password-change screen end to end. A fresh user is signed in, the bind screen is
 * launched and submitted with matching passwords, and a new login then uses the changed password.
 */
package com.galvivo.user;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.galvivo.AppRun;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import app.http.BaseSubscriber;

/** A signed-in user sets a new password, and it opens the account next time. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class UserBindActivityTest {

  /** The sign-in is kept on disk, like the app's across starts: leave signed out. */
  @After
  public void signOut() {
    // JUnit runs this even when the test fails, so a failed run does not leave the next test
    // signed in.
    com.galvivo.user.UserProvider.getInstance().logout();
  }

  @Test
  public void setPassword() throws Exception {
    AppRun run = AppRun.start();
    String name = SignIn.newUser(run);
    Activity bind = run.launch(new Intent(RuntimeEnvironment.getApplication(), UserBindActivity.class));
    ((EditText) bind.findViewById(R.id.passwordId)).setText("newpass7");
    ((EditText) bind.findViewById(R.id.confirmPasswordId)).setText("newpass7");
    bind.findViewById(R.id.submitButtonId).performClick();
    run.settle(5000);
    // Either state passes, because during the five seconds of app run the finished screen may
    // already have been destroyed.
    assertTrue(bind.isFinishing() || bind.isDestroyed());

    UserProvider users = UserProvider.getInstance();
    // Logging out first means isLogin can only turn true through the login below, which proves the
    // new password opens the account.
    users.logout();
    users.requestLoginByName(name, "newpass7", new BaseSubscriber<Object>() {
      @Override
      public void onResult(Object data) {}
    });
    run.settle(3000);
    assertTrue(users.isLogin());
  }
}
