package com.galvivo.module.personal;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.galvivo.AppRun;
import com.galvivo.user.SignIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/** Job 46: the message center opens the comment replies and the feedback replies. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MessageCenterActivityTest {

  /** The sign-in is kept on disk, like the app's across starts: leave signed out. */
  @After
  public void signOut() {
    com.galvivo.user.UserProvider.getInstance().logout();
  }

  @Test
  public void opensBothReplyLists() throws Exception {
    SignIn.forgetOtherUserProviders();
    AppRun run = AppRun.start();
    SignIn.newUser(run);
    MessageCenterActivity.launcher.start(RuntimeEnvironment.getApplication(), null);
    Activity center = run.settle(5000);
    center.findViewById(R.id.tv_comment_msg).performClick();
    Activity comments = run.settle(5000);
    assertEquals(CommentReplyListActivity.class, comments.getClass());
    comments.finish();
    assertEquals(center, run.settle(5000));
    center.findViewById(R.id.tv_feedback_msg).performClick();
    assertEquals(FeedbackReplyListActivity.class, run.settle(5000).getClass());
  }
}
