/*
 * Callbacks for chat connection, errors, received messages, message events, sent messages, and
 * failed joins that carry both the message and its cause.
 */
package app.chat2;

import com.galvivo.plugin.chat.MessageException;

public interface ChatListener {

    void onConnected();

    void onError(final MessageException exception);

    void onReceived(final ChatMessage message);

    void onMessageEvent(final ChatMessage message);

    void onJoinFailed(final ChatMessage message, final MessageException exception);

    void onMessageSent(final ChatMessage message);
}
