package com.galvivo.module.room;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import com.galvivo.AppRun;
import com.galvivo.base.CommonFragmentActivity;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ProbeTest {
  interface Step { void run(Context c) throws Exception; }

  void probe(AppRun run, String name, Step s) {
    try {
      Activity top = run.top();
      s.run(top != null ? top : RuntimeEnvironment.getApplication());
      Activity a = run.settle(6000);
      StringBuilder b = new StringBuilder();
      if (a != null) dump(a.getWindow().getDecorView(), 0, b);
      System.out.println("PROBE " + name + " OK top=" + (a == null ? null : a.getClass().getName()) + "\n" + b);
    } catch (Throwable t) {
      System.out.println("PROBE " + name + " FAIL");
      t.printStackTrace(System.out);
    }
  }

  static void dump(View v, int d, StringBuilder b) {
    if (v.getVisibility() != View.VISIBLE) return;
    b.append("  ".repeat(d)).append(v.getClass().getSimpleName());
    if (v.getId() > 0) try { b.append(" #").append(v.getResources().getResourceEntryName(v.getId())); } catch (Exception e) {}
    if (v instanceof TextView) b.append(" \"").append(((TextView) v).getText()).append('"');
    b.append('\n');
    if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), d + 1, b);
  }

  @Test
  public void probe() throws Exception {
    AppRun run = AppRun.start();
    run.launch(AppRun.launcherIntent());
    run.settle(8000);
    probe(run, "J34", c -> CommonFragmentActivity.start(c, com.galvivo.module.FragmentLiveHost.class));
    probe(run, "J35", c -> com.galvivo.module.live.ActivityLive.startWithRoomId(c, 11));
    probe(run, "J36", c -> CommonFragmentActivity.start(c, com.galvivo.module.room.center.FragmentRoomHost.class));
    probe(run, "J37", c -> com.galvivo.module.room.create.RoomCreateActivity.Launcher.start(c));
    probe(run, "J38", c -> com.galvivo.module.room.loading.RoomLoadingActivity.Companion.start(c, 101L, 1L, ""));
    probe(run, "J39", c -> com.galvivo.views.RoomManageDialog.showManageDialog(c));
  }
}
