package com.galvivo.module.download.aria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ddantxjia.android.R;
import com.galvivo.AppRun;
import com.galvivo.download.aria.AriaDownloadHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import download.dialogs.AddDownloadDialog;

/**
 * Job 30: manage downloads, add a link. The download screen's add button opens the add-link
 * dialog; a link submitted there comes back to the (single-task) download screen, which hands it
 * to Aria as a task.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ActivityDownloadAriaTest {

  @Test
  public void aLinkAddedThereBecomesATask() throws Exception {
    AppRun run = AppRun.start();
    String url = AppRun.server().baseUrl() + "/media/j30-added.mp4";
    ActivityDownloadAria.Companion.start(RuntimeEnvironment.getApplication(), null);
    run.launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    Activity screen = run.settle(5_000);
    assertTrue(screen instanceof ActivityDownloadAria);

    screen.findViewById(R.id.iv_add).performClick();
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(dialog instanceof AddDownloadDialog);
    AddDownloadDialog add = (AddDownloadDialog) dialog;
    add.views.editText.setText(url);
    add.views.submitButton.performClick();

    // off Wi-Fi (the host's network is mobile) the user confirms first; the link then comes back
    // to the download screen, which is single-task: it gets the intent in onNewIntent
    ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
    Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(ActivityDownloadAria.class.getName(), back.getComponent().getClassName());
    InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(screen, back);
    run.settle(2_000);

    assertNotNull(AriaDownloadHandler.getInstance().getEntityByUrl(url));
  }
}
