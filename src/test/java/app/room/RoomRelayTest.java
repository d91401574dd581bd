package app.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.farsunset.cim.sdk.android.CIMListenerManager;
import com.farsunset.cim.sdk.android.CIMPushManager;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.data.MessageHolder;
import roomserver.CimRelayServer;

/** Watch-together room traffic: the CIM connection, the manifest's CIMBrocast and the room relay. */
@RunWith(RobolectricTestRunner.class)
// the manifest's MaxApplication is not in the build yet (build/left-out.txt)
@Config(application = Application.class)
public class RoomRelayTest {

    private final List<String> events = new ArrayList<>();
    private final List<MessageHolder> pushed = new ArrayList<>();

    @Subscribe
    public void onMessage(MessageHolder holder) {
        pushed.add(holder);
    }

    @After
    public void tearDown() {
        CIMPushManager.destroy(RuntimeEnvironment.getApplication());
        CIMListenerManager.destroy();
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().removeAllStickyEvents();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Another member of the room, on a plain socket speaking the CIM frames. */
    private static OutputStream join(Socket other, String uid, String roomId) throws Exception {
        OutputStream out = other.getOutputStream();
        out.write(("{\"type\":\"sent\",\"key\":\"client_bind\",\"data\":{\"uid\":\"" + uid + "\",\"roomId\":\"" + roomId + "\"}}\n")
                .getBytes(StandardCharsets.UTF_8));
        return out;
    }

    @Test
    public void chatMessagesAreRelayedOnlyWithinTheRoomAndReachTheAppThroughCimBrocast() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CimRelayServer server = new CimRelayServer(0);
        EventBus.getDefault().register(this);
        CIMListenerManager.registerMessageListener(new EmptyCIMEventListener() {
            @Override
            public void onConnectFinished(boolean hasAutoBind) {
                events.add("connected");
            }

            @Override
            public void onReplyReceived(ReplyBody replyBody) {
                events.add(replyBody.getKey() + ":" + replyBody.getCode());
            }
        });

        CIMPushManager.connect(app, "127.0.0.1", server.getPort());
        await(() -> events.contains("connected"));
        SentBody bind = new SentBody();
        bind.setKey("client_bind");
        bind.put("uid", "1");
        bind.put("roomId", "5");
        CIMPushManager.sendRequest(app, bind);
        await(() -> events.contains("client_bind:200"));

        try (Socket sameRoom = new Socket("127.0.0.1", server.getPort());
             Socket otherRoom = new Socket("127.0.0.1", server.getPort())) {
            OutputStream out = join(sameRoom, "2", "5");
            join(otherRoom, "3", "6");
            await(() -> server.members("5") == 2 && server.members("6") == 1);
            out.write("{\"type\":\"sent\",\"key\":\"chat_room_message\",\"data\":{\"uid\":\"2\",\"roomId\":\"5\",\"format\":\"0\",\"content\":\"hello\"}}\n"
                    .getBytes(StandardCharsets.UTF_8));
            await(() -> !pushed.isEmpty());
            assertEquals("chat_room_message", pushed.get(0).message.getAction());
            assertEquals("hello", pushed.get(0).message.getContent());
            assertEquals("2", new JSONObject(pushed.get(0).message.getExtra()).getString("uid"));

            SentBody text = new SentBody();
            text.setKey("chat_room_message");
            text.put("uid", "1");
            text.put("roomId", "5");
            text.put("content", "hi back");
            CIMPushManager.sendRequest(app, text);
            BufferedReader in = new BufferedReader(new InputStreamReader(sameRoom.getInputStream(), StandardCharsets.UTF_8));
            String line = in.readLine();
            while (!line.contains("\"type\":\"message\"")) {
                line = in.readLine();
            }
            assertTrue(line, line.contains("hi back"));
            otherRoom.setSoTimeout(300);
            BufferedReader otherIn = new BufferedReader(new InputStreamReader(otherRoom.getInputStream(), StandardCharsets.UTF_8));
            assertTrue(otherIn.readLine().contains("\"reply\""));
            try {
                String leaked = otherIn.readLine();
                throw new AssertionError("room 6 got room 5's message: " + leaked);
            } catch (java.net.SocketTimeoutException expected) {
            }
        }
        assertEquals(1, pushed.size());
        server.stop();
    }
}
