/*
 * Runs one cast session with a receiver device on top of the Session base class. Starting or
 * resuming reads the device from the incoming Bundle, then builds a session client whose extras
 * come from castOptions and clientSettings, and asks it for a status update. Each connection
 * step's result goes to handleResult. On success it binds a new remoteMediaClient to the
 * connection, attaches it to the media session manager and reports the application to castChannel;
 * otherwise it reports a disconnect code, and resetState undoes that wiring. The package-private
 * static methods give other code in the package the private fields and the logger; the public
 * getters and listener methods require the main thread.
 */
package app.cast.framework;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.cast.CastConnectionlessClient;
import app.cast.MediaQueueManager;
import app.cast.TaggedLogger;
import app.cast.bitmap.CastMediaSessionManager;
import app.signin.RemoteBiConsumer;
import cast.Cast;
import cast.CastClientApi;
import cast.CastClientImpl;
import app.provider.Preconditions;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.NotificationOptions;
import com.google.android.gms.common.api.ApiException;

import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.checkerframework.dataflow.qual.Pure;

import tasks.Task;
import tasks.TaskCompletionSource;

public class CastSession extends Session {
    private static final TaggedLogger LOG = new TaggedLogger("CastSession");

    private final Context context;
    private final CastOptions castOptions;
    /**
     * Its o00000oo() value is sent as the always-follow-session extra and is also what
     * shouldFollowSession returns.
     */
    private final com.google.android.gms.internal.cast.o0OO00O_2 clientSettings;
    private final DefaultSessionHolder resultHandler;
    private final CastMediaSessionManager mediaSessionManager;
    /**
     * Built in the constructor. While it is null, handleResult returns at once and disconnect does
     * nothing, including not calling notifySessionEnded.
     */
    @Nullable
    private final ICastSession castChannel;

    /**
     * Set only by acquireConnection, which stops and drops any earlier client before creating a
     * new one, so at most one is held at a time.
     */
    @Nullable private CastClientApi connection;
    @Nullable private com.google.android.gms.cast.framework.media.OooO_2 remoteMediaClient;
    @Nullable private CastDevice castDevice;
    /**
     * The last result stored by handleResult; resetState clears it.
     */
    @Nullable private Cast.CastDeviceListener connectionResult;
    /**
     * Holds the Cast.CastListener objects added and removed on the main thread; being a set,
     * adding the same listener twice keeps one entry.
     */
    private final Set callbacks = new HashSet();

    public CastSession(
            Context context,
            String receiverApplicationId,
            @Nullable String receiverDeviceId,
            CastOptions castOptionsArg,
            com.google.android.gms.internal.cast.o0OO00O_2 clientSettingsArg,
            CastMediaSessionManager mediaSessionManagerArg) {
        super(context, receiverApplicationId, receiverDeviceId);
        // resultHandler is always the shared DefaultSessionHolder.instance, whatever the caller
        // passes.
        DefaultSessionHolder defaultSessionHolder = DefaultSessionHolder.instance;
        // Only the application context is kept, so the session does not hold on to a shorter-lived
        // context passed in.
        this.context = context.getApplicationContext();
        this.castOptions = castOptionsArg;
        this.clientSettings = clientSettingsArg;
        this.mediaSessionManager = mediaSessionManagerArg;
        this.resultHandler = defaultSessionHolder;
        // getWrappedObject reads the base class's remote session, which the super call has already
        // created; it returns null when there is none.
        this.castChannel =
                com.google.android.gms.internal.cast.OooOO0_2.OooO0O0(
                        context,
                        castOptionsArg,
                        getWrappedObject(),
                        new ConnectionControllerImpl(this, null));
    }

    @Override
    protected void onRestoreSessionData(@Nullable Bundle sessionData) {
        this.castDevice = CastDevice.OooOo0O(sessionData);
    }

    /**
     * Tears down in a fixed order: detach the media session manager with statusCode, stop and drop
     * the connection, clear the device, unbind the remote media client by passing null to o00Oo0,
     * and forget the last result. Each part is null-checked, so the method also runs when a step
     * was never set up.
     */
    static void resetState(CastSession session, int statusCode) {
        session.mediaSessionManager.detachSession(statusCode);
        if (session.connection != null) {
            session.connection.stopApplication();
            session.connection = null;
        }
        session.castDevice = null;
        if (session.remoteMediaClient != null) {
            session.remoteMediaClient.o00Oo0(null);
            session.remoteMediaClient = null;
        }
        session.connectionResult = null;
    }

    /**
     * Turns a finished or failed step task into one castChannel report: onApplicationConnected on
     * success, otherwise onDisconnected with a code; stepName is used only in log lines.
     */
    static void handleResult(CastSession session, String stepName, Task task) {
        if (session.castChannel == null) {
            return;
        }
        try {
            // When the task is not complete or has failed, the error is read from getException,
            // and an ApiException passes on its own status code.
            if (!task.isComplete() || task.getException() != null) {
                Exception exception = task.getException();
                if (exception instanceof ApiException) {
                    ApiException apiError = (ApiException) exception;
                    session.castChannel.onDisconnected(apiError.getStatusCode());
                } else {
                    // Any failure other than ApiException reports fixed code 2476, including an
                    // incomplete task that has no exception.
                    session.castChannel.onDisconnected(2476);
                }
            } else {
                // A completed task must yield a Cast.CastDeviceListener; any other type throws
                // ClassCastException, which this method does not catch.
                Cast.CastDeviceListener connectionResult =
                        (Cast.CastDeviceListener) task.getResult();
                session.connectionResult = connectionResult;
                // Success needs a non-null status whose OooOo() is true.
                if (connectionResult.getStatus() != null
                        && connectionResult.getStatus().OooOo()) {
                    LOG.debug("%s() -> success result", stepName);
                    // Each successful result gets a fresh client, bound to the current connection
                    // before ooOO() is called and before it is attached together with the current
                    // device.
                    session.remoteMediaClient =
                            new com.google.android.gms.cast.framework.media.OooO_2(new MediaQueueManager(null));
                    session.remoteMediaClient.o00Oo0(session.connection);
                    session.remoteMediaClient.ooOO();
                    session.mediaSessionManager.attachSession(
                            session.remoteMediaClient, session.getCastDevice());
                    session.castChannel.onApplicationConnected(
                            Preconditions.checkNotNull(connectionResult.getApplicationMetadata()),
                            connectionResult.getApplicationStatus(),
                            Preconditions.checkNotNull(connectionResult.getSessionId()),
                            connectionResult.getWasLaunched());
                } else if (connectionResult.getStatus() != null) {
                    LOG.debug("%s() -> failure result", stepName);
                    // A failed status passes its own OooOo0() value as the disconnect code.
                    session.castChannel.onDisconnected(connectionResult.getStatus().OooOo0());
                } else {
                    // A result with no status at all falls back to the same 2476 used for non-API
                    // exceptions.
                    session.castChannel.onDisconnected(2476);
                }
            }
        } catch (RemoteException remoteException) {
            // A RemoteException from castChannel is only logged; fields already set earlier in
            // this call stay as they are.
            LOG.debugWithThrowable(
                    remoteException,
                    "Unable to call %s on %s.",
                    "methods",
                    ICastSession.class.getSimpleName());
        }
    }

    /**
     * Shared by start and resume. With no device in args it reports 2153 when resuming and 2151
     * otherwise, and creates nothing.
     */
    private final void acquireConnection(@Nullable Bundle args) {
        this.castDevice = CastDevice.OooOo0O(args);
        if (this.castDevice == null) {
            if (isResuming()) {
                notifyFailedToResumeSession(2153);
            } else {
                notifyFailedToStartSession(2151);
            }
        } else {
            // The previous client is stopped before the replacement is built, so a repeated start
            // does not leave two connections open.
            if (this.connection != null) {
                this.connection.stopApplication();
                this.connection = null;
            }
            LOG.debug(
                    "Acquiring a connection to Google Play Services for %s",
                    this.castDevice);
            CastDevice device = Preconditions.checkNotNull(this.castDevice);
            Bundle bundle = new Bundle();
            // Null castOptions gives null media options, which makes both notification extras
            // false.
            CastMediaOptions castMediaOptions =
                    this.castOptions == null
                            ? null
                            : this.castOptions.OooOOOo();
            NotificationOptions notificationOptions =
                    castMediaOptions == null ? null : castMediaOptions.OooOo0o();
            // True only when media options exist and their OooOo() is true; this value is sent as
            // the remote-control notification extra.
            boolean notificationsDisabled =
                    castMediaOptions != null
                            && castMediaOptions.OooOo();
            // True exactly when the media options carry NotificationOptions.
            bundle.putBoolean(
                    "com.google.android.gms.cast.EXTRA_CAST_FRAMEWORK_NOTIFICATION_ENABLED",
                    notificationOptions != null);
            bundle.putBoolean(
                    "com.google.android.gms.cast.EXTRA_CAST_REMOTE_CONTROL_NOTIFICATION_ENABLED",
                    notificationsDisabled);
            bundle.putBoolean(
                    "com.google.android.gms.cast.EXTRA_CAST_ALWAYS_FOLLOW_SESSION_ENABLED",
                    this.clientSettings.o00000oo());
            // The client is built for the checked device, with a ListenerBroadcaster bound to this
            // session as its listener.
            Cast.CastOptions.CastOptionsBuilder builder =
                    new Cast.CastOptions.CastOptionsBuilder(
                            device,
                            new ListenerBroadcaster(this, null));
            builder.setExtras(bundle);
            Object clientApi = Cast.createSessionClient(this.context, builder.build());
            ((CastClientApi) clientApi)
                    .addListener(new ControllerProxy(this, null));
            this.connection = (CastClientApi) clientApi;
            // Called last, after ControllerProxy is added and the field is assigned.
            this.connection.requestStatusUpdate();
        }
    }

    @Override
    protected void onStartSessionData(@Nullable Bundle args) {
        // Only records the device from args; acquireConnection reads the same Bundle again when
        // onStartSession runs.
        this.castDevice = CastDevice.OooOo0O(args);
    }

    @Override
    protected void onStartSession(@Nullable Bundle args) {
        acquireConnection(args);
    }

    @Override
    protected void onResumeSession(@Nullable Bundle args) {
        acquireConnection(args);
    }

    public final boolean shouldFollowSession() {
        return this.clientSettings.o00000oo();
    }

    @Override
    protected final void onDeviceUpdated(@Nullable Bundle args) {
        // Acts only when args hold a device that is not equal to the current one, and then always
        // replaces it. The name counts as changed only when the new OooOo0() is non-empty and
        // either there was no previous device or the two values differ. For example, values A then
        // B count as changed, while a new device with an empty value is stored as unchanged.
        boolean nameChanged;
        CastDevice newCastDevice = CastDevice.OooOo0O(args);
        boolean wasSame = false;
        if (newCastDevice != null && !newCastDevice.equals(this.castDevice)) {
            wasSame = true;
        }
        if (wasSame) {
            if (!TextUtils.isEmpty(newCastDevice.OooOo0())) {
                CastDevice previousDevice = this.castDevice;
                if (previousDevice == null || !TextUtils.equals(previousDevice.OooOo0(), newCastDevice.OooOo0())) {
                    nameChanged = true;
                } else {
                    nameChanged = false;
                }
            } else {
                nameChanged = false;
            }
            this.castDevice = newCastDevice;
            LOG.debug(
                    "update to device (%s) with name %s",
                    newCastDevice, nameChanged ? "changed" : "unchanged");
            if (nameChanged && this.castDevice != null) {
                if (this.mediaSessionManager != null) {
                    this.mediaSessionManager.setCastDevice(this.castDevice);
                }
                // Listeners are notified from a copy of the set, so one that adds or removes
                // listeners during the callback does not disturb the iteration.
                Iterator iterator = new HashSet(this.callbacks).iterator();
                while (iterator.hasNext()) {
                    ((Cast.CastListener) iterator.next()).onDeviceNameChanged();
                }
            }
        }
    }

    @Override
    protected void disconnect(boolean stopCastApplication) {
        if (this.castChannel != null) {
            try {
                this.castChannel.onStatusUpdated(stopCastApplication, 0);
            } catch (RemoteException remoteException) {
                LOG.debugWithThrowable(
                        remoteException,
                        "Unable to call %s on %s.",
                        "disconnectFromDevice",
                        ICastSession.class.getSimpleName());
            }
            notifySessionEnded(0);
        }
    }

    /**
     * Null is ignored rather than stored.
     */
    public void addCastListener(@NonNull Cast.CastListener callback) {
        Preconditions.checkMainThread("Must be called from the main thread.");
        if (callback != null) {
            this.callbacks.add(callback);
        }
    }

    @Nullable
    public com.google.android.gms.cast.framework.media.OooO_2 getRemoteMediaClient() {
        Preconditions.checkMainThread("Must be called from the main thread.");
        return this.remoteMediaClient;
    }

    @Pure
    @Nullable
    public CastDevice getCastDevice() {
        Preconditions.checkMainThread("Must be called from the main thread.");
        return this.castDevice;
    }

    @Override
    public long getApproximateStreamPosition() {
        Preconditions.checkMainThread("Must be called from the main thread.");
        // Returns the client's OooOOOo() minus its OooO0oO(), or 0 before any successful result
        // has created a client.
        return this.remoteMediaClient == null
                ? 0
                : this.remoteMediaClient.OooOOOo() - this.remoteMediaClient.OooO0oO();
    }

    public boolean isSessionReady() throws IllegalStateException {
        Preconditions.checkMainThread("Must be called from the main thread.");
        CastClientApi connection = this.connection;
        // Returns false with no client or while isSessionConnected() is false; otherwise it
        // returns connection.isMuted().
        return (connection == null || !connection.isSessionConnected()) ? false : connection.isMuted();
    }

    public void setMute(boolean mute) throws IOException, IllegalStateException {
        Preconditions.checkMainThread("Must be called from the main thread.");
        CastClientApi connection = this.connection;
        // Does nothing unless a connected client exists. The client must be a CastClientImpl, or
        // the cast throws. The write passes 8412 to OooO0o0 and runs setMuteInternal with the
        // captured mute flag.
        if (connection != null && connection.isSessionConnected()) {
            com.google.android.gms.common.api.internal.OooOO0O_2.OooO00o_2 builder =
                    com.google.android.gms.common.api.internal.OooOO0O_2.OooO00o();
            CastClientImpl clientImpl = (CastClientImpl) connection;
            clientImpl.doWrite(
                    builder
                            .OooO0O0(
                                    (RemoteBiConsumer<
                                                    CastConnectionlessClient,
                                                    TaskCompletionSource>)
                                            (client,
                                                    source) -> clientImpl
                                                    .setMuteInternal(
                                                            mute,
                                                            client,
                                                            source))
                            .OooO0o0(8412)
                            .OooO00o());
        }
    }

    public void removeCastListener(@NonNull Cast.CastListener callback) {
        Preconditions.checkMainThread("Must be called from the main thread.");
        if (callback != null) {
            this.callbacks.remove(callback);
        }
    }

    /**
     * These static accessors skip the main-thread check that the public getters make.
     */
    static com.google.android.gms.cast.framework.media.OooO_2 getRemoteMediaClientOf(CastSession session) {
        return session.remoteMediaClient;
    }

    static CastClientApi getConnection(CastSession session) {
        return session.connection;
    }

    static ICastSession getCastChannel(CastSession session) {
        return session.castChannel;
    }

    static Set getCallbacks(CastSession session) {
        return session.callbacks;
    }

    static TaggedLogger getLogger() {
        return LOG;
    }
}
