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

/** Job 26: a watched episode shows in the watch history. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FragmentRecordTest {

  @Test
  public void watchedShowsInHistory() throws Exception {
    AppRun run = AppRun.start();
    VideoRecord record = new VideoRecord();
    record.setVideoDramaId(201);
    record.setVideoName("Tea House Stories");
    record.setVideoTitle("Tea House Stories");
    record.setVideoId("201-1");
    record.setTotalTime(600);
    record.setCurrTime(120);
    record.setUpdateTime(new java.util.Date());
    VideoRecordManager.saveRecord(record);
    FragmentRecord.start(RuntimeEnvironment.getApplication());
    Activity list = run.settle(5000);
    assertTrue(list + " " + Views.texts(list), Views.texts(list).toString().contains("Tea House Stories"));
  }

  @Test
  public void aDeleteTheServerNeverAnswersSaysItFailed() throws Exception {
    AppRun run = AppRun.start();
    SignIn.newUser(run);
    VideoRecord record = new VideoRecord();
    record.setVideoDramaId(202);
    record.setVideoName("Harbour Lights");
    record.setVideoTitle("Harbour Lights");
    record.setVideoId("202-1");
    record.setTotalTime(600);
    record.setCurrTime(60);
    record.setUpdateTime(new java.util.Date());
    VideoRecordManager.saveRecord(record);
    FragmentRecord.start(RuntimeEnvironment.getApplication());
    Activity list = run.settle(5000);
    assertTrue(Views.texts(list).toString(), Views.texts(list).toString().contains("Harbour Lights"));
    list.findViewById(R.id.tv_btn_all).performClick();
    // the server can't be reached while the signed-in user's history is removed there
    String apiUrl = UrlConfig.apiUrl;
    try (ServerSocket gone = new ServerSocket(0)) {
      UrlConfig.apiUrl = "http://127.0.0.1:" + gone.getLocalPort() + "/";
    }
    try {
      list.findViewById(R.id.tv_btn_delete).performClick();
      run.settle(5000);
    } finally {
      UrlConfig.apiUrl = apiUrl;
      UserProvider.getInstance().logout();
    }
    assertEquals("删除失败，请重试", ShadowToast.getTextOfLatestToast());
  }
}
