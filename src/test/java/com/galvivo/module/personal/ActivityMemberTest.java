/*
 * Signs in a fresh user, opens the member page and checks what it shows. The invite code must
 * match the one UserProvider holds for that user. The level text must be the one the server gives
 * a new user. The content layout must hold one child for each of the three member levels.
 */
package com.galvivo.module.personal;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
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

/**
 * The member page shows the signed-in user's invite code and member level as the server
 * gives them (a new user is at level 1, the second of the three member levels it lists).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ActivityMemberTest {

  /** The sign-in is kept on disk, like the app's across starts: leave signed out. */
  @After
  public void signOut() {
    UserProvider.getInstance().logout();
  }

  @Test
  public void memberPageShowsCodeAndLevel() throws Exception {
    AppRun run = AppRun.start();
    // A brand-new user starts at the server's starting level, which makes the expected level text
    // below fixed.
    SignIn.newUser(run);
    ActivityMember.start(RuntimeEnvironment.getApplication());
    Activity member = run.settle(2000);
    assertEquals(ActivityMember.class, member.getClass());
    // The expected code comes from the provider's cached detail, so the check holds for whatever
    // code the server assigned.
    assertEquals(UserProvider.getInstance().getUserDetail().getInviteCode(),
        ((TextView) member.findViewById(R.id.tv_invite_code)).getText().toString());
    assertEquals("中级会员", ((TextView) member.findViewById(R.id.tv_level)).getText().toString());
    // There are three children, one per member level the page lists; any extra row or missing
    // level changes this count.
    assertEquals(3, ((ViewGroup) member.findViewById(R.id.layout_content)).getChildCount());
  }
}
