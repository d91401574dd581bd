/*
 * Stand-in for the live rooms' chat WebSocket endpoint (not available): a Java-WebSocket server on
 * 127.0.0.1 speaking the JSON of app.chat2.ChatMessage (uData, mMsg, mCode, mType, mCallId, rId …).
 * A type-2 request (mCode 0 = join, 1 = leave the room rId) is answered with a type-2 reply to its
 * sender (same mCallId and uData) and followed by a type-0 event to the room whose mData holds the
 * online count; a type-1 chat message is relayed to the other members of its room.
 */
package roomserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class LiveChatServer extends WebSocketServer {

    private static final Gson GSON = new Gson();

    private final Map<Integer, Set<WebSocket>> rooms = new HashMap<>();
    private final Map<WebSocket, String> names = new HashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);

    /** Listens on 127.0.0.1 at the given port (0 = a free one); returns once it accepts. */
    public static LiveChatServer startOn(int port) throws InterruptedException {
        LiveChatServer server = new LiveChatServer(port);
        server.setReuseAddr(true);
        server.setDaemon(true);
        server.start();
        server.started.await(10, TimeUnit.SECONDS);
        return server;
    }

    private LiveChatServer(int port) {
        super(new InetSocketAddress("127.0.0.1", port));
    }

    /** host:port, as the chat configuration's host. */
    public String getHostAndPort() {
        return "127.0.0.1:" + getPort();
    }

    public synchronized int members(int roomId) {
        Set<WebSocket> set = rooms.get(roomId);
        return set == null ? 0 : set.size();
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        List<Integer> left = new ArrayList<>();
        String name;
        synchronized (this) {
            name = names.remove(conn);
            for (Map.Entry<Integer, Set<WebSocket>> e : rooms.entrySet()) {
                if (e.getValue().remove(conn)) {
                    left.add(e.getKey());
                }
            }
        }
        for (Integer roomId : left) {
            sendCount(roomId, name + " 离开直播间");
        }
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        JsonObject msg;
        try {
            msg = GSON.fromJson(text, JsonObject.class);
        } catch (RuntimeException e) {
            return;
        }
        if (msg == null) {
            return;
        }
        int type = intOf(msg, "mType");
        int roomId = intOf(msg, "rId");
        if (type == 2) {
            int code = intOf(msg, "mCode");
            String name = "";
            if (msg.has("uData") && msg.getAsJsonObject("uData").has("uName")) {
                name = msg.getAsJsonObject("uData").get("uName").getAsString();
            }
            synchronized (this) {
                names.put(conn, name);
                if (code == 0) {
                    rooms.computeIfAbsent(roomId, k -> new HashSet<>()).add(conn);
                } else if (code == 1 && rooms.containsKey(roomId)) {
                    rooms.get(roomId).remove(conn);
                }
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("mType", 2);
            reply.addProperty("mCode", code);
            reply.addProperty("mCallId", intOf(msg, "mCallId"));
            reply.addProperty("rId", roomId);
            reply.addProperty("mTime", System.currentTimeMillis());
            if (msg.has("uData")) {
                reply.add("uData", msg.get("uData"));
            }
            conn.send(GSON.toJson(reply));
            sendCount(roomId, name + (code == 0 ? " 进入直播间" : " 离开直播间"));
        } else if (type == 1) {
            for (WebSocket member : membersOf(roomId)) {
                if (member != conn) {
                    member.send(text);
                }
            }
        }
    }

    private synchronized List<WebSocket> membersOf(int roomId) {
        Set<WebSocket> set = rooms.get(roomId);
        return set == null ? new ArrayList<>() : new ArrayList<>(set);
    }

    /** A type-0 event to the room: the system text (URL-encoded, as the chat shows it decoded) and the count. */
    private void sendCount(int roomId, String text) {
        List<WebSocket> members = membersOf(roomId);
        JsonObject count = new JsonObject();
        count.addProperty("count", members.size());
        JsonObject event = new JsonObject();
        event.addProperty("mType", 0);
        event.addProperty("rId", roomId);
        event.addProperty("mData", GSON.toJson(count));
        event.addProperty("mMsg", java.net.URLEncoder.encode(text, java.nio.charset.StandardCharsets.UTF_8));
        event.addProperty("mTime", System.currentTimeMillis());
        String frame = GSON.toJson(event);
        for (WebSocket member : members) {
            member.send(frame);
        }
    }

    private static int intOf(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsInt() : 0;
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        started.countDown();
    }
}
