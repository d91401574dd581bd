/*
 * Base for a message channel bound to one namespace. A CastDeviceController set through
 * setMessageSink acts as the sink, supplying request ids and carrying text messages on this
 * namespace. Without a sink, both operations log an error instead.
 */
package app.cast;

import androidx.annotation.Nullable;

public class BaseMediaChannel {
    private final String namespace;
    protected final TaggedLogger logger;
    @Nullable
    private CastDeviceController sink;

    protected BaseMediaChannel(String namespace, String logTag, @Nullable String debuggingNamespace) {
        CastUtils.checkNamespace(namespace);
        this.namespace = namespace;
        this.logger = new TaggedLogger("MediaControlChannel", null);
    }

    protected final long generateRequestId() {
        CastDeviceController controller = this.sink;
        if (controller != null) {
            return controller.getRequestId();
        }
        this.logger.error("Attempt to generate requestId without a sink");
        // Without a sink the id is 0, a value no controller issued.
        return 0;
    }

    protected final void sendTextMessage(String message, long requestId, @Nullable String errorMessage) throws IllegalStateException {
        CastDeviceController controller = this.sink;
        if (controller != null) {
            controller.sendMessage(this.namespace, message, requestId, null);
        } else {
            this.logger.error("Attempt to send text message without a sink");
        }
    }

    /**
     * Passing null detaches the channel and triggers onDetached. A non-null controller replaces
     * the previous sink without that call.
     */
    public final void setMessageSink(@Nullable CastDeviceController location) {
        this.sink = location;
        if (location == null) {
            onDetached();
        }
    }

    public final String getNamespace() {
        return this.namespace;
    }

    public void onDetached() {
        throw null;
    }
}
