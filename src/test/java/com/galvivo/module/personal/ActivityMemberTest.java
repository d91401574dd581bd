package com.galvivo.module.personal;

import static org.junit.Assert.assertEquals;

import com.galvivo.AppRun;
import com.galvivo.user.SignIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/** Job 50: the member page opens for a signed-in user and stays open. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ActivityMemberTest {

  /** The sign-in is kept on disk, like the app's across starts: leave signed out. */
  @After
  public void signOut() {
    com.galvivo.user.UserProvider.getInstance().logout();
  }

  @Test
  public void memberPageOpens() throws Exception {
    SignIn.forgetOtherUserProviders();
    AppRun run = AppRun.start();
    SignIn.newUser(run);
    ActivityMember.start(RuntimeEnvironment.getApplication());
    assertEquals(ActivityMember.class, run.settle(5000).getClass());
  }
}
