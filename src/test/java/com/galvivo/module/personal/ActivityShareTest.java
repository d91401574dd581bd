package com.galvivo.module.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.galvivo.AppRun;
import com.galvivo.user.SignIn;
import com.galvivo.views.DialogQrcode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Job 54: share a movie, or the app from the mine tab; the QR poster opens with the share config. The share sheets of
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

  /** The mine tab's 分享好友 shares the app (config.share.setting.me) the same way. */
  @Test
  public void mineTabSharesTheApp() throws Exception {
    AppRun run = AppRun.start();
    run.launch(AppRun.launcherIntent());
    FragmentActivity main = (FragmentActivity) run.settle(20_000);
    ((ViewGroup) main.findViewById(R.id.layout_bottom_bar)).findViewWithTag("f1").performClick();
    run.settle(5000);
    main.getSupportFragmentManager().findFragmentByTag("f1").getView().findViewById(R.id.layout_qrcode).performClick();
    android.app.Activity share = run.settle(5000);
    assertEquals(ActivityShare.class, share.getClass());
    assertFalse(share.isFinishing());
    share.findViewById(R.id.iv_qrcode).performClick();
    assertEquals(DialogQrcode.class, run.settle(5000).getClass());
  }
}
