/*
 * Runs ChatManager against a LiveChatServer on a free local port. A signed-in user and the server
 * address are registered as modules, and a plain WebSocket client acts as a second room member.
 * The test checks the join, a member-count event when the other client joins, delivery of that
 * client's text, and the manager's own send. That send reaches the other member and comes back to
 * the sender only as a send result. Waits poll from the test thread.
 */
package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.galvivo.plugin.chat.MessageException;
import com.galvivo.plugin.provider.IChatProvider;
import com.galvivo.plugin.provider.IUserProvider;

import java.net.URI;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.chat2.ChannelInfo;
import app.chat2.ChatHost;
import app.chat2.ChatListener;
import app.chat2.ChatMessage;
import app.module.ModuleRegistry;
import chat.ChatConfiguration;
import roomserver.LiveChatServer;

/** Live room chat: ChatManager's room socket against the chat endpoint stand-in. */
@RunWith(RobolectricTestRunner.class)
// ChatManager on its own, in a plain Application, with the two modules it reads (the chat through
// the app's own start and sign-in is LiveJobsTest)
@Config(application = Application.class)
public class ChatManagerLiveTest {

    // a signed-in user and the chat address, as the app's UserProvider and ChatProvider hold them
    public static class LoggedIn implements IUserProvider {
        public String getUserToken() { return "t"; }
        /**
         * The user id 1 here is the id the send result is later expected to carry.
         */
        public String getUserInfoJson() { return "{\"user\":{\"userId\":1,\"nickName\":\"me\"}}"; }
        public boolean isLogin() { return true; }
        public void init(Context context) { }
    }

    public static class Chat implements IChatProvider {
        /**
         * Static, so a configuration set on any Chat instance is what every instance returns.
         */
        static ChatConfiguration configuration;
        public ChatConfiguration getConfiguration() { return configuration; }
        public void setConfiguration(ChatConfiguration payload) { configuration = payload; }
        public void setToken(String token) { }
        public String getToken() { return "t"; }
        public ChatHost createChatView(Context context) { return null; }
        public void configChatView(ChatHost view, ChannelInfo param) { }
        public void registerObserver(int uuid, ChatListener listener) { }
        public void unregisterObserver(ChatListener listener) { }
        public void init(Context context) { }
    }

    static class Recorder implements ChatListener {
        /**
         * CopyOnWriteArrayList lets callbacks add while the test thread reads it without a
         * ConcurrentModificationException.
         */
        final List<String> calls = new CopyOnWriteArrayList<>();

        public void onConnected() { calls.add("connected"); }
        public void onError(MessageException e) { calls.add("error"); }
        /**
         * Needs user info on every received message, or this line throws.
         */
        public void onReceived(ChatMessage m) { calls.add("received:" + m.getMessage() + ":" + m.getUserInfo().getUserId()); }
        public void onMessageEvent(ChatMessage m) { calls.add("event:" + m.getData()); }
        public void onJoinFailed(ChatMessage m, MessageException e) { calls.add("failed"); }
        public void onMessageSent(ChatMessage m) { calls.add("result:" + m.getMessage() + ":" + m.getUserInfo().getUserId()); }
    }

    /**
     * Polls every 20 ms, up to 250 times, about 5 seconds, then asserts, so a timeout fails on the
     * condition's final value.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void roomMembersGetEachOthersMessagesAndTheSenderItsOwnEcho() throws Exception {
        // Port 0 lets the system pick a free port, which getHostAndPort then reports.
        LiveChatServer server = LiveChatServer.startOn(0);
        ModuleRegistry.getInstance().registerModule(new LoggedIn());
        Chat chat = new Chat();
        // Scheme ws plus the server's host and port, registered before joinRoom.
        chat.setConfiguration(new ChatConfiguration("ws", server.getHostAndPort()));
        ModuleRegistry.getInstance().registerModule(chat);

        Recorder me = new Recorder();
        ChatManager.getInstance().joinRoom(9, me);
        // One member in room 9 shows the manager's socket has joined.
        await(() -> server.members(9) == 1);

        List<String> other = new CopyOnWriteArrayList<>();
        // Records every text frame it receives, in order.
        WebSocketClient viewer = new WebSocketClient(new URI("ws://" + server.getHostAndPort())) {
            public void onOpen(ServerHandshake h) { }
            public void onMessage(String text) { other.add(text); }
            public void onClose(int code, String reason, boolean remote) { }
            public void onError(Exception ex) { }
        };
        assertTrue(viewer.connectBlocking());
        // A frame joining room 9 as user 2. The manager is expected to get an event whose data is
        // the member count, now 2.
        viewer.send("{\"mType\":2,\"mCode\":0,\"mCallId\":5,\"rId\":9,\"uData\":{\"uId\":2,\"uName\":\"you\"}}");
        await(() -> me.calls.contains("event:{\"count\":2}"));

        // A hello text from user 2 to room 9, expected at the manager as received from user 2.
        viewer.send("{\"mType\":1,\"mCode\":2,\"mMsg\":\"hello\",\"rId\":9,\"uData\":{\"uId\":2,\"uName\":\"you\"}}");
        await(() -> me.calls.contains("received:hello:2"));

        // Sends a message built by newJoinMessage for room 9 with the text hi.
        ChatManager.getInstance().sendMessage(new MessageFactory().newJoinMessage(9, "hi"));
        await(() -> other.stream().anyMatch(t -> t.contains("\"mMsg\":\"hi\"")));
        // The sender gets a send result with its own user id, 1.
        assertTrue(me.calls.contains("result:hi:1"));
        // the sender's own message is not delivered back to it as a received one
        assertEquals(1, me.calls.stream().filter(c -> c.startsWith("received:")).count());

        viewer.closeBlocking();
        // After leaving, room 9 drops to zero members. stop waits up to 1000 ms.
        ChatManager.getInstance().exitRoom(9);
        await(() -> server.members(9) == 0);
        server.stop(1000);
    }
}
