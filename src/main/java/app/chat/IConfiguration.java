/*
 * Supplies the scheme and host pair for the chat connection.
 */
package app.chat;

/**
 * Where the chat socket connects: ChatManager builds its URI as scheme + "://" + host.
 */
public interface IConfiguration {

    String getScheme();

    String getHost();
}
