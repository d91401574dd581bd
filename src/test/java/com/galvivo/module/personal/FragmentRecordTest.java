/*
 * Checks the watch-history screen. historyWith saves a VideoRecord through VideoRecordManager and
 * opens FragmentRecord, so the list shows the saved drama. The first test needs no sign-in. The
 * second signs in, makes the API address point at a closed local port, deletes the history and
 * expects the failure toast. The API address is restored and the user signed out in a finally
 * block.
 */
package com.galvivo.module.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ddantxjia.android.R;
import com.galvivo.AppRun;
import com.galvivo.user.SignIn;
import com.galvivo.user.UserProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import app.dao.VideoRecordManager;
import app.db.VideoRecord;
import app.http.UrlConfig;

/** A watched episode shows in the watch history. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FragmentRecordTest {

  /** Saves a 10-minute watch record of episode 1 of a drama, then opens the history. */
  private static Activity historyWith(AppRun run, int dramaId, String name, int currTime) throws Exception {
    // The record says 600 seconds in total (10 minutes); currTime is the position reached, so 120
    // means two minutes in.
    VideoRecord record = new VideoRecord();
    record.setVideoDramaId(dramaId);
    record.setVideoName(name);
    record.setVideoTitle(name);
    // The video id is the drama id plus "-1", so drama 201 gives "201-1", episode 1.
    record.setVideoId(dramaId + "-1");
    record.setTotalTime(600);
    record.setCurrTime(currTime);
    record.setUpdateTime(new java.util.Date());
    // The record is saved locally before the screen opens, so the list reads it on its first load.
    VideoRecordManager.saveRecord(record);
    FragmentRecord.start(RuntimeEnvironment.getApplication());
    return run.settle(5000);
  }

  @Test
  public void watchedShowsInHistory() throws Exception {
    AppRun run = AppRun.start();
    Activity list = historyWith(run, 201, "Tea House Stories", 120);
    assertTrue(list + " " + Views.texts(list), Views.texts(list).toString().contains("Tea House Stories"));
  }

  @Test
  public void aDeleteTheServerNeverAnswersSaysItFailed() throws Exception {
    AppRun run = AppRun.start();
    SignIn.newUser(run);
    Activity list = historyWith(run, 202, "Harbour Lights", 60);
    assertTrue(Views.texts(list).toString(), Views.texts(list).toString().contains("Harbour Lights"));
    // tv_btn_all is tapped before tv_btn_delete.
    list.findViewById(R.id.tv_btn_all).performClick();
    // the server can't be reached while the signed-in user's history is removed there
    String apiUrl = UrlConfig.apiUrl;
    // Port 0 makes the OS pick a free port, and try-with-resources closes the socket at once. The
    // URL then names a port nothing listens on, so the delete request is refused.
    try (ServerSocket gone = new ServerSocket(0)) {
      UrlConfig.apiUrl = "http://127.0.0.1:" + gone.getLocalPort() + "/";
    }
    try {
      list.findViewById(R.id.tv_btn_delete).performClick();
      run.settle(5000);
    } finally {
      // Restoring the API address and signing out in finally keeps the broken address and this
      // sign-in from leaking into later tests.
      UrlConfig.apiUrl = apiUrl;
      UserProvider.getInstance().logout();
    }
    assertEquals("删除失败，请重试", ShadowToast.getTextOfLatestToast());
  }
}
