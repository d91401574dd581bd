/*
 * Checks that ListenerHub routes each notification only to listeners registered under that room
 * id. A listener added again under a second room stays with its first room, and removeListeners
 * ends delivery for a room.
 */
package app.chat;

import static org.junit.Assert.assertEquals;

import com.galvivo.plugin.chat.MessageException;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import app.chat2.ChatListener;
import app.chat2.ChatMessage;

public class ListenerHubTest {

    /** Records which callback got which message. */
    static class Recorder implements ChatListener {
        /**
         * Each entry names the callback and the message text or error text.
         */
        final List<String> calls = new ArrayList<>();

        public void onConnected() { calls.add("connected"); }
        public void onError(MessageException e) { calls.add("error:" + e.getMessage()); }
        public void onReceived(ChatMessage m) { calls.add("received:" + m.getMessage()); }
        public void onMessageEvent(ChatMessage m) { calls.add("event:" + m.getMessage()); }
        public void onJoinFailed(ChatMessage m, MessageException e) { calls.add("failed"); }
        public void onMessageSent(ChatMessage m) { calls.add("result:" + m.getMessage()); }
    }

    /**
     * A message carrying only its text, which is all the recorder reads.
     */
    private static ChatMessage text(String s) {
        ChatMessage m = new ChatMessage();
        m.setMessage(s);
        return m;
    }

    @Test
    public void roomTrafficReachesOnlyThatRoomsListenersUntilTheRoomIsLeft() {
        ListenerHub hub = new ListenerHub();
        Recorder room7 = new Recorder();
        Recorder room8 = new Recorder();
        hub.addListener(7, room7);
        hub.addListener(8, room8);
        // adding again under another room keeps the first registration
        hub.addListener(8, room7);

        // Trace: room7 gets hi and joined; room8 gets mine as a send result, closed as an error,
        // and connected.
        hub.notifyUpdate(7, text("hi"));
        hub.notifyMessageSent(8, text("mine"));
        hub.notifyEvent(7, text("joined"));
        hub.notifyError(8, new MessageException("closed"));
        hub.removeListeners(7);
        // Sent after room 7 was removed, so it is expected to reach nobody.
        hub.notifyUpdate(7, text("after leave"));
        hub.notifyConnected(8);

        // room7 gets nothing from room 8's traffic, even though it was added under 8 as well.
        assertEquals(List.of("received:hi", "event:joined"), room7.calls);
        assertEquals(List.of("result:mine", "error:closed", "connected"), room8.calls);
    }
}
