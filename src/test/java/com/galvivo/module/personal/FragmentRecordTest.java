package com.galvivo.module.personal;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.galvivo.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import app.dao.VideoRecordManager;
import app.db.VideoRecord;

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
}
