/*
 * Keeps one WebSocket per room id, opening it in joinRoom and dropping it in exitRoom, with both
 * running on a pool thread. Incoming JSON is routed by message type either to room listeners or to
 * a waiting callback. Calls that need a reply go through sendWithCallback, which stores the
 * callback in pendingCallbacks under a new call id. A reply of type 2 from this user is matched by
 * that id in deliverMessage. A handler message with what 1 is first posted by the constructor and
 * re-posted each time it fires, running checkTimeouts every checkIntervalMs to fail callbacks
 * older than timeoutMs.
 */
package app.chat;

import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import com.galvivo.plugin.chat.MessageException;
import com.galvivo.plugin.provider.IChatProvider;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.chat2.ChatMessage;
import app.chat2.ChatListener;
import app.format.JsonHelper;
import app.log.Logger;
import app.module.ModuleRegistry;
import app.player2.WeakHandler;
import app.thread.ThreadPoolManager;

public class ChatManager implements WeakHandler.MessageListener {

    /**
     * Incremented before each use, so the first call id is 1001; being static, ids keep rising
     * across instances.
     */
    private static int requestCounter = 1000;
    private static ChatManager instance;
    private final MessageFactory messageFactory;
    private final IChatProvider chatProvider;
    private final int mode = 1;
    /**
     * Expiry is only checked every checkIntervalMs, so with both at 2000 a callback created just
     * after a check is 1999 ms old at the next one (not over 2000) and fails at the check after,
     * about 4000 ms in.
     */
    private int timeoutMs = 2000;
    private int checkIntervalMs = 2000;
    /**
     * Keyed by room id, which is also the request id the send methods use to pick a socket;
     * concurrent because pool threads read and replace entries.
     */
    private Map<Integer, ChatSocket> sockets;
    private WeakHandler handler;

    public ChatManager() {
        this.chatProvider = ModuleRegistry.getInstance().findModule(IChatProvider.class);
        sockets = new ConcurrentHashMap<>();
        messageFactory = new MessageFactory();
        pendingCallbacks = new SparseArray<>();
        handler = new WeakHandler(this);
        // Starts the periodic timeout check that handleMessage keeps re-posting.
        handler.sendEmptyMessageDelayed(1, checkIntervalMs);
    }

    /**
     * Expired keys are collected first and removed in a second pass, since removing from the
     * SparseArray while indexing it would shift later entries and skip some. Each expired
     * callback's onError runs while the instance lock is still held.
     */
    private synchronized void checkTimeouts() {
        if (pendingCallbacks == null || pendingCallbacks.size() == 0) {
            return;
        }
        Set<Integer> destory = new HashSet<>();
        for (int ii = 0; ii < pendingCallbacks.size(); ii++) {
            final int key = pendingCallbacks.keyAt(ii);
            final MessageCallback callback = pendingCallbacks.get(key);
            long diff = System.currentTimeMillis() - callback.createdAt;
            if (diff > timeoutMs) {
                destory.add(key);
            }
        }
        for (Integer k : destory) {
            MessageCallback callback = pendingCallbacks.get(k);
            pendingCallbacks.remove(k);
            callback.onError(new MessageException("调用超时"));
        }
        destory.clear();
    }

    /**
     * Incrementing the counter and storing the callback happen under one lock, so two concurrent
     * senders never receive the same call id.
     */
    private synchronized int addCallback(MessageCallback callback) {
        this.requestCounter += 1;
        pendingCallbacks.put(requestCounter, callback);
        return requestCounter;
    }

    /**
     * Returns null when no chat provider is registered; otherwise the URI is the configured
     * scheme, "://" and host, with no path.
     */
    private URI buildUri() throws URISyntaxException {
        if (chatProvider != null) {
            IConfiguration config = chatProvider.getConfiguration();
            return new URI(
                    config.getScheme() + "://" + config.getHost());
        }
        return null;
    }



    /**
     * Lazily created; the socket event handlers in ChatSocket reach the manager only through this.
     */
    public static ChatManager getInstance() {
        if (instance == null) {
            synchronized (ChatManager.class) {
                if (instance == null) {
                    instance = new ChatManager();
                }
            }
        }
        return instance;
    }

    /**
     * The map is empty when no chat provider is registered.
     */
    private Map<String, String> buildHeaders() {
        Map<String, String> headers = new HashMap<>();
        if (this.chatProvider != null) {
            headers.put("token", this.chatProvider.getToken());
        }
        return headers;
    }

    /**
     * A null message carries no request id to report against, so the exception is only printed;
     * otherwise the join failure goes to the listeners of the message's request id.
     */
    final void notifyError(ChatMessage data, MessageException e) {
        if (data == null) {
            e.printStackTrace();
            return;
        }
        ListenerHub.getInstance().notifyJoinFailed(data.getRequestId(), data, e);
    }

    private void requireConfig(int rId) {
        if (chatProvider != null) {
            chatProvider.getConfiguration();
        }
    }

    /**
     * Sends a leave request (code 1) with a callback that closes the socket on either outcome,
     * then removes and closes the socket and drops the room's listeners.
     */
    public void exitRoom(final int roomId) {
        ThreadPoolManager.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                final ChatSocket socket = sockets.get(roomId);
                ChatMessage data = messageFactory.newRequestMessage(roomId, 1);
                sendWithCallback(data, new MessageCallback() {
                    @Override
                    public void onSuccess(ChatMessage data) {
                        socket.close();
                    }

                    @Override
                    public void onError(MessageException e)
                    {
                        socket.close();
                    }
                });
                sockets.remove(roomId);
                socket.close();
                ListenerHub.getInstance().removeListeners(roomId);
                Logger.d("exitRoom="+roomId+" socket cache size="+sockets.size());
            }
        });

    }

    /**
     * Any existing socket for the room is closed if open and replaced, then the pool thread blocks
     * in connectBlocking. On success the room is reported connected, the listener is registered
     * and a join request (code 0) goes out with joinCallback; on failure a room error is reported.
     * Exceptions, including URISyntaxException from buildUri, are only printed.
     */
    public void joinRoom(final int roomId, final ChatListener callback) {
        ThreadPoolManager.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                try {
                    if (sockets.get(roomId) != null) {
                        try {
                            if (sockets.get(roomId).isOpen()) {
                                sockets.get(roomId).close();
                            }
                        } catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }
                        sockets.remove(roomId);

                    }

                    sockets.put(roomId, new ChatSocket(roomId, buildUri(), buildHeaders()));
                    if (sockets.get(roomId).connectBlocking()) {
                        onRoomJoined(roomId);
                        ListenerHub.getInstance().addListener(roomId, callback);
                        requireConfig(roomId);
                        sendWithCallback(messageFactory.newRequestMessage(roomId, 0), joinCallback);
                    } else {
                        //连接异常
                        onRoomError(roomId, new MessageException("连接出错"));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

    }

    ;


    /**
     * checkTimeouts measures each callback's age from createdAt, set when the callback object is
     * built; onError only prints unless overridden.
     */
    public abstract class MessageCallback {
        public long createdAt = System.currentTimeMillis();

        abstract void onSuccess(ChatMessage data);

        void onError(MessageException e) {
            e.printStackTrace();
        }
    }

    private SparseArray<MessageCallback> pendingCallbacks;

    private MessageCallback joinCallback = new JoinCallback();

    /**
     * A non-null reply ends the join; a null reply goes to notifyError, which with no message to
     * report against only prints.
     */
    class JoinCallback extends MessageCallback {

        @Override
        public void onSuccess(ChatMessage data) {
            if (data != null) {
                data.getCallData();
                return;
            }
            notifyError(data, new MessageException("加入失败"));
        }

        @Override
        public void onError(MessageException e) {
            notifyError(null, e);
        }
    }

    public void onRoomError(int roomId, MessageException e) {
        ListenerHub.getInstance().notifyError(roomId, e);
    }

    public void onRoomJoined(int roomId) {
        ListenerHub.getInstance().notifyConnected(roomId);
    }

    /**
     * The callback is taken and removed under the lock, so a timeout check cannot also fire it;
     * onSuccess then runs outside the lock. Replies whose call id is unknown or already expired
     * are dropped.
     */
    public void deliverMessage(ChatMessage data) {
        if (data == null) {
            return;
        }
        MessageCallback callback;
        synchronized (this) {
            callback = pendingCallbacks.get(data.getCallId());
            pendingCallbacks.remove(data.getCallId());
        }
        if (callback == null) {
            return;
        }
        callback.onSuccess(data);
    }


    /**
     * Type 1 from another user goes to notifyUpdate, type 0 to notifyEvent whatever its sender,
     * and type 2 from this user to deliverMessage as a reply. attachUserInfo marks the self flag
     * before routing, and parse failures are caught and printed.
     */
    public void onMessageReceived(String message) {
        Logger.d("notifyMessageReceived:" + message);
        try {
            if (TextUtils.isEmpty(message)) {
                return;
            }
            ChatMessage msg = JsonHelper.getInstance().fromJson(message, ChatMessage.class);
            messageFactory.attachUserInfo(msg);
            if (msg.getType() == 1 && !messageFactory.isSelf(msg)) {
                ListenerHub.getInstance().notifyUpdate(msg.getRequestId(), msg);
            }
            if (msg.getType() == 0) {
                ListenerHub.getInstance().notifyEvent(msg.getRequestId(), msg);
            }
            if (msg.getType() == 2 && messageFactory.isSelf(msg)) {
                deliverMessage(msg);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 立即发送消息
     *
     * @param data
     */
    public void sendMessage(ChatMessage data) {
        if (data.getRequestId() < 0) throw new RuntimeException("data.getRId() must be set!");
        if (data.getUserInfo() == null) messageFactory.fillSender(data);
        // With no socket for the room nothing happens, not even the sent notification; otherwise
        // the message is marked type 1, code 2 before listeners see it.
        if (sockets.get(data.getRequestId()) != null) {
            data.setType(1);
            data.setCode(2);
            ListenerHub.getInstance().notifyMessageSent(data.getRequestId(), data);
            sockets.get(data.getRequestId() ).send(data.toString());


        }
    }

    /**
     * 带回调的方式发
     *
     * @param data
     * @param callback
     */
    public void sendWithCallback(ChatMessage data, MessageCallback callback) {
        if (data.getRequestId() < 0) throw new RuntimeException("data.getRId() must be set!");
        if (data.getUserInfo() == null) messageFactory.fillSender(data);
        // The callback is registered before the socket check, so with no socket it is still failed
        // later by the timeout check.
        data.setCallId(this.addCallback(callback));
        data.setType(2);
        if (sockets.get(data.getRequestId()) != null) {
            sockets.get(data.getRequestId() ).send(data.toString());
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            // Re-posting comes first so the next check is scheduled before this one runs.
            handler.sendEmptyMessageDelayed(1, checkIntervalMs);
            checkTimeouts();
        }
    }

}
