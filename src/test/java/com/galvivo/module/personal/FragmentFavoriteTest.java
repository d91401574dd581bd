package com.galvivo.module.personal;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.galvivo.AppRun;
import com.galvivo.request.utils.RequestApi;
import com.galvivo.user.SignIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import com.galvivo.request.utils.BaseSubscriber;

/** Job 25: a favorited movie shows in the signed-in user's favorites list. */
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
    SignIn.forgetOtherUserProviders();
    AppRun run = AppRun.start();
    SignIn.newUser(run);
    RequestApi.getInstance().queryById(102, new BaseSubscriber<>());
    run.settle(3000);
    FragmentFavorite.start(RuntimeEnvironment.getApplication());
    Activity list = run.settle(5000);
    assertTrue(list + " " + Views.texts(list), Views.texts(list).contains("Mountain Post"));
  }
}
