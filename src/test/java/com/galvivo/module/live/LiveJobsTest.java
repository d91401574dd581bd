package com.galvivo.module.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.app.Dialog;
import android.widget.EditText;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.robolectric.shadows.ShadowDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import com.ddantxjia.android.R;
import com.galvivo.AppRun;
import com.galvivo.MainTabActivity;
import com.galvivo.module.BrowseJobsTest;
import com.galvivo.module.FragmentLiveHost;
import com.galvivo.user.SignIn;

import chat.EmojiInputDialog;

/**
 * Browse live rooms (直播 in the mine tab's function grid: FragmentLiveHost →
 * FragmentLiveHome's room list from /api/live/getList.do); watch a live room (ActivityLive.startWithRoomId → the room from
 * /api/live/get.do in the chat room view) and chat in it: the chat socket named by the config
 * (config.live.chat) relays a message sent from the input dialog to another viewer, and shows
 * theirs in the room's message list. A viewer not yet signed in joins the room's chat and leaves it
 * with the screen; signed in afterwards, the chat joins as the user.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LiveJobsTest {

  @Test
  public void browseLiveRoomsOpenOneAndChat() throws Exception {
    AppRun run = AppRun.start();
    // the start screen fetches the config that names the chat socket (config.live.chat)
    run.launch(AppRun.launcherIntent());
    until(run, () -> run.top() instanceof MainTabActivity);
    // another viewer already in room 11
    List<String> heard = new CopyOnWriteArrayList<>();
    WebSocketClient viewer = new WebSocketClient(new URI("ws://" + AppRun.server().liveChatHost())) {
      public void onOpen(ServerHandshake h) { }
      public void onMessage(String text) { heard.add(text); }
      public void onClose(int code, String reason, boolean remote) { }
      public void onError(Exception ex) { }
    };
    assertTrue(viewer.connectBlocking());
    viewer.send("{\"mType\":2,\"mCode\":0,\"mCallId\":5,\"rId\":11,\"uData\":{\"uId\":2,\"uName\":\"you\"}}");

    // a live room watched before signing in joins the chat and leaves it with the screen; the
    // chat afterwards still joins as the user
    ActivityLive.startWithRoomId(run.top(), 11);
    until(run, () -> run.top() instanceof ActivityLive && heard.stream().anyMatch(t -> t.contains("count\\\":2")));
    run.top().finish();
    until(run, () -> run.top() instanceof MainTabActivity && heard.get(heard.size() - 1).contains("count\\\":1"));
    heard.clear();
    SignIn.newUser(run);

    // the live rooms open from the mine tab's function grid (config.function.list)
    assertTrue(BrowseJobsTest.openFunction(run, (MainTabActivity) run.top(), "直播") instanceof FragmentLiveHost);
    until(run, () -> texts(run.top()).contains("Late Night Movies"));
    assertTrue(texts(run.top()).contains("Anime Club"));

    ActivityLive.startWithRoomId(run.top(), 11);
    until(run, () -> run.top() instanceof ActivityLive && heard.stream().anyMatch(t -> t.contains("count\\\":2")));
    Activity live = run.top();
    assertEquals("Late Night Movies", ((TextView) live.findViewById(R.id.title_text)).getText().toString());

    // the chat bar opens the input dialog; its send button sends to the room
    live.findViewById(R.id.action_layout).performClick();
    until(run, () -> ShadowDialog.getLatestDialog() instanceof EmojiInputDialog);
    Dialog input = ShadowDialog.getLatestDialog();
    ((EditText) input.findViewById(R.id.et_input)).setText("hello room");
    input.findViewById(R.id.iv_send).performClick();
    until(run, () -> heard.stream().anyMatch(t -> t.contains("hello room")));

    viewer.send("{\"mType\":1,\"mCode\":2,\"mMsg\":\"hi there\",\"rId\":11,\"uData\":{\"uId\":2,\"uName\":\"you\"}}");
    until(run, () -> texts(live).contains("hi there") && texts(live).contains("hello room"));
    viewer.closeBlocking();
  }

  /** Runs the app in short steps until the condition holds (at most ~15 s). */
  private static void until(AppRun run, BooleanSupplier condition) throws Exception {
    for (int i = 0; i < 60 && !condition.getAsBoolean(); i++) {
      run.settle(250);
    }
    assertTrue(condition.getAsBoolean());
  }

  private static List<String> texts(Activity activity) {
    List<String> out = new ArrayList<>();
    texts(activity.getWindow().getDecorView(), out);
    return out;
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
