package com.galvivo.module.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import com.ddantxjia.android.R;
import com.galvivo.AppRun;
import com.galvivo.MainTabActivity;
import com.galvivo.card.RoomIdCardImpl;
import com.galvivo.module.room.detail.RoomEditActivity;
import com.galvivo.user.SignIn;
import com.galvivo.views.RoomInputDialog;
import com.galvivo.module.room.detail.RoomDetailActvity;
import com.galvivo.module.room.loading.RoomLoadingActivity;
import com.galvivo.views.RoomManageDialog;
import com.galvivo.views.RoomNameDialog;

import app.http.UrlDefaults;
import app.player.control.PlayCache;

/**
 * Create a room (RoomCreateActivity's last step, RoomLoadingActivity.launchWithDetails:
 * drama detail, room created on the server, CIM connect); watch together in the room
 * (RoomDetailActvity with RoomDetailFragment binding the room; text between the app and another
 * client of the room through the CIM server); manage and rename the room
 * (RoomManageDialog → RoomNameDialog → VideoRecordManager.reportRecord), then dissolve it;
 * browse the rooms (the main screen's rooms tab f13, FragmentRoomHost's tabs, the room list from
 * /api/proto/v5/room/list: each card with its episode, the dissolved room gone) and enter a password
 * room through RoomEditActivity, the CIM server admitting only its password (also the one a room is
 * created with), and a member there told once that the app came in.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RoomJobsTest {

  @Test
  public void createChatInManageThenBrowseAndEnterAPasswordRoom() throws Exception {
    AppRun run = AppRun.start();
    // the app starts as a user starts it: splash, bootstrap, config, plugins, main tabs
    run.launch(AppRun.launcherIntent());
    until(run, () -> run.top() instanceof MainTabActivity);
    SignIn.newUser(run);
    RoomLoadingActivity.Companion.launchWithDetails(RuntimeEnvironment.getApplication(),
        "Movie night", "with friends", 101L, "", 0L, "movie12");
    until(run, () -> run.top() instanceof RoomDetailActvity && PlayCache.getInstance().currentRoom != null);
    Activity top = run.top();

    assertTrue(String.valueOf(top), top instanceof RoomDetailActvity);
    assertNotNull("room bound", PlayCache.getInstance().currentRoom);
    assertEquals("Movie night", PlayCache.getInstance().currentRoom.getRoomName());
    assertEquals(101L, PlayCache.getInstance().currentRoom.getVideoId());
    assertTrue(PlayCache.getInstance().currentRoom.getHavePwd());

    // another client joins the room on the CIM server: the app's text reaches it, its text shows in the room
    URL cimUrl = new URL(UrlDefaults.extraUrl);
    try (Socket other = new Socket(cimUrl.getHost(), cimUrl.getPort())) {
      other.setSoTimeout(10000);
      BufferedReader in = new BufferedReader(new InputStreamReader(other.getInputStream(), StandardCharsets.UTF_8));
      Writer out = new OutputStreamWriter(other.getOutputStream(), StandardCharsets.UTF_8);
      String roomId = PlayCache.getInstance().roomId;
      // the password given at creation locks the room: a wrong one is refused, the right one taken
      for (String pwd : new String[] {"wrong1", "movie12"}) {
        out.write("{\"type\":\"sent\",\"key\":\"client_bind\",\"data\":{\"roomId\":\"" + roomId
            + "\",\"uid\":\"77\",\"roomPwd\":\"" + pwd + "\"}}\n");
        out.flush();
        assertTrue(pwd, in.readLine().contains(pwd.equals("wrong1") ? "\"code\":\"403\"" : "\"code\":\"200\""));
      }

      top.findViewById(R.id.edit_container).performClick();
      until(run, () -> ShadowDialog.getLatestDialog() instanceof RoomInputDialog);
      Dialog input = ShadowDialog.getLatestDialog();
      EditText text = input.findViewById(R.id.edit_content);
      text.setText("hello from the app");
      text.onEditorAction(EditorInfo.IME_ACTION_SEND);
      run.settle(300);
      String line;
      do {
        line = in.readLine();
      } while (!line.contains("chat_room_message"));
      assertTrue(line, line.contains("hello from the app"));

      out.write("{\"type\":\"sent\",\"key\":\"chat_room_message\",\"data\":{\"uid\":\"77\",\"roomId\":\"" + roomId
          + "\",\"username\":\"Bea\",\"format\":\"0\",\"content\":\"hi from Bea\"}}\n");
      out.flush();
      Activity room = top;
      until(run, () -> texts(room).contains("hi from Bea"));
      assertTrue(texts(room).contains("hello from the app"));
    }

    RoomManageDialog.showManageDialog(top);
    until(run, () -> ShadowDialog.getLatestDialog() instanceof RoomManageDialog);
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertEquals("Movie night", ((TextView) dialog.findViewById(R.id.tv_ep_name)).getText().toString());

    // rename: the manage dialog's name row opens the name dialog, whose save renames the room
    dialog.findViewById(R.id.rl_change).performClick();
    until(run, () -> ShadowDialog.getLatestDialog() instanceof RoomNameDialog);
    Dialog names = ShadowDialog.getLatestDialog();
    ((EditText) names.findViewById(R.id.et_name)).setText("Film club");
    names.findViewById(R.id.tv_save).performClick();
    until(run, () -> "Film club".equals(PlayCache.getInstance().currentRoom.getRoomName()));
    assertFalse(names.isShowing());

    // the creator dissolves the room: the room screen closes
    RoomManageDialog.showDisbandConfirm(top);
    ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
    until(run, top::isDestroyed);

    // the rooms' list, the main screen's rooms tab (f13): the server's rooms at their episode, the
    // dissolved one gone; a password room of another user asks for its password first
    until(run, () -> run.top() instanceof MainTabActivity);
    ((ViewGroup) run.top().findViewById(R.id.layout_bottom_bar)).findViewWithTag("f13").performClick();
    // the tab's list shows the newest rooms; the server's older ones are further down
    List<View> cards = new ArrayList<>();
    until(run, () -> {
      views(run.top().getWindow().getDecorView(), RoomIdCardImpl.class, cards);
      return !cards.isEmpty();
    });
    scrollDown(run.top().getWindow().getDecorView());
    until(run, () -> texts(run.top()).contains("\"Friends Only\"房间"));
    assertFalse(texts(run.top()).contains("\"Film club\"房间"));
    assertTrue(texts(run.top()).contains("第1集"));
    assertFalse(texts(run.top()).contains("第0集"));
    cards.clear();
    views(run.top().getWindow().getDecorView(), RoomIdCardImpl.class, cards);
    for (View card : cards) {
      if (((RoomIdCardImpl) card).room.getRoomName().equals("Friends Only")) {
        card.performClick();
        break;
      }
    }
    until(run, () -> run.top() instanceof RoomEditActivity);
    Activity edit = run.top();
    // a member already in the room, who hears the app come in once (the room left above is gone)
    Socket member = new Socket(new URL(UrlDefaults.extraUrl).getHost(), new URL(UrlDefaults.extraUrl).getPort());
    member.setSoTimeout(3000);
    Writer memberOut = new OutputStreamWriter(member.getOutputStream(), StandardCharsets.UTF_8);
    memberOut.write("{\"type\":\"sent\",\"key\":\"client_bind\",\"data\":{\"roomId\":\"8\",\"uid\":\"78\",\"roomPwd\":\"secret12\"}}\n");
    memberOut.flush();
    ((EditText) edit.findViewById(R.id.edit_password)).setText("secret12");
    edit.findViewById(R.id.btn_submit).performClick();
    // the CIM server admits the bind with the room's password; the room screen binds the room
    until(run, () -> run.top() instanceof RoomDetailActvity
        && "Friends Only".equals(PlayCache.getInstance().currentRoom.getRoomName()));
    assertEquals("8", PlayCache.getInstance().roomId);
    run.settle(2000);
    int newcomers = 0;
    BufferedReader memberIn = new BufferedReader(new InputStreamReader(member.getInputStream(), StandardCharsets.UTF_8));
    try {
      for (String line; (line = memberIn.readLine()) != null; ) {
        newcomers += line.contains("\"action\":\"newcomer\"") ? 1 : 0;
      }
    } catch (SocketTimeoutException e) {
      member.close();
    }
    assertEquals(1, newcomers);
  }

  /** Runs the app in short steps until the condition holds (at most ~15 s). */
  private static void until(AppRun run, BooleanSupplier condition) throws Exception {
    for (int i = 0; i < 60 && !condition.getAsBoolean(); i++) {
      run.settle(250);
    }
    assertTrue(condition.getAsBoolean());
  }

  /** Scrolls the shown lists to their ends. */
  private static void scrollDown(View root) {
    List<View> lists = new ArrayList<>();
    views(root, androidx.recyclerview.widget.RecyclerView.class, lists);
    for (View list : lists) {
      androidx.recyclerview.widget.RecyclerView r = (androidx.recyclerview.widget.RecyclerView) list;
      if (r.isShown() && r.getAdapter() != null && r.getAdapter().getItemCount() > 0) {
        r.scrollToPosition(r.getAdapter().getItemCount() - 1);
      }
    }
  }

  private static List<String> texts(Activity activity) {
    List<View> views = new ArrayList<>();
    views(activity.getWindow().getDecorView(), TextView.class, views);
    List<String> out = new ArrayList<>();
    for (View v : views) {
      out.add(((TextView) v).getText().toString());
    }
    return out;
  }

  private static void views(View v, Class<?> type, List<View> out) {
    if (type.isInstance(v)) {
      out.add(v);
    }
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        views(((ViewGroup) v).getChildAt(i), type, out);
      }
    }
  }
}
