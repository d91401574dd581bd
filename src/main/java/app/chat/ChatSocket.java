/*
 * Binds one WebSocket connection to a room id and forwards its events to the ChatManager
 * singleton. Opening is reported as the room joined, closes and errors as room errors for that id,
 * and each text frame goes to onMessageReceived.
 */
package app.chat;

import app.log.Logger;

import com.galvivo.plugin.chat.MessageException;

import java.net.URI;
import java.util.Map;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

public class ChatSocket extends WebSocketClient {

    private int roomId = -1;

    public ChatSocket(int rId, URI serverUri, Map<String, String> httpHeaders) {
        super(serverUri, httpHeaders);
        roomId = rId;
    }

    @Override
    public void close() {
        super.close();
    }

    /**
     * A close from either side, including one started locally, is reported as a room error
     * carrying the close reason.
     */
    public void onClose(int code, String reason, boolean remote) {
        Logger.d("onClose", reason);
        ChatManager.getInstance().onRoomError(roomId, new MessageException(reason));

    }

    public void onError(Exception ex) {
        ex.printStackTrace();
        ChatManager.getInstance().onRoomError(roomId, new MessageException(ex));

    }

    public void onMessage(String message) {
        ChatManager.getInstance().onMessageReceived(message);

    }

    public void onOpen(ServerHandshake handshakedata) {
        ChatManager.getInstance().onRoomJoined(roomId);

    }

    @Override
    public void send(String text) {
        super.send(text);
        Logger.d("send:" + text);
    }
}
