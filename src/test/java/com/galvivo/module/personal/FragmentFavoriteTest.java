/*
 * Follows one favorite through the app for a fresh user. The test calls queryById for movie 102,
 * then opens the favorites list and expects "Mountain Post". It opens that movie's detail from the
 * list, expects the favorite label to read favorited, and taps it. The label should toggle, and a
 * reopened list should no longer contain the movie.
 */
package com.galvivo.module.personal;

import static com.galvivo.module.BrowseJobsTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.galvivo.AppRun;
import com.galvivo.module.player.PlayDetailActvity;
import com.galvivo.request.utils.RequestApi;
import com.galvivo.user.SignIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import com.galvivo.request.utils.BaseSubscriber;

/**
 * A favorited movie shows in the signed-in user's favorites list; its detail, opened from
 * the list, shows it favorited (the server's detail names the user's favorite), and a tap there
 * removes it from the list.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FragmentFavoriteTest {

  /** The sign-in is kept on disk, like the app's across starts: leave signed out. */
  @After
  public void signOut() {
    com.galvivo.user.UserProvider.getInstance().logout();
  }

  @Test
  public void favoriteShowsInList() throws Exception {
    AppRun run = AppRun.start();
    SignIn.newUser(run);
    // The empty subscriber ignores the reply. The list check below depends on this call for movie
    // 102 leaving "Mountain Post" among the new user's favorites.
    RequestApi.getInstance().queryById(102, new BaseSubscriber<>());
    run.settle(3000);
    FragmentFavorite.start(RuntimeEnvironment.getApplication());
    Activity list = run.settle(5000);
    assertTrue(list + " " + Views.texts(list), Views.texts(list).contains("Mountain Post"));

    // withText finds the view showing the title, but the click handler sits on an ancestor. The
    // loop climbs parents until it reaches a view with a listener, usually the list row.
    View item = withText(list.getWindow().getDecorView(), "Mountain Post");
    while (!item.hasOnClickListeners()) {
      item = (View) item.getParent();
    }
    item.performClick();
    // The long wait covers the detail screen loading the movie from the server.
    Activity detail = run.settle(20_000);
    assertEquals(PlayDetailActvity.class, detail.getClass());
    TextView favorite = detail.findViewById(R.id.tv_favorite);
    assertEquals("已收藏", favorite.getText().toString());
    favorite.performClick();
    run.settle(3000);
    // The same TextView is read after the tap, so this checks the label updated in place.
    assertEquals("收藏", favorite.getText().toString());
    // The list is opened again because the one already on screen may not reload after the detail
    // changed the favorite.
    FragmentFavorite.start(RuntimeEnvironment.getApplication());
    list = run.settle(5000);
    assertFalse(Views.texts(list).toString(), Views.texts(list).contains("Mountain Post"));
  }
}
