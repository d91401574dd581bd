/*
 * Checks the unread-reply dots in the message center for two users. A new user posts feedback and
 * a comment reply, and the server answers the feedback. The test then expects the mine dot, a
 * feedback count of "1", no comment dot, and the reply in FeedbackReplyListActivity. It then signs
 * in as demo on the same MainTabActivity and MessageCenterActivity. After refreshUserInfo it
 * expects one comment reply, clears it with the title action, checks every dot stays gone after
 * another refresh, and finds the new user's reply and name in CommentReplyListActivity.
 */
package com.galvivo.module.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvivo.AppRun;
import com.galvivo.MainTabActivity;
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
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The message center lists the replies to the user's feedback (the service's staff answer
 * on the server) and the replies other users wrote to the user's comments. The mine page's dot and
 * the message center's dots count the unread replies; 全部已读 clears them.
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
    AppRun run = AppRun.start();
    // newUser returns the account name; it is needed later to find this user's feedback on the
    // server and their name in demo's reply list.
    String name = SignIn.newUser(run);
    Map<String, Object> feedback = new HashMap<>();
    feedback.put("tag", "Playback");
    feedback.put("content", "the sound is out of sync");
    // The feedback has the tag "Playback". The reply shown later starts with this tag.
    HttpClient.getInstance().postFeedback(feedback, new BaseSubscriber<String>());
    // the user replies to the demo user's comment on episode 1 of drama 201
    VideoApiRepository.getInstance().postMovieComment(201, "Episode 1", 1, "Agreed!", 0, "", 1, new BaseSubscriber<String>());
    // Both posts are allowed to reach the server before the test adds the server's reply to the
    // feedback.
    run.settle(2000);
    // The reply goes to this user's first feedback item, the only one they posted, so exactly one
    // unread feedback reply exists.
    AppRun.server().replyToFeedback(AppRun.server().feedbackOf(name).get(0), "Playback", "fixed in the next version");

    // the app starts: the mine page's dot, then the message center's feedback dot, tell of the reply
    run.launch(AppRun.launcherIntent());
    MainTabActivity main = (MainTabActivity) run.settle(20_000);
    ((ViewGroup) main.findViewById(R.id.layout_bottom_bar)).findViewWithTag("f1").performClick();
    run.settle(5000);
    View mine = main.getSupportFragmentManager().findFragmentByTag("f1").getView();
    // The mine page's dot is read before the message center opens, which shows the unread count
    // reached the main tabs at start.
    assertEquals(View.VISIBLE, mine.findViewById(R.id.v_msg).getVisibility());
    mine.findViewById(R.id.iv_msg).performClick();
    Activity center = run.settle(2000);
    assertEquals(MessageCenterActivity.class, center.getClass());
    // A count of "1" matches the single reply. The comment dot stays gone because nobody replied
    // to this new user's comments.
    assertEquals("1", ((TextView) center.findViewById(R.id.v_dot_feedback_msg)).getText().toString());
    assertEquals(View.GONE, center.findViewById(R.id.v_dot_common_msg).getVisibility());
    center.findViewById(R.id.tv_feedback_msg).performClick();
    Activity feedbackReplies = run.settle(2000);
    assertEquals(FeedbackReplyListActivity.class, feedbackReplies.getClass());
    List<String> shown = Views.texts(feedbackReplies);
    // The expected row is a fixed prefix, the tag, a full-width colon and the reply text.
    assertTrue(shown.toString(), shown.contains("回复Playback：fixed in the next version"));
    feedbackReplies.finish();
    // Finishing the list must put the same message center back on top, since it is reused after
    // the sign-in switch.
    assertEquals(center, run.settle(2000));

    UserProvider.getInstance().logout();
    // The callback ignores the result; the check after settle relies on the sign-in being done by
    // then.
    UserProvider.getInstance().requestLoginByName("demo", "123456", new app.http.BaseSubscriber<Object>() {
      @Override
      public void onResult(Object data) {}
    });
    run.settle(2000);
    // the demo user has one unread reply to a comment; 全部已读 clears the dots, on the server too
    main.refreshUserInfo();
    run.settle(2000);
    // The count comes from the reply this test's user wrote to demo's comment.
    assertEquals("1", ((TextView) center.findViewById(R.id.v_dot_common_msg)).getText().toString());
    // tv_title_more is the all-read action; tapping it must hide the comment dot at once.
    center.findViewById(R.id.tv_title_more).performClick();
    run.settle(2000);
    assertEquals(View.GONE, center.findViewById(R.id.v_dot_common_msg).getVisibility());
    // Refreshing again reloads the counts from the server, so the dots staying hidden shows the
    // read state was saved there.
    main.refreshUserInfo();
    run.settle(2000);
    assertEquals(View.GONE, center.findViewById(R.id.v_dot_common_msg).getVisibility());
    assertEquals(View.GONE, mine.findViewById(R.id.v_msg).getVisibility());

    center.findViewById(R.id.tv_comment_msg).performClick();
    Activity commentReplies = run.settle(2000);
    assertEquals(CommentReplyListActivity.class, commentReplies.getClass());
    shown = Views.texts(commentReplies);
    // The row must show both the reply text and the replier's name, the account created at the
    // start.
    assertTrue(shown.toString(), shown.contains("回复 我的评论：Agreed!") && shown.contains(name));
  }
}
