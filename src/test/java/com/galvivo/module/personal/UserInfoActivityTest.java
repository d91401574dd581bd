package com.galvivo.module.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.galvivo.AppRun;
import com.galvivo.user.SignIn;
import com.galvivo.user.UserProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/** Job 44: edit the nickname from the profile screen; the profile shows the new name. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class UserInfoActivityTest {

  /** The sign-in is kept on disk, like the app's across starts: leave signed out. */
  @After
  public void signOut() {
    com.galvivo.user.UserProvider.getInstance().logout();
  }

  @Test
  public void editNickname() throws Exception {
    SignIn.forgetOtherUserProviders();
    AppRun run = AppRun.start();
    SignIn.newUser(run);
    UserInfoActivity.Companion.start(RuntimeEnvironment.getApplication());
    Activity info = run.settle(5000);
    info.findViewById(R.id.tv_nickname).performClick();
    Activity editor = run.settle(5000);
    assertEquals(ActivityMiniEditor.class, editor.getClass());
    ((EditText) editor.findViewById(R.id.edit_text)).setText("Neo");
    editor.findViewById(R.id.btn_submit).performClick();
    assertSame(info, run.settle(5000));
    assertEquals("Neo", UserProvider.getInstance().getUser().getNickname());
    assertEquals("Neo", ((TextView) info.findViewById(R.id.tv_nickname)).getText().toString());
  }
}
