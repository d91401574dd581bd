/*
 * Turns the CastClientApi calls into tasks built through the base class's builders, whose bodies
 * call a CastDeviceControllerProxy, and keeps a local copy of the device state. Incoming device
 * and application status arrive through the static handlers handleDeviceStatus and
 * handleApplicationStatus, which compare with the stored values and notify the Cast.CastListener
 * on a change or on the first update after a mark flag is set. Outstanding work lives in shared
 * state: message requests by numeric id in requestCallbacks, one pending session under statusLock
 * and one pending join under callbackLock, each settled by the static helpers. Several operations
 * require connectionState to be 2, which only setConnectionState can set.
 */
package cast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.cast.internal.zza;
import com.google.android.gms.cast.internal.zzab;
import com.google.android.gms.cast.zzav;
import com.google.android.gms.cast.zzbu;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.cast.o00O0OO_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.checkerframework.checker.nullness.qual.RequiresNonNull;

import app.cast.CastConnectionlessClient;
import app.cast.CastConstants;
import app.cast.CastDeviceControllerProxy;
import app.cast.CastDeviceListener;
import app.cast.CastUtils;
import app.cast.TaggedLogger;
import client.ApiExceptionFactory;
import app.provider.Preconditions;
import tasks.Task;
import tasks.TaskCompletionSource;

/**
 * Plain HashMaps keyed by boxed ids and namespace strings are used instead of sparse arrays, which
 * is what the lint suppression covers.
 */
@SuppressLint(value = {"UseSparseArrays"})
public final class CastClientImpl extends com.google.android.gms.common.api.OooO0OO_2 implements CastClientApi {
    private static final TaggedLogger LOG;
    // Built in the static block from CLIENT_BUILDER and CastConstants.channelKey, then passed to
    // super by the constructor.
    private static final com.google.android.gms.common.api.OooO00o_2 CAST_API;
    private static final com.google.android.gms.common.api.OooO00o_2.OooO00o_3 CLIENT_BUILDER;
    // The same instance is registered in requestStatusUpdate and again in stopApplication, both
    // times under the key string castDeviceControllerListenerKey.
    @VisibleForTesting final DeviceStatusListener castDeviceListener = new DeviceStatusListener(this);
    // Maps a Long request id from sendMessageInternal to its TaskCompletionSource; completeRequest
    // removes each entry when the reply arrives.
    @VisibleForTesting final Map requestCallbacks = new HashMap();
    // Maps a channel namespace to its Cast.CastDeviceSink; every access synchronizes on the map
    // itself.
    @VisibleForTesting final Map messageReceivedCallbacks = new HashMap();
    public static final int NO_CONNECTION = 0;
    // Guards pendingSessionCallback.
    private final Object statusLock = new Object();
    // Guards pendingJoinCallback.
    private final Object callbackLock = new Object();
    private final Cast.CastListener castListener;
    private final CastDevice castDevice;
    // Filled by addListener and handed out by getListeners; adding the same listener twice stores
    // it twice.
    private final List listeners = Collections.synchronizedList(new ArrayList());
    // After construction only setConnectionState changes it.
    private int connectionState; // 1: no active connection, 2: connected
    // Last volume accepted by handleDeviceStatus; resetState puts it back to 0.0.
    private double volume;
    private boolean mute;
    // Set to -1 by resetState, so a later real value from the device counts as a change.
    private int activeInputState;
    private int standbyState;
    // Set by markFirstDeviceUpdate and cleared at the end of handleDeviceStatus; while set, every
    // flag-checking callback in that handler fires even without a change.
    private boolean firstDeviceStatusUpdate;
    // Set by markFirstApplicationUpdate and cleared by handleApplicationStatus after one pass.
    private boolean firstApplicationStatusUpdate;
    @Nullable private String applicationStatus;
    @Nullable private ApplicationMetadata applicationMetadata;
    // At most one pending launch or join; replaced through setPendingSession and settled by
    // completePendingSession or failPendingSession.
    @Nullable @VisibleForTesting TaskCompletionSource pendingSessionCallback;
    // At most one pending leave from leaveSessionInternal, settled by completePendingJoin.
    @Nullable @VisibleForTesting TaskCompletionSource pendingJoinCallback;
    @Nullable private zzav deviceStatus;
    private Handler handler;
    // Source of request ids; incrementAndGet from 0 makes the first id 1.
    private final AtomicLong requestIdCounter;

    // Picks a step from the device's OooOoO flags: 2048 set gives 0.02; otherwise 4 set with 1
    // clear gives 0.05 for one model name string and 0.02 for any other; every remaining
    // combination gives 0.05. Example: only flag 4 set and a different model name yields 0.02.
    @RequiresNonNull(value = {"device"})
    @VisibleForTesting
    final double getVolumeIncrement() {
        if (this.castDevice.OooOoO(2048)) {
            return 0.02;
        }
        if (this.castDevice.OooOoO(4) && !this.castDevice.OooOoO(1)) {
            return "Chromecast Audio".equals(this.castDevice.OooOo()) ? 0.05 : 0.02;
        }
        return 0.05;
    }

    // Stores the text from zza.OooOOOo() when it differs from the stored text, and calls
    // onApplicationStatusChanged if it changed or the first-update flag is set; the flag is
    // cleared either way. Example: stored "A", incoming "A" with the flag set notifies once, and
    // the next "A" does not.
    static void handleApplicationStatus(final CastClientImpl castClientImpl, final zza applicationStatus) {
        final String statusText = applicationStatus.OooOOOo();
        boolean hasChanged = false;
        if (!CastUtils.areEqual(statusText, castClientImpl.applicationStatus)) {
            castClientImpl.applicationStatus = statusText;
            hasChanged = true;
        }

        LOG.debug("hasChanged=%b, mFirstApplicationStatusUpdate=%b", hasChanged, castClientImpl.firstApplicationStatusUpdate);
        final Cast.CastListener clientListener = getCastListener(castClientImpl);
        if (clientListener != null && (hasChanged || castClientImpl.firstApplicationStatusUpdate)) {
            clientListener.onApplicationStatusChanged();
        }
        castClientImpl.firstApplicationStatusUpdate = false;
    }


    // Compares each part of the zzab status with the stored copy in a fixed order: metadata,
    // volume and mute, active input, standby, then the zzav status. Each changed part is stored
    // before its callback, so a listener reading the client sees the new value. The first-update
    // flag is cleared only at the end, so it forces every flag-checking callback in one pass.
    static void handleDeviceStatus(
        CastClientImpl castClientImpl, zzab deviceStatus) {
        final ApplicationMetadata applicationMetadata = deviceStatus.OooOo0o();
        // Metadata is reported only on a real change; the first-update flag does not force this
        // callback.
        if (!CastUtils.areEqual(applicationMetadata, castClientImpl.applicationMetadata)) {
            castClientImpl.applicationMetadata = applicationMetadata;
            castClientImpl.castListener.onApplicationMetadataChanged(applicationMetadata);
        }

        boolean hasVolumeChanged = false;
        final double deviceVolume = deviceStatus.OooOOoo();
        // A NaN volume is ignored, and differences of 1.0E-7 or less count as equal: stored 0.5
        // and reported 0.50000005 differ by 5e-8, so nothing is stored or reported.
        if (!Double.isNaN(deviceVolume) && Math.abs(deviceVolume - castClientImpl.volume) > 1.0E-7) {
            castClientImpl.volume = deviceVolume;
            hasVolumeChanged = true;
        }

        // A mute change on its own also triggers onVolumeChanged.
        final boolean deviceMuted = deviceStatus.OooOoO0();
        if (deviceMuted != castClientImpl.mute) {
            castClientImpl.mute = deviceMuted;
            hasVolumeChanged = true;
        }

        LOG.debug("hasVolumeChanged=%b, mFirstDeviceStatusUpdate=%b", hasVolumeChanged, castClientImpl.firstDeviceStatusUpdate);
        Cast.CastListener castListener = castClientImpl.castListener;
        if (castListener != null && (hasVolumeChanged || castClientImpl.firstDeviceStatusUpdate)) {
            castListener.onVolumeChanged();
        }

        // result is not used
        Double.isNaN(deviceStatus.OooOOOo());
        // Active input and standby below follow the same store-then-notify pattern, passing the
        // newly stored value to the listener.
        boolean hasActiveInputChanged = false;
        final int activeInputState = deviceStatus.OooOo0();
        if (activeInputState != castClientImpl.activeInputState) {
            castClientImpl.activeInputState = activeInputState;
            hasActiveInputChanged = true;
        }
        LOG.debug("hasActiveInputChanged=%b, mFirstDeviceStatusUpdate=%b", hasActiveInputChanged, castClientImpl.firstDeviceStatusUpdate);
        castListener = castClientImpl.castListener;
        if (castListener != null && (hasActiveInputChanged || castClientImpl.firstDeviceStatusUpdate)) {
            castListener.onActiveInputStateChanged(castClientImpl.activeInputState);
        }

        boolean hasStandbyStateChanged = false;
        final int standbyState = deviceStatus.OooOo0O();
        if (standbyState != castClientImpl.standbyState) {
            castClientImpl.standbyState = standbyState;
            hasStandbyStateChanged = true;
        }
        LOG.debug("hasStandbyStateChanged=%b, mFirstDeviceStatusUpdate=%b", hasStandbyStateChanged, castClientImpl.firstDeviceStatusUpdate);
        castListener = castClientImpl.castListener;
        if (castListener != null && (hasStandbyStateChanged || castClientImpl.firstDeviceStatusUpdate)) {
            castListener.onStandbyStateChanged(castClientImpl.standbyState);
        }

        // This part is only stored; no callback announces it.
        if (!CastUtils.areEqual(castClientImpl.deviceStatus, deviceStatus.OooOo())) {
            castClientImpl.deviceStatus = deviceStatus.OooOo();
        }

        castClientImpl.firstDeviceStatusUpdate = false;
    }


    @Override // cast.CastClientApi
    public final boolean isMuted() {
        checkConnected();
        return this.mute;
    }

    @Override // cast.CastClientApi
    public final Task getSessionRequestCallbacks(final String namespace) {
        if (TextUtils.isEmpty(namespace)) {
            throw new IllegalArgumentException("Channel namespace cannot be null or empty");
        }

        final Cast.CastDeviceSink messageReceivedCallbacks;
        synchronized (this.messageReceivedCallbacks) {
            messageReceivedCallbacks = (Cast.CastDeviceSink) this.messageReceivedCallbacks.remove(namespace);
        }

        // The connection check inside the lambda runs only when the call is executed, not when
        // this method returns the task.
        return OooOOOo(com.google.android.gms.common.api.internal.OooOO0O_2.OooO00o().OooO0O0((client, source) -> {
            checkActiveConnection();
            if (messageReceivedCallbacks != null) {
                ((CastDeviceControllerProxy) client.OooOoo0())
                    .unregisterNamespace(namespace);
            }
            source.setResult(null);
        }).OooO0o0(8414).OooO00o());
    }

    @Override // cast.CastClientApi
    public final Task stopApplication() {
        final Task task = OooOOOo(com.google.android.gms.common.api.internal.OooOO0O_2.OooO00o()
            .OooO0O0(DisconnectCallback.INSTANCE).OooO0o0(8403).OooO00o());
        removeAllMessageCallbacks();
        registerListener(this.castDeviceListener);
        return task;
    }

    @Override // cast.CastClientApi
    public final Task setMessageListener(final String namespace, final Cast.CastDeviceSink messageReceivedCallbacks) {
        CastUtils.throwIfInvalidNamespace(namespace);
        if (messageReceivedCallbacks != null) {
            synchronized (this.messageReceivedCallbacks) {
                this.messageReceivedCallbacks.put(namespace, messageReceivedCallbacks);
            }
        }

        return OooOOOo(com.google.android.gms.common.api.internal.OooOO0O_2.OooO00o().OooO0O0((client, source) -> {
            checkActiveConnection();
            ((CastDeviceControllerProxy) client.OooOoo0())
                .unregisterNamespace(namespace);
            if (messageReceivedCallbacks != null) {
                ((CastDeviceControllerProxy) client.OooOoo0())
                    .unsubscribeChannel(namespace);
            }
            source.setResult(null);
        })
            .OooO0o0(8413).OooO00o());
    }

    @Override // cast.CastClientApi
    public final Task requestStatusUpdate() {
        return OooOOO(com.google.android.gms.common.api.internal.OooOO0_2.OooO00o()
            .OooO0o(OooOOoo(this.castDeviceListener, "castDeviceControllerListenerKey")).OooO0O0(new ReconnectCallback(this))
            .OooO0o0(StatusCallback.INSTANCE)
            .OooO0OO(CastFeatures.CXLESS_CLIENT_MINIMAL)
            .OooO0Oo(8428).OooO00o());
    }


    @Override // cast.CastClientApi
    public final Task sendMessage(final String namespace, final String message) {
        CastUtils.throwIfInvalidNamespace(namespace);
        if (TextUtils.isEmpty(message)) {
            throw new IllegalArgumentException("The message payload cannot be null or empty");
        }
        if (message.length() > 524288) {
            LOG.warn("Message send failed. Message exceeds maximum size");
            throw new IllegalArgumentException(new StringBuilder(45).append("Message exceeds maximum size").append(524288).toString());
        }

        return OooOOOo(com.google.android.gms.common.api.internal.OooOO0O_2.OooO00o().OooO0O0(
                new StringRemoteCall(this, null, namespace, message)).OooO0o0(8405).OooO00o());
    }


    @Override // cast.CastClientApi
    public final boolean isSessionConnected() {
        return this.connectionState == 2;
    }

    @Override // cast.CastClientApi
    public final void addListener(final UnsupportedOperations listener) {
        Preconditions.checkNotNull(listener);
        this.listeners.add(listener);
    }

    // Requires state 2, asks the proxy to join, then records completionSource as the pending
    // session, failing any earlier one. If the proxy call throws RemoteException, it propagates
    // and no pending session is recorded.
    final void joinApplicationInternal(final String applicationId, final String sessionId,
        final zzbu joinRequest, final CastConnectionlessClient client, final TaskCompletionSource completionSource) throws RemoteException {
        checkConnected();
        ((CastDeviceControllerProxy) client
            .OooOoo0()).joinApplication(applicationId, sessionId, null);
        setPendingSession(completionSource);
    }

    // Same order as joinApplicationInternal: connection check, remote launch, then
    // setPendingSession; the source is settled later by completePendingSession or
    // failPendingSession.
    public final void launchApplicationInternal(final String applicationId, final LaunchOptions launchOptions,
        final CastConnectionlessClient client, final TaskCompletionSource completionSource) throws RemoteException {
        checkConnected();
        ((CastDeviceControllerProxy) client
            .OooOoo0()).launchApplication(applicationId, launchOptions);
        setPendingSession(completionSource);
    }

    // Sends the stop first, then keeps completionSource as the pending join only if none is
    // waiting; otherwise the new source fails at once with status 2001 and the earlier one stays.
    // The result arrives later through completePendingJoin.
    public final void leaveSessionInternal(final String applicationId, final CastConnectionlessClient client,
        final TaskCompletionSource completionSource) throws RemoteException {
        checkConnected();
        ((CastDeviceControllerProxy) client.OooOoo0())
            .stopApplication(applicationId);
        synchronized (this.callbackLock) {
            if (this.pendingJoinCallback != null) {
                completionSource.setException(createApiException(2001));
            } else {
                this.pendingJoinCallback = completionSource;
            }
        }
    }


    // Completes completionSource with null as soon as the proxy call returns, without waiting for
    // a status update; it makes no checkConnected call.
    public final void setMuteInternal(final boolean muted, final CastConnectionlessClient client,
        final TaskCompletionSource completionSource) throws RemoteException {
        ((CastDeviceControllerProxy) client.OooOoo0())
            .setVolume(muted, this.volume, this.mute);
        completionSource.setResult(null);
    }

    // Takes a new id before the connection check, so a failed check still uses up an id. The
    // callback is stored before the remote send so completeRequest can find it when the reply
    // comes; a RemoteException removes the entry and fails the source instead of propagating.
    final void sendMessageInternal(final String applicationId, final String namespace,
        final String jsonPayload, final CastConnectionlessClient client, final TaskCompletionSource completionSource) throws RemoteException {
        final long id = this.requestIdCounter.incrementAndGet();
        checkConnected();

        try {
            this.requestCallbacks.put(id, completionSource);

            ((CastDeviceControllerProxy) client.OooOoo0())
                .sendMessage(namespace, jsonPayload, id);
        } catch (RemoteException e) {
            this.requestCallbacks.remove(id);
            completionSource.setException(e);
        }
    }

    // Takes the listener and device from options and starts in state 1, so every checkConnected
    // call fails until setConnectionState sets 2.
    CastClientImpl(final Context context, final Cast.CastOptions options) {
        super(context, CAST_API, options, com.google.android.gms.common.api.OooO0OO_2.OooO00o_2.OooO0OO);
        this.requestIdCounter = new AtomicLong(0L);
        Preconditions.checkNotNull(context, "context cannot be null");
        Preconditions.checkNotNull(options,
            "CastOptions cannot be null");
        this.castListener = options.listener;
        this.castDevice = options.castDevice;
        this.connectionState = 1;
        this.getVolumeIncrement();
    }


    private static ApiException createApiException(final int statusCode) {
        return ApiExceptionFactory.fromStatus(new Status(statusCode));
    }


    private final void checkActiveConnection() {
        Preconditions.checkState(this.connectionState != 1, "Not active connection");
    }


    // Under statusLock, fails any pending session with status 2477 before replacing it, so only
    // the newest launch or join can be completed.
    private final void setPendingSession(final TaskCompletionSource completionSource) {
        synchronized (this.statusLock) {
            if (this.pendingSessionCallback != null) {
                failPendingSession(2477);
            }
            this.pendingSessionCallback = completionSource;
        }
    }


    // Fails and clears the pending session under statusLock; with none pending it only leaves the
    // field null.
    private final void failPendingSession(final int statusCode) {
        synchronized (this.statusLock) {
            TaskCompletionSource source = this.pendingSessionCallback;
            if (source != null) {
                source.setException(createApiException(statusCode));
            }
            this.pendingSessionCallback = null;
        }
    }

    // Clears the stored device state; -1 for active input and standby and 0.0 for volume mean a
    // later report of, say, standby 0 differs and is announced. The first-update flags are left as
    // they are.
    static void resetState(final CastClientImpl castClientImpl) {
        castClientImpl.activeInputState = -1;
        castClientImpl.standbyState = -1;
        castClientImpl.applicationMetadata = null;
        castClientImpl.applicationStatus = null;
        castClientImpl.volume = 0.0;
        castClientImpl.getVolumeIncrement();
        castClientImpl.mute = false;
        castClientImpl.deviceStatus = null;
    }

    static void setConnectionState(final CastClientImpl castClientImpl, final int state) {
        castClientImpl.connectionState = state;
    }

    static Cast.CastListener getCastListener(final CastClientImpl castClientImpl) {
        return castClientImpl.castListener;
    }

    // Makes the next handleDeviceStatus call fire all its flag-checking callbacks.
    static void markFirstDeviceUpdate(final CastClientImpl castClientImpl, final boolean boo) {
        castClientImpl.firstDeviceStatusUpdate = true;
    }

    // Makes the next handleApplicationStatus call notify even if the text is unchanged.
    static void markFirstApplicationUpdate(final CastClientImpl castClientImpl, final boolean boo) {
        castClientImpl.firstApplicationStatusUpdate = true;
    }

    static void removeAllCallbacks(final CastClientImpl castClientImpl) {
        castClientImpl.removeAllMessageCallbacks();
    }

    // Clears only the local map; no namespace is unregistered on the proxy here.
    private final void removeAllMessageCallbacks() {
        LOG.debug("removing all MessageReceivedCallbacks");
        synchronized (this.messageReceivedCallbacks) {
            this.messageReceivedCallbacks.clear();
        }
    }

    // Builds the listener key from castDeviceControllerListenerKey, rejects a null key, and passes
    // it with 8415 to the base class's OooOOOO, returning that task.
    private final Task registerListener(final CastDeviceListener castDeviceControllerListener) {
        return OooOOOO(Preconditions.checkNotNull(
            OooOOoo(castDeviceControllerListener, "castDeviceControllerListenerKey").OooO0O0(), "Key must not be null"), 8415);
    }

    private final void checkConnected() {
        Preconditions.checkState(this.isSessionConnected(), "Not connected to device");
    }

    // Created on first use from the base class's OooOOo() and reused afterwards.
    static Handler getHandler(CastClientImpl castClientImpl) {
        if (castClientImpl.handler == null) {
            castClientImpl.handler = new o00O0OO_2(castClientImpl.OooOOo());
        }

        return castClientImpl.handler;
    }


    static CastDevice getCastDevice(CastClientImpl castClientImpl) {
        return castClientImpl.castDevice;
    }

    // Succeeds the pending session with the given result and clears it; with none pending only the
    // clear happens.
    static void completePendingSession(CastClientImpl castClientImpl, Cast.CastDeviceListener connectionResult) {
        synchronized (castClientImpl.statusLock) {
            TaskCompletionSource source = castClientImpl.pendingSessionCallback;
            if (source != null) {
                source.setResult(connectionResult);
            }

            castClientImpl.pendingSessionCallback = null;
        }
    }

    static TaggedLogger getLogger() {
        return LOG;
    }

    static Task getDeviceControllerListener(CastClientImpl castClientImpl, CastDeviceListener castDeviceControllerListener) {
        return castClientImpl.registerListener(castDeviceControllerListener);
    }

    static List getListeners(CastClientImpl castClientImpl) {
        return castClientImpl.listeners;
    }

    // Looks up and removes the request under the map's lock, so a repeated reply for the same id
    // finds nothing and is ignored. Status 0 completes with null; any other code fails with an
    // ApiException of that code. Example: id 3 with status 7 fails request 3 and forgets it.
    static void completeRequest(CastClientImpl castClientImpl, long requestId, int statusCode) {
        TaskCompletionSource source = null;
        Map requestCallbacks = castClientImpl.requestCallbacks;
        synchronized (requestCallbacks) {
            source = (TaskCompletionSource)castClientImpl.requestCallbacks.get(requestId);
            castClientImpl.requestCallbacks.remove(requestId);
        }

        if (source != null) {
            if (statusCode == 0) {
                source.setResult(null);
            } else {
                source.setException(createApiException(statusCode));
            }
        }


    }

    // Status 0 completes the pending leave with Status(0) and any other code fails it; with
    // nothing pending the call returns early, otherwise the field is cleared.
    static void completePendingJoin(CastClientImpl castClientImpl, int statusCode) {
        synchronized (castClientImpl.callbackLock) {
            TaskCompletionSource source = castClientImpl.pendingJoinCallback;
            if (source == null) {
                return;
            }
            if (statusCode == 0) {
                source.setResult(new Status(0));
            } else {
                source.setException(createApiException(statusCode));
            }

            castClientImpl.pendingJoinCallback = null;
        }
    }

    static void failPendingSessionWithCode(CastClientImpl castClientImpl, int statusCode) {
        castClientImpl.failPendingSession(statusCode);
    }

    // Stores the metadata without notifying the listener, unlike handleDeviceStatus.
    static void setApplicationMetadata(CastClientImpl castClientImpl, ApplicationMetadata applicationMetadata) {
        castClientImpl.applicationMetadata = applicationMetadata;
    }

    // Stores the text without notifying the listener, unlike handleApplicationStatus.
    static void setApplicationStatus(CastClientImpl castClientImpl, String applicationStatus) {
        castClientImpl.applicationStatus = applicationStatus;
    }

    static {
        LOG = new TaggedLogger("CastClient");
        // Assigned before CAST_API because the API object is built from it.
        CLIENT_BUILDER = new CastSessionClientBuilder();
        com.google.android.gms.common.api.OooO00o_2.OooOO0O_2 clientKey = CastConstants.channelKey;
        CAST_API = new com.google.android.gms.common.api.OooO00o_2<>("Cast.API_CXLESS", CLIENT_BUILDER, clientKey);
    }
}
