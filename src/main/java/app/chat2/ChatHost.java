package app.chat2;

import android.view.View;

/**
 * A view that hosts the chat and takes channel config plus state changes.
 */
public interface ChatHost {
    View getChatView();

    void setConfig(ChannelInfo config);

    void onReady();

    void onStateChanged(int state);
}
