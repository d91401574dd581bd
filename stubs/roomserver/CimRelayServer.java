/*
 * Stand-in for the watch-together rooms' CIM server (not available): a small TCP server on
 * 127.0.0.1 that speaks the line-JSON frames of the CIM client stand-in (CIMPushManager). A
 * client_bind puts the connection into its room (and gets a "200" reply; a password room's bind
 * needs its roomPwd, or else gets "403" and stays out); the room messages
 * (chat_room_message, newcomer, video_control, user_exit, dissolve) are relayed to the other
 * members of the sender's room as pushed messages whose extra holds the sent data as JSON. A
 * dissolve and a video_control also go to the room listener (the API server, which keeps the rooms).
 */
package roomserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class CimRelayServer {

    private static final Gson GSON = new Gson();

    private final ServerSocket serverSocket;
    private final Map<String, List<Session>> rooms = new HashMap<>();
    private final AtomicLong messageIds = new AtomicLong();
    private final Map<String, String[]> locks = new java.util.concurrent.ConcurrentHashMap<>();
    private volatile java.util.function.BiConsumer<String, Map<String, String>> roomListener = (key, data) -> { };

    /** Listens on 127.0.0.1 at the given port (0 = a free one) and serves in daemon threads. */
    public CimRelayServer(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(this::acceptLoop, "cim-server");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** A password room: a bind is admitted with its password, or from its creator. */
    public void lockRoom(String roomId, String password, String creatorUid) {
        locks.put(roomId, new String[] {password, creatorUid});
    }

    /** Hears each dissolve and video_control: its key and its data, roomId being the sender's room. */
    public void setRoomListener(java.util.function.BiConsumer<String, Map<String, String>> listener) {
        roomListener = listener;
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    /** The address the app's watchTogether plugin names as its socket URL. */
    public String getUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() throws IOException {
        serverSocket.close();
    }

    /** Number of connections bound to the room. */
    public synchronized int members(String roomId) {
        List<Session> list = rooms.get(roomId);
        return list == null ? 0 : list.size();
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                Session session = new Session(socket);
                Thread t = new Thread(session, "cim-session");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void onSent(Session session, String key, Map<String, String> data) {
        if (key == null) {
            return;
        }
        switch (key) {
            case "client_bind":
                String[] lock = data.get("roomId") == null ? null : locks.get(data.get("roomId"));
                if (lock != null && !lock[0].equals(data.get("roomPwd")) && !lock[1].equals(data.get("uid"))) {
                    session.reply(key, "403", "房间密码错误");
                    break;
                }
                if (data.get("uid") != null) {
                    session.uid = data.get("uid");
                }
                if (data.get("roomId") != null) {
                    join(session, data.get("roomId"));
                }
                session.reply(key, "200", "ok");
                break;
            case "chat_room_message":
                relay(session, key, data.get("content"), data);
                break;
            case "newcomer":
                relay(session, key, "", data);
                break;
            case "video_control":
                relay(session, key, "", data);
                data.put("roomId", roomOf(session, data));
                roomListener.accept(key, data);
                break;
            case "user_exit":
                relay(session, key, "", data);
                leave(session);
                break;
            case "dissolve":
                relay(session, key, "", data);
                data.put("roomId", roomOf(session, data));
                dissolve(data.get("roomId"));
                roomListener.accept(key, data);
                break;
            default:
                session.reply(key, "404", "unknown key");
        }
    }

    private synchronized void join(Session session, String roomId) {
        leave(session);
        rooms.computeIfAbsent(roomId, k -> new ArrayList<>()).add(session);
        session.roomId = roomId;
    }

    private synchronized void leave(Session session) {
        if (session.roomId == null) {
            return;
        }
        List<Session> list = rooms.get(session.roomId);
        if (list != null) {
            list.remove(session);
            if (list.isEmpty()) {
                rooms.remove(session.roomId);
            }
        }
        session.roomId = null;
    }

    private synchronized void dissolve(String roomId) {
        List<Session> list = rooms.remove(roomId);
        if (list != null) {
            for (Session s : list) {
                s.roomId = null;
            }
        }
    }

    private static String roomOf(Session session, Map<String, String> data) {
        return session.roomId != null ? session.roomId : data.get("roomId");
    }

    /** Sends the message to everyone in the sender's room but the sender. */
    private void relay(Session from, String action, String content, Map<String, String> data) {
        String roomId = roomOf(from, data);
        List<Session> targets;
        synchronized (this) {
            List<Session> list = rooms.get(roomId);
            targets = list == null ? new ArrayList<>() : new ArrayList<>(list);
        }
        JsonObject frame = new JsonObject();
        frame.addProperty("type", "message");
        frame.addProperty("id", messageIds.incrementAndGet());
        frame.addProperty("action", action);
        frame.addProperty("content", content);
        frame.addProperty("sender", data.get("uid"));
        frame.addProperty("receiver", roomId);
        frame.addProperty("extra", GSON.toJson(data));
        frame.addProperty("timestamp", System.currentTimeMillis());
        for (Session s : targets) {
            if (s != from) {
                s.write(frame);
            }
        }
    }

    private class Session implements Runnable {
        private final Socket socket;
        private OutputStream out;
        volatile String uid;
        volatile String roomId;

        Session(Socket socket) {
            this.socket = socket;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void run() {
            try {
                out = socket.getOutputStream();
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                String line;
                while ((line = in.readLine()) != null) {
                    JsonObject frame = GSON.fromJson(line, JsonObject.class);
                    if (frame == null || !frame.has("type") || !"sent".equals(frame.get("type").getAsString())) {
                        continue;
                    }
                    Map<String, String> data = new LinkedHashMap<>();
                    if (frame.has("data")) {
                        Map<String, Object> raw = GSON.fromJson(frame.get("data"), Map.class);
                        for (Map.Entry<String, Object> e : raw.entrySet()) {
                            data.put(e.getKey(), String.valueOf(e.getValue()));
                        }
                    }
                    onSent(this, frame.has("key") ? frame.get("key").getAsString() : null, data);
                }
            } catch (IOException | RuntimeException e) {
                // the client went away or sent a frame that is not JSON
            } finally {
                synchronized (CimRelayServer.this) {
                    leave(this);
                }
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
            }
        }

        void reply(String key, String code, String message) {
            JsonObject frame = new JsonObject();
            frame.addProperty("type", "reply");
            frame.addProperty("key", key);
            frame.addProperty("code", code);
            frame.addProperty("message", message);
            write(frame);
        }

        synchronized void write(JsonObject frame) {
            try {
                out.write((GSON.toJson(frame) + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (IOException | RuntimeException e) {
                // the next read fails and ends the session
            }
        }
    }
}
