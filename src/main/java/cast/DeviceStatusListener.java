/*
 * Receives the device controller's callbacks for one cast client and applies them to the owning
 * CastClientImpl through its static accessors. Status codes complete or fail the client's pending
 * session, join and request results directly on the calling thread. Anything that runs app code,
 * such as the CastListener, message sinks and status updates, is posted to the client's handler.
 * The listener and sinks are read when each event arrives, so one set later only sees later
 * events.
 */
package cast;

import android.os.Handler;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.internal.zza;
import com.google.android.gms.cast.internal.zzab;
import com.google.android.gms.common.api.Status;

import app.cast.ApplicationConnectionResult;
import app.cast.CastDeviceListenerStub;

/**
 * The session client's listener on the device controller: each event is handed to the owning client,
 * and the ones that reach the app's CastListener are posted to the client's looper.
 */
final class DeviceStatusListener extends CastDeviceListenerStub {
    /**
     * The client whose state every callback changes; each listener serves exactly one client.
     */
    final CastClientImpl owner;

    DeviceStatusListener(CastClientImpl owner) {
        this.owner = owner;
    }

    private Handler handler() {
        return CastClientImpl.getHandler(owner);
    }

    @Override
    public final void onApplicationDisconnected(int statusCode) {
        // Resets the client in a fixed order: connection state, held state, registered callbacks,
        // then both first-update flags set back to true. The listener pass comes last, after the
        // reset.
        CastClientImpl.getLogger().debug("onDisconnected: %d", statusCode);
        CastClientImpl.setConnectionState(owner, 1);
        CastClientImpl.resetState(owner);
        CastClientImpl.removeAllCallbacks(owner);
        CastClientImpl.markFirstDeviceUpdate(owner, true);
        CastClientImpl.markFirstApplicationUpdate(owner, true);
        // Iterated while holding the collection's own lock, so no entry is added or removed
        // mid-loop. Each entry must be an UnsupportedOperations, or the cast throws
        // ClassCastException.
        synchronized (CastClientImpl.getListeners(owner)) {
            for (Object listener : CastClientImpl.getListeners(owner)) {
                ((UnsupportedOperations) listener).setRetryCount(statusCode);
            }
        }
    }

    @Override
    public final void onApplicationConnected(ApplicationMetadata metadata, String status, String sessionId, boolean launched) {
        CastClientImpl.setApplicationMetadata(owner, metadata);
        CastClientImpl.setApplicationStatus(owner, status);
        // Metadata and status are stored before the pending session completes, so code run on
        // completion already sees them. The result carries status code 0 together with the
        // device's session id and launch flag.
        CastClientImpl.completePendingSession(owner,
                new ApplicationConnectionResult(new Status(0), metadata, sessionId, status, launched));
    }

    @Override
    public final void onStandbyChanged(int statusCode) {
        // Fails any pending session result with the given code; nothing reaches the CastListener.
        CastClientImpl.failPendingSessionWithCode(owner, statusCode);
    }

    @Override
    public final void onVolumeMuteChanged(final int statusCode) {
        // The pending join completes first, on the calling thread, with the code. The listener's
        // onApplicationDisconnected runs later, on the handler.
        CastClientImpl.completePendingJoin(owner, statusCode);
        // Read once into a final local so the posted task calls the listener that was set when the
        // event arrived. With no listener set, only the join is completed.
        final Cast.CastListener listener = CastClientImpl.getCastListener(owner);
        if (listener != null) {
            handler().post(() -> listener.onApplicationDisconnected(statusCode));
        }
    }

    @Override
    public final void onVolumeChanged(int statusCode) {
        // Only the pending join is completed; no listener is told.
        CastClientImpl.completePendingJoin(owner, statusCode);
    }

    @Override
    public final void onConnectionStatusChanged(int statusCode) {
        // As in onVolumeChanged, the code only completes the pending join.
        CastClientImpl.completePendingJoin(owner, statusCode);
    }

    @Override
    public final void onDeviceStatusChanged(zza applicationStatus) {
        // Posted so the status is applied on the client's looper, in the order this listener
        // received the events.
        handler().post(new ApplicationStatusRunnable(this, applicationStatus));
    }

    @Override
    public final void onDeviceDataReceived(final zzab deviceStatus) {
        // Handled on the same handler as application status, so the two never run at the same
        // time.
        handler().post(() -> CastClientImpl.handleDeviceStatus(owner, deviceStatus));
    }

    @Override
    public final void onRequestCompleted(String namespace, long requestId) {
        // A completed request is reported with code 0; onRequestStatusChanged passes its own code
        // to the same call.
        CastClientImpl.completeRequest(owner, requestId, 0);
    }

    @Override
    public final void onRequestStatusChanged(String namespace, long requestId, int statusCode) {
        CastClientImpl.completeRequest(owner, requestId, statusCode);
    }

    @Override
    public final void onMessageReceived(final String namespace, final String message) {
        CastClientImpl.getLogger().debug("Receive (type=text, ns=%s) %s", namespace, message);
        final Cast.CastDeviceSink sink;
        // The sink is looked up under the map's lock but runs on the handler, outside the lock. A
        // namespace with no sink drops the message.
        synchronized (owner.messageReceivedCallbacks) {
            sink = (Cast.CastDeviceSink) owner.messageReceivedCallbacks.get(namespace);
        }
        if (sink != null) {
            handler().post(() -> sink.accept(CastClientImpl.getCastDevice(owner), namespace, message));
        }
    }

    @Override
    public final void onBinaryMessageReceived(String namespace, byte[] message) {
        // Binary messages are logged by size and then dropped.
        CastClientImpl.getLogger().debug("IGNORING: Receive (type=binary, ns=%s) <%d bytes>", namespace, message.length);
    }

    @Override
    public final void onDeviceVolumeChanged(String namespace, double volume, boolean muted) {
        // Only logged; the volume and mute values go nowhere.
        CastClientImpl.getLogger().debug("Deprecated callback: \"onStatusReceived\"");
    }

    @Override
    public final void onInputStateChanged(final int state) {
        final Cast.CastListener listener = CastClientImpl.getCastListener(owner);
        if (listener != null) {
            // Forwarded to onActiveInputStateChanged on the handler, and skipped when no listener
            // is set.
            handler().post(() -> listener.onActiveInputStateChanged(state));
        }
    }

    @Override
    public final void onUiVisibilityChanged(final int state) {
        final Cast.CastListener listener = CastClientImpl.getCastListener(owner);
        if (listener != null) {
            // Forwarded to the listener's onStandbyStateChanged; as elsewhere, the listener is
            // fixed when the event arrives.
            handler().post(() -> listener.onStandbyStateChanged(state));
        }
    }
}
