package app.chat2;

import android.view.View;

/**
 * A view that hosts the chat, takes channel config, and joins and exits its room.
 */
public interface ChatHost {
    View getChatView();

    void setConfig(ChannelInfo config);

    void exitRoom();

    void joinRoom(int roomId);
}
