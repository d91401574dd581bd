package com.galvivo.module.personal;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.galvivo.AppRun;
import com.galvivo.user.SignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Job 45: the scan screen opens (as FragmentMine and FragmentSetting start it). The camera and
 * the QR decoder behind it are a device: no code is scanned here.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ScanActivityTest {

  @Test
  public void scanScreenOpens() throws Exception {
    SignIn.forgetOtherUserProviders();
    AppRun run = AppRun.start();
    run.launch(new Intent(RuntimeEnvironment.getApplication(), ScanActivity.class));
    assertEquals(ScanActivity.class, run.settle(5000).getClass());
  }
}
