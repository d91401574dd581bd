package com.galvivo.module.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.galvivo.AppRun;
import com.galvivo.request.utils.BaseSubscriber;
import com.galvivo.request.utils.HttpClient;
import com.galvivo.request.utils.VideoApiRepository;
import com.galvivo.user.SignIn;
import com.galvivo.user.UserProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Job 46: the message center lists the replies to the user's feedback (the service's staff answer
 * on the server) and the replies other users wrote to the user's comments.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MessageCenterActivityTest {

  /** The sign-in is kept on disk, like the app's across starts: leave signed out. */
  @After
  public void signOut() {
    UserProvider.getInstance().logout();
  }

  @Test
  public void listsFeedbackAndCommentReplies() throws Exception {
    SignIn.forgetOtherUserProviders();
    AppRun run = AppRun.start();
    String name = SignIn.newUser(run);
    Map<String, Object> feedback = new HashMap<>();
    feedback.put("tag", "Playback");
    feedback.put("content", "the sound is out of sync");
    HttpClient.getInstance().postFeedback(feedback, new BaseSubscriber<String>());
    // the user replies to the demo user's comment on episode 1 of drama 201
    VideoApiRepository.getInstance().postMovieComment(201, "Episode 1", 1, "Agreed!", 0, "", 1, new BaseSubscriber<String>());
    run.settle(2000);
    AppRun.server().replyToFeedback(AppRun.server().feedbackOf(name).get(0), "Playback", "fixed in the next version");

    MessageCenterActivity.launcher.start(RuntimeEnvironment.getApplication(), null);
    Activity center = run.settle(2000);
    center.findViewById(R.id.tv_feedback_msg).performClick();
    Activity feedbackReplies = run.settle(2000);
    assertEquals(FeedbackReplyListActivity.class, feedbackReplies.getClass());
    List<String> shown = Views.texts(feedbackReplies);
    assertTrue(shown.toString(), shown.contains("Reply to Playback: fixed in the next version"));
    feedbackReplies.finish();
    assertEquals(center, run.settle(2000));

    UserProvider.getInstance().logout();
    UserProvider.getInstance().requestLoginByName("demo", "123456", new app.http.BaseSubscriber<Object>() {
      @Override
      public void onResult(Object data) {}
    });
    run.settle(2000);
    center.findViewById(R.id.tv_comment_msg).performClick();
    Activity commentReplies = run.settle(2000);
    assertEquals(CommentReplyListActivity.class, commentReplies.getClass());
    shown = Views.texts(commentReplies);
    assertTrue(shown.toString(), shown.contains("回复 我的评论：Agreed!") && shown.contains(name));
  }
}
