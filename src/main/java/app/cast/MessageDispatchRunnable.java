/*
 * Delivers one incoming text message to the sink registered for its namespace in the client's
 * callback map, or logs and drops it if none is registered.
 */
package app.cast;

import cast.Cast;

final class MessageDispatchRunnable implements Runnable {
    final CastClientImpl client;
    final String namespace;
    final String message;

    MessageDispatchRunnable(CastDeviceControllerListener listener, CastClientImpl client, String namespace, String message) {
        this.client = client;
        this.namespace = namespace;
        this.message = message;
    }

    @Override
    public final void run() {
        Cast.CastDeviceSink castDeviceSink;
        // Only the lookup holds the map lock; the sink runs after the lock is released, so other
        // threads can use the map while it runs.
        synchronized (CastClientImpl.getMessageCallbacks(this.client)) {
            castDeviceSink = (Cast.CastDeviceSink) CastClientImpl.getMessageCallbacks(this.client).get(this.namespace);
        }
        if (castDeviceSink != null) {
            castDeviceSink.accept(CastClientImpl.getCastDevice(this.client), this.namespace, this.message);
            return;
        }
        CastClientImpl.getLogger().debug("Discarded message for unknown namespace '%s'", this.namespace);
    }
}
