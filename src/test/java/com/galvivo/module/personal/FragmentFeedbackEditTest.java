/*
 * Sends feedback as a freshly signed-in user from FragmentFeedbackHost opened with source "mine".
 * Success is shown two ways: the content field is emptied and the latest toast carries the success
 * text.
 */
package com.galvivo.module.personal;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import com.galvivo.AppRun;
import com.galvivo.user.SignIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

/** Send feedback from the feedback screen; the form is cleared for the next one. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FragmentFeedbackEditTest {

  /** The sign-in is kept on disk, like the app's across starts: leave signed out. */
  @After
  public void signOut() {
    com.galvivo.user.UserProvider.getInstance().logout();
  }

  @Test
  public void sendFeedback() throws Exception {
    AppRun run = AppRun.start();
    SignIn.newUser(run);
    // The host is started with the "mine" source.
    FragmentFeedbackHost.startWithSource(RuntimeEnvironment.getApplication(), "mine");
    Activity host = run.settle(5000);
    EditText content = host.findViewById(R.id.edit_content);
    content.setText("the sound is out of sync");
    host.findViewById(R.id.btn_submit).performClick();
    run.settle(5000);
    // The content field is expected to be empty only after the server accepted the post, so a
    // failed send leaves the typed text and fails here.
    assertEquals("", content.getText().toString());
    // ShadowToast reports only the latest toast, so any toast shown after the success one would
    // fail this check.
    assertEquals("提交成功，感谢您的反馈！", ShadowToast.getTextOfLatestToast());
  }
}
