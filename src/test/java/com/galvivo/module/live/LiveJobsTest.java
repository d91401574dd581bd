package com.galvivo.module.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import com.ddantxjia.android.R;
import com.galvivo.AppRun;
import com.galvivo.base.CommonFragmentActivity;
import com.galvivo.module.FragmentLiveHost;

/**
 * Job 34: browse live rooms (FragmentLiveHost → FragmentLiveHome's room list from
 * /api/live/getList.do); job 35: watch a live room (ActivityLive.startWithRoomId → the room from
 * /api/live/get.do in the chat room view).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LiveJobsTest {

  @Test
  public void browseLiveRoomsAndOpenOne() throws Exception {
    AppRun run = AppRun.start();
    CommonFragmentActivity.start(RuntimeEnvironment.getApplication(), FragmentLiveHost.class);
    Activity top = run.settle(10000);
    List<String> texts = new ArrayList<>();
    texts(top.getWindow().getDecorView(), texts);
    assertTrue(texts.toString(), texts.contains("Late Night Movies"));
    assertTrue(texts.toString(), texts.contains("Anime Club"));

    ActivityLive.startWithRoomId(top, 11);
    top = run.settle(10000);
    assertTrue(String.valueOf(top), top instanceof ActivityLive);
    assertEquals("Late Night Movies", ((TextView) top.findViewById(R.id.title_text)).getText().toString());
  }

  private static void texts(View v, List<String> out) {
    if (v instanceof TextView) {
      out.add(((TextView) v).getText().toString());
    }
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        texts(((ViewGroup) v).getChildAt(i), out);
      }
    }
  }
}
