/*
 * Checks both sides of ActivityInviteDetail's sign-in gate. Signed out, launch leaves the top
 * activity unchanged and shows one toast. Signed in as a fresh user whose invite code another
 * sign-up used, the member page's detail button opens the records page. texts gathers every
 * visible TextView in the window for the final check.
 */
package com.galvivo.module.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ddantxjia.android.R;
import com.galvivo.AppRun;
import com.galvivo.module.personal.ActivityMember;
import com.galvivo.user.SignIn;
import com.galvivo.user.UserProvider;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

/**
 * Invite records. A friend signs up with the user's code on the invite link's page; the
 * member page's detail button opens the records, which list the invitation and its reward. Signed
 * out, the detail page doesn't open.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ActivityInviteDetailTest {

  /** The sign-in is kept on disk, like the app's across starts: leave signed out. */
  @After
  public void signOut() {
    UserProvider.getInstance().logout();
  }

  @Test
  public void recordsListTheFriendWhoSignedUp() throws Exception {
    AppRun run = AppRun.start();
    // The app may start signed in from an earlier run's saved state, so the test signs out before
    // trying the page.
    UserProvider.getInstance().logout();
    Activity top = run.settle(2000);
    ActivityInviteDetail.launch(RuntimeEnvironment.getApplication());
    // The top activity is unchanged and a single toast was shown: the page refused to open.
    assertSame(top, run.settle(2000));
    assertEquals(1, ShadowToast.shownToastCount());

    SignIn.newUser(run);
    // A second account signs up with the signed-in user's invite code, producing the record the
    // page should list.
    SignIn.signUpInvited(UserProvider.getInstance().getUserDetail().getInviteCode());
    ActivityMember.start(RuntimeEnvironment.getApplication());
    Activity member = run.settle(2000);
    member.findViewById(R.id.btn_detail).performClick();
    Activity detail = run.settle(3000);
    assertEquals(ActivityInviteDetail.class, detail.getClass());
    List<String> shown = texts(detail.getWindow().getDecorView(), new ArrayList<>());
    // The whole text list is the failure message, so a miss prints everything that was shown.
    assertTrue(shown.toString(), shown.contains("127.0.0.1"));
  }

  /**
   * Walks the view tree depth-first, adds only TextViews currently shown, and returns the same
   * list so the call can build and return it in one step.
   */
  private static List<String> texts(View v, List<String> out) {
    if (v instanceof TextView && v.isShown()) {
      out.add(String.valueOf(((TextView) v).getText()));
    }
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        texts(((ViewGroup) v).getChildAt(i), out);
      }
    }
    return out;
  }
}
