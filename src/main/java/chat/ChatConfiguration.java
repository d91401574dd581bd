/*
 * Immutable holder of the chat socket's scheme and host. Values are returned exactly as given,
 * with no check or normalising, so a null passes through.
 */
package chat;

import app.chat.IConfiguration;

/**
 * The chat provider's configuration: the scheme and host (host[:port][/path]) of the chat socket.
 */
public class ChatConfiguration implements IConfiguration {

    private final String scheme;
    private final String host;

    public ChatConfiguration(String scheme, String host) {
        this.scheme = scheme;
        this.host = host;
    }

    @Override
    public String getScheme() {
        return scheme;
    }

    @Override
    public String getHost() {
        return host;
    }
}
