/*
 * Stand-in for the CIM push/IM SDK (com.farsunset.cim, not served): a client that keeps one TCP
 * connection to a CIM server (here the stand-in roomserver.CimRelayServer on 127.0.0.1). Frames are
 * JSON objects, one a line. Everything the connection brings (connect finished/failed/closed,
 * replies, pushed messages, sent bodies) is broadcast to the app's package, where the manifest's
 * CIMEventBroadcastReceiver hands it on.
 */
package com.farsunset.cim.sdk.android;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The socket runs on a daemon thread in the calling process, not in a background service as in the
 * CIM SDK. A failed or lost connection is only broadcast. Nothing reopens it until connect or
 * resume is called again.
 */
public class CIMPushManager {

    public static final String ACTION_MESSAGE_RECEIVED = "com.farsunset.cim.MESSAGE_RECEIVED";
    public static final String ACTION_REPLY_RECEIVED = "com.farsunset.cim.REPLY_RECEIVED";
    public static final String ACTION_SEND_FINISHED = "com.farsunset.cim.SEND_FINISHED";
    public static final String ACTION_CONNECT_FINISHED = "com.farsunset.cim.CONNECT_FINISHED";
    public static final String ACTION_CONNECT_FAILED = "com.farsunset.cim.CONNECT_FAILED";
    public static final String ACTION_CONNECTION_CLOSED = "com.farsunset.cim.CONNECTION_CLOSED";
    public static final String ACTION_NETWORK_CHANGED = "com.farsunset.cim.NETWORK_CHANGED";

    private static final String TAG = "CIMPushManager";
    private static final int CONNECT_TIMEOUT_MS = 5000;
    private static final Gson GSON = new Gson();

    private static String host;
    private static int port;
    private static boolean loggerEnable;
    private static Connection connection;

    public static synchronized void connect(Context context, String host, int port) {
        CIMPushManager.host = host;
        CIMPushManager.port = port;
        open(context);
    }

    /** Connects again to the last host when the connection is gone. */
    public static synchronized void resume(Context context) {
        if (host != null && !isConnected(context)) {
            open(context);
        }
    }

    public static synchronized void destroy(Context context) {
        if (connection != null) {
            connection.close();
            connection = null;
        }
    }

    public static synchronized boolean isConnected(Context context) {
        return connection != null && connection.connected;
    }

    public static void setLoggerEnable(Context context, boolean enable) {
        loggerEnable = enable;
    }

    /** Binds the account to this connection, unless a client_bind for it was already sent on it. */
    public static void bind(Context context, String account) {
        Connection c = current();
        if (c == null || account == null || account.equals(c.boundAccount)) {
            return;
        }
        // Only uid and channel go into the bind body here, whereas the CIM SDK's bind also sends
        // device and app details.
        SentBody body = new SentBody();
        body.setKey("client_bind");
        body.put("uid", account);
        body.put("channel", "android");
        sendRequest(context, body);
    }

    /** Answers the server's heartbeat. */
    public static void pong(Context context) {
        Connection c = current();
        if (c != null) {
            JsonObject frame = new JsonObject();
            frame.addProperty("type", "pong");
            c.write(frame);
        }
    }

    /** Sends the body when connected; a body sent while offline is dropped, as no reply can come. */
    public static void sendRequest(Context context, SentBody body) {
        Connection c = current();
        if (c == null || !c.connected) {
            log("sendRequest while not connected, dropped: " + body);
            return;
        }
        JsonObject frame = new JsonObject();
        frame.addProperty("type", "sent");
        frame.addProperty("key", body.getKey());
        frame.add("data", GSON.toJsonTree(body.getData()));
        frame.addProperty("timestamp", body.getTimestamp());
        if (c.write(frame)) {
            if ("client_bind".equals(body.getKey())) {
                c.boundAccount = body.get("uid");
            }
            broadcast(context, ACTION_SEND_FINISHED, SentBody.class.getName(), body);
        }
    }

    private static synchronized Connection current() {
        return connection;
    }

    private static void open(Context context) {
        if (connection != null) {
            connection.close();
        }
        connection = new Connection(context.getApplicationContext() != null ? context.getApplicationContext() : context, host, port);
        connection.start();
    }

    private static void log(String text) {
        if (loggerEnable) {
            Log.d(TAG, text);
        }
    }

    static void broadcast(Context context, String action, String key, Serializable value) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        if (value != null) {
            intent.putExtra(key, value);
        }
        context.sendBroadcast(intent);
    }

    private static class Connection extends Thread {
        private final Context context;
        private final String host;
        private final int port;
        private final Socket socket = new Socket();
        private OutputStream out;
        private volatile boolean connected;
        private volatile boolean closed;
        volatile String boundAccount;

        Connection(Context context, String host, int port) {
            super("cim-connection");
            setDaemon(true);
            this.context = context;
            this.host = host;
            this.port = port;
        }

        @Override
        public void run() {
            try {
                socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
                out = socket.getOutputStream();
                connected = true;
            } catch (IOException e) {
                log("connect failed: " + e);
                if (!closed) {
                    broadcast(context, ACTION_CONNECT_FAILED, null, null);
                }
                return;
            }
            Intent finished = new Intent(ACTION_CONNECT_FINISHED);
            finished.setPackage(context.getPackageName());
            finished.putExtra("hasAutoBind", false);
            context.sendBroadcast(finished);
            try {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                String line;
                while ((line = in.readLine()) != null) {
                    onFrame(GSON.fromJson(line, JsonObject.class));
                }
            } catch (IOException e) {
                log("connection lost: " + e);
            }
            connected = false;
            if (!closed) {
                broadcast(context, ACTION_CONNECTION_CLOSED, null, null);
            }
        }

        @SuppressWarnings("unchecked")
        private void onFrame(JsonObject frame) {
            String type = frame.has("type") ? frame.get("type").getAsString() : "";
            if ("reply".equals(type)) {
                ReplyBody reply = new ReplyBody();
                reply.setKey(string(frame, "key"));
                reply.setCode(string(frame, "code"));
                reply.setMessage(string(frame, "message"));
                reply.setTimestamp(System.currentTimeMillis());
                if (frame.has("data")) {
                    Map<String, String> data = GSON.fromJson(frame.get("data"), Map.class);
                    for (Map.Entry<String, String> e : data.entrySet()) {
                        reply.put(e.getKey(), String.valueOf(e.getValue()));
                    }
                }
                broadcast(context, ACTION_REPLY_RECEIVED, ReplyBody.class.getName(), reply);
            } else if ("message".equals(type)) {
                Message message = new Message();
                message.setId(frame.has("id") ? frame.get("id").getAsLong() : 0);
                message.setAction(string(frame, "action"));
                message.setContent(string(frame, "content"));
                message.setSender(string(frame, "sender"));
                message.setReceiver(string(frame, "receiver"));
                message.setExtra(string(frame, "extra"));
                message.setTimestamp(frame.has("timestamp") ? frame.get("timestamp").getAsLong() : System.currentTimeMillis());
                broadcast(context, ACTION_MESSAGE_RECEIVED, Message.class.getName(), message);
            } else if ("ping".equals(type)) {
                pong(context);
            }
        }

        private static String string(JsonObject o, String name) {
            return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
        }

        synchronized boolean write(JsonObject frame) {
            if (out == null) {
                return false;
            }
            try {
                out.write((GSON.toJson(frame) + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
                return true;
            } catch (IOException e) {
                log("write failed: " + e);
                return false;
            }
        }

        void close() {
            closed = true;
            connected = false;
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
