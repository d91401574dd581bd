package com.galvivo.module.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import com.ddantxjia.android.R;
import com.galvivo.AppRun;
import com.galvivo.module.room.detail.RoomDetailActvity;
import com.galvivo.module.room.loading.RoomLoadingActivity;
import com.galvivo.views.RoomManageDialog;
import com.galvivo.views.RoomNameDialog;

import app.player.control.PlayCache;

/**
 * Job 37: create a room (RoomCreateActivity's last step, RoomLoadingActivity.launchWithDetails:
 * drama detail, room created on the server, CIM connect); job 38: watch together in the room
 * (RoomDetailActvity with RoomDetailFragment binding the room); job 39: manage and rename the room
 * (RoomManageDialog → RoomNameDialog → VideoRecordManager.reportRecord).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RoomJobsTest {

  @Test
  public void createEnterAndManageRoom() throws Exception {
    AppRun run = AppRun.start();
    // the app starts as a user starts it: splash, bootstrap, config, plugins, main tabs
    run.launch(AppRun.launcherIntent());
    run.settle(10000);
    RoomLoadingActivity.Companion.launchWithDetails(RuntimeEnvironment.getApplication(),
        "Movie night", "with friends", 101L, "", 0L, "");
    Activity top = run.settle(15000);

    assertTrue(String.valueOf(top), top instanceof RoomDetailActvity);
    assertNotNull("room bound", PlayCache.getInstance().currentRoom);
    assertEquals("Movie night", PlayCache.getInstance().currentRoom.getRoomName());
    assertEquals(101L, PlayCache.getInstance().currentRoom.getVideoId());

    RoomManageDialog.showManageDialog(top);
    run.settle(2000);
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(dialog instanceof RoomManageDialog);
    assertEquals("Movie night", ((TextView) dialog.findViewById(R.id.tv_ep_name)).getText().toString());

    // rename: the manage dialog's name row opens the name dialog, whose save renames the room
    dialog.findViewById(R.id.rl_change).performClick();
    run.settle(2000);
    Dialog names = ShadowDialog.getLatestDialog();
    assertTrue(String.valueOf(names), names instanceof RoomNameDialog);
    ((EditText) names.findViewById(R.id.et_name)).setText("Film club");
    names.findViewById(R.id.tv_save).performClick();
    run.settle(3000);
    assertEquals("Film club", PlayCache.getInstance().currentRoom.getRoomName());
    assertFalse(names.isShowing());
  }
}
