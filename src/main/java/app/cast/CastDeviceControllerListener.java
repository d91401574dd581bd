/*
 * Receives device controller callbacks and forwards them into a CastClientImpl held in an
 * AtomicReference. Most callbacks read that reference first and return early once it is null, so
 * after detach clears it they are ignored. Most events update the client through its static
 * helpers on the calling thread. Text messages, application status and device status are instead
 * posted as runnables to a handler built from the client's OooOoO() value.
 */
package app.cast;

import android.os.Handler;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.internal.zza;
import com.google.android.gms.cast.internal.zzab;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.cast.o00O0OO_2;

import java.util.concurrent.atomic.AtomicReference;

final class CastDeviceControllerListener extends CastDeviceListenerStub {
    /**
     * The first detach takes the client and leaves null behind; getAndSet makes sure only one
     * caller gets it.
     */
    private final AtomicReference<CastClientImpl> listenerRef;
    private final Handler handler;

    public CastDeviceControllerListener(CastClientImpl listener) {
        this.listenerRef = new AtomicReference<>(listener);
        this.handler = new o00O0OO_2(listener.OooOoO());
    }

    @Override
    public final void onBinaryMessageReceived(final String namespace, final byte[] data) {
        CastClientImpl client = listenerRef.get();
        if (client == null) {
            return;
        }
        // Binary payloads are only logged with their size and are not delivered to the client.
        CastClientImpl.getLogger().debug("IGNORING: Receive (type=binary, ns=%s) <%d bytes>", namespace, data.length);
    }

    @Override
    public final void onMessageReceived(final String namespace, final String message) {
        CastClientImpl client = listenerRef.get();
        if (client == null) {
            return;
        }
        CastClientImpl.getLogger().debug("Receive (type=text, ns=%s) %s", namespace, message);
        this.handler.post(new MessageDispatchRunnable(this, client, namespace, message));
    }

    @Override
    public final void onApplicationConnected(ApplicationMetadata metadata, String status, String transportId, boolean launched) {
        CastClientImpl client = listenerRef.get();
        if (client == null) {
            return;
        }
        CastClientImpl.setApplicationMetadata(client, metadata);
        CastClientImpl.setLastApplicationId(client, metadata.OooOOOo());
        CastClientImpl.setLastSessionId(client, transportId);
        CastClientImpl.setApplicationStatus(client, status);
        // The launch lock is static, so the check and the clear happen together against other
        // threads. A pending launch callback is completed once with status 0 and then cleared, so
        // a second connect event finds nothing to complete.
        synchronized (CastClientImpl.getLaunchLock()) {
            if (CastClientImpl.getLaunchCallback(client) != null) {
                CastClientImpl.getLaunchCallback(client).setResult(new ApplicationConnectionResult(new Status(0), metadata, status, transportId, launched));
                CastClientImpl.clearLaunchCallback(client, null);
            }
        }
    }

    @Override
    public final void onApplicationDisconnected(int statusCode) {
        // Detaches before anything else, so later callbacks that check the reference return early;
        // detach also resets the client's state.
        CastClientImpl client = detach();
        if (client == null) {
            return;
        }
        CastClientImpl.getLogger().debug("ICastDeviceControllerListener.onDisconnected: %d", Integer.valueOf(statusCode));
        // With code 0 the client is only detached; any other code, for example 7, also calls
        // client.Oooo0oo(2).
        if (statusCode != 0) {
            client.Oooo0oo(2);
        }
    }

    @Override
    public final void onConnectionStatusChanged(int status) {
        CastClientImpl client = listenerRef.get();
        if (client == null) {
            return;
        }
        CastClientImpl.completeStopWithStatus(client, status);
    }

    @Override
    public final void onRequestStatusChanged(String namespace, final long requestId, final int statusCode) {
        CastClientImpl client = listenerRef.get();
        if (client == null) {
            return;
        }
        CastClientImpl.completeRequestStatus(client, requestId, statusCode);
    }

    @Override
    public final void onRequestCompleted(final String namespace, final long requestId) {
        CastClientImpl client = listenerRef.get();
        if (client == null) {
            return;
        }
        // A completed request is reported as status 0 through the same path as
        // onRequestStatusChanged.
        CastClientImpl.completeRequestStatus(client, requestId, 0);
    }

    @Override
    public final void onDeviceStatusChanged(final zza applicationInfo) {
        CastClientImpl client = listenerRef.get();
        if (client == null) {
            return;
        }
        CastClientImpl.getLogger().debug("onApplicationStatusChanged");
        this.handler.post(new ApplicationStatusRunnable(this, client, applicationInfo));
    }

    @Override
    public final void onDeviceVolumeChanged(String namespace, final double volume, final boolean muted) {
        // Only writes a log line; the volume and mute values are not passed on.
        CastClientImpl.getLogger().debug("Deprecated callback: \"onStatusreceived\"");
    }

    @Override
    public final void onInputStateChanged(int value) {
    }

    @Override
    public final void onUiVisibilityChanged(int value) {
    }

    @Override
    public final void onVolumeMuteChanged(final int statusCode) {
        CastClientImpl client = listenerRef.get();
        if (client == null) {
            return;
        }
        // Both ids are cleared before the stop completes, and the cast listener is notified on the
        // handler only if one is set.
        CastClientImpl.setLastApplicationId(client, null);
        CastClientImpl.setLastSessionId(client, null);
        CastClientImpl.completeStopWithStatus(client, statusCode);
        if (CastClientImpl.getCastListener(client) != null) {
            this.handler.post(new DispatchIntRunnable(this, client, statusCode));
        }
    }

    @Override
    public final void onVolumeChanged(int statusCode) {
        CastClientImpl client = listenerRef.get();
        if (client == null) {
            return;
        }
        CastClientImpl.completeStopWithStatus(client, statusCode);
    }

    @Override
    public final void onStandbyChanged(int statusCode) {
        CastClientImpl client = listenerRef.get();
        if (client == null) {
            return;
        }
        client.completeLaunch(statusCode);
    }

    @Override
    public final void onDeviceDataReceived(zzab statusData) {
        CastClientImpl client = listenerRef.get();
        if (client == null) {
            return;
        }
        CastClientImpl.getLogger().debug("onDeviceStatusChanged");
        this.handler.post(new DeviceStatusRunnable(this, client, statusData));
    }

    /**
     * Removes the client from the reference and resets it for reuse; returns null if it was
     * already detached, so repeated calls do nothing.
     */
    public final CastClientImpl detach() {
        CastClientImpl client = this.listenerRef.getAndSet(null);
        if (client == null) {
            return null;
        }
        CastClientImpl.resetStateForReuse(client);
        return client;
    }
}
