package com.galvivo.module.personal;

import static org.junit.Assert.assertEquals;

import com.galvivo.AppRun;
import com.galvivo.user.SignIn;
import com.galvivo.views.DialogQrcode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Job 54: share a movie; the QR poster opens with the movie's share config. The share sheets of
 * other apps (WeChat, QQ, …) are outside the app and don't run here.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ActivityShareTest {

  @Test
  public void shareMovieAsQrPoster() throws Exception {
    SignIn.forgetOtherUserProviders();
    AppRun run = AppRun.start();
    SignIn.loadConfig(run);
    ActivityShare.startWithMovie(RuntimeEnvironment.getApplication(), "Harbour Lights", 101, "config.share.setting.detail");
    android.app.Activity share = run.settle(5000);
    assertEquals(ActivityShare.class, share.getClass());
    share.findViewById(R.id.iv_qrcode).performClick();
    assertEquals(DialogQrcode.class, run.settle(5000).getClass());
  }
}
