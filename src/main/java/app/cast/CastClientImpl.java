/*
 * Binds to the remote cast device controller service and mirrors the receiver's state: application
 * metadata and status text, volume, mute, active input, standby and session state. OooOo builds
 * the bind bundle from device data, flags, extras and a listener binder. Status messages come back
 * through runnables that call the static update methods; these compare each message with the
 * stored values and notify the Cast.CastListener on a change, or on the first update after
 * connecting. Launch, stop and per-request results go to ResultSink callbacks.
 */
package app.cast;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;

import cast.Cast;

import app.provider.Preconditions;
import client.ClientSettings;

import result.ResultSink;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.internal.zza;
import com.google.android.gms.cast.internal.zzab;
import com.google.android.gms.cast.zzav;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.BinderWrapper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class CastClientImpl extends com.google.android.gms.common.internal.OooO0OO_2 {
    private static final TaggedLogger LOG = new TaggedLogger("CastClientImpl");
    /**
     * Static, so one lock is shared by every instance. completeLaunch holds it while reading and
     * clearing launchCallback, and getLaunchLock hands it out.
     */
    private static final Object launchLock = new Object();
    /**
     * Static lock, shared across instances, held by completeStopCallback around stopCallback.
     */
    private static final Object stopLock = new Object();
    /**
     * Maps a namespace to a Cast.CastDeviceSink. removeMessageCallbacks and
     * MessageDispatchRunnable synchronize on the map itself.
     */
    private final Map messageReceivedCallbacks;
    private final long castFlags;
    private ApplicationMetadata applicationMetadata;
    private String applicationStatus;
    private boolean applicationConnected;
    private boolean muted;
    private double volume;
    private int activeInputState;
    private int standbyState;
    private final CastDevice castDevice;
    private final Cast.CastListener castListener;
    private ResultSink launchCallback;
    private ResultSink stopCallback;
    private CastDeviceControllerListener serviceListener;
    private Bundle pendingBundle;
    private final AtomicLong requestIdCounter;
    /**
     * Maps a request id, boxed as a Long, to a ResultSink; completeRequest removes an entry and
     * completes it.
     */
    private final Map pendingRequests;
    private zzav sessionState;
    private String lastApplicationId;
    private String lastSessionId;
    /**
     * This flag and firstDeviceStatusUpdate are set on a successful connect, so the next status
     * message notifies listeners even when nothing differs. Each update method clears its own
     * flag.
     */
    private boolean firstApplicationStatusUpdate;
    private final Bundle connectionExtras;
    private boolean firstDeviceStatusUpdate;

    public CastClientImpl(Context context, Looper looper, ClientSettings client_settings, CastDevice castDevice, long castFlags, Cast.CastListener castListener, Bundle bundle, com.google.android.gms.common.api.OooO0o_2.OooO00o_2 connectionCallbacks, com.google.android.gms.common.api.OooO0o_2.OooO0O0_2 connectionFailedListener) {
        super(context, looper, 10, client_settings, connectionCallbacks, connectionFailedListener);
        this.castDevice = castDevice;
        this.castListener = castListener;
        this.castFlags = castFlags;
        this.connectionExtras = bundle;
        this.messageReceivedCallbacks = new HashMap();
        this.requestIdCounter = new AtomicLong(0);
        this.pendingRequests = new HashMap();
        resetState();
        getVolumeIncrement();
    }

    /**
     * Stores the new status text when CastUtils.areEqual says it differs, then calls
     * onApplicationStatusChanged if it changed or this is the first update since connecting. The
     * flag is cleared either way, so a later identical status stays silent. Example: stored null
     * and first message also null gives no change, but the listener still fires once.
     */
    static void updateApplicationStatus(CastClientImpl client, zza status) {
        String applicationStatus = status.OooOOOo();
        boolean hasChanged = false;
        if (!CastUtils.areEqual(applicationStatus, client.applicationStatus)) {
            client.applicationStatus = applicationStatus;
            hasChanged = true;
        }
        LOG.debug("hasChanged=%b, mFirstApplicationStatusUpdate=%b", Boolean.valueOf(hasChanged), Boolean.valueOf(client.firstApplicationStatusUpdate));
        Cast.CastListener castListener = client.castListener;
        if (castListener != null && (hasChanged || client.firstApplicationStatusUpdate)) {
            castListener.onApplicationStatusChanged();
        }
        client.firstApplicationStatusUpdate = false;
    }

    /**
     * Applies one device-status message field by field against the stored values. Metadata
     * notifies only on a change. Volume and mute share one onVolumeChanged call, and the active
     * input and standby listeners get the new stored value. On the first update since connecting,
     * the volume, input and standby calls fire even with no change. Session state is stored
     * without any listener call.
     */
    static void updateDeviceStatus(CastClientImpl client, zzab deviceStatus) {
        boolean hasStandbyStateChanged = false;
        boolean hasVolumeChanged;
        ApplicationMetadata applicationMetadata = deviceStatus.OooOo0o();
        if (!CastUtils.areEqual(applicationMetadata, client.applicationMetadata)) {
            client.applicationMetadata = applicationMetadata;
            client.castListener.onApplicationMetadataChanged(client.applicationMetadata);
        }
        double volume = deviceStatus.OooOOoo();
        // NaN readings and changes of at most 1e-7 are ignored. Example: stored 0.5 and reported
        // 0.50000005 differ by 5e-8, so volume stays 0.5 and only a mute flip can set
        // hasVolumeChanged.
        if (Double.isNaN(volume) || Math.abs(volume - client.volume) <= 1.0E-7d) {
            hasVolumeChanged = false;
        } else {
            client.volume = volume;
            hasVolumeChanged = true;
        }
        boolean muted = deviceStatus.OooOoO0();
        if (muted != client.muted) {
            client.muted = muted;
            hasVolumeChanged = true;
        }
        boolean hasActiveInputChanged = true;
        Double.isNaN(deviceStatus.OooOOOo());
        LOG.debug("hasVolumeChanged=%b, mFirstDeviceStatusUpdate=%b", Boolean.valueOf(hasVolumeChanged), Boolean.valueOf(client.firstDeviceStatusUpdate));
        Cast.CastListener castListener = client.castListener;
        if (!(castListener == null || (!hasVolumeChanged && !client.firstDeviceStatusUpdate))) {
            castListener.onVolumeChanged();
        }
        int activeInputState = deviceStatus.OooOo0();
        if (activeInputState != client.activeInputState) {
            client.activeInputState = activeInputState;
        } else {
            hasActiveInputChanged = false;
        }
        LOG.debug("hasActiveInputChanged=%b, mFirstDeviceStatusUpdate=%b", Boolean.valueOf(hasActiveInputChanged), Boolean.valueOf(client.firstDeviceStatusUpdate));
        Cast.CastListener activeInputListener = client.castListener;
        if (activeInputListener != null && (hasActiveInputChanged || client.firstDeviceStatusUpdate)) {
            activeInputListener.onActiveInputStateChanged(client.activeInputState);
        }
        int standbyState = deviceStatus.OooOo0O();
        if (standbyState != client.standbyState) {
            client.standbyState = standbyState;
            hasStandbyStateChanged = true;
        }
        LOG.debug("hasStandbyStateChanged=%b, mFirstDeviceStatusUpdate=%b", Boolean.valueOf(hasStandbyStateChanged), Boolean.valueOf(client.firstDeviceStatusUpdate));
        Cast.CastListener standbyListener = client.castListener;
        if (!(standbyListener == null || (!hasStandbyStateChanged && !client.firstDeviceStatusUpdate))) {
            standbyListener.onStandbyStateChanged(client.standbyState);
        }
        if (!CastUtils.areEqual(client.sessionState, deviceStatus.OooOo())) {
            client.sessionState = deviceStatus.OooOo();
        }
        client.firstDeviceStatusUpdate = false;
    }

    /**
     * Completes the stop callback at most once: under stopLock it delivers a Status with the code
     * and nulls the field, so a repeat call does nothing.
     */
    private final void completeStopCallback(int statusCode) {
        synchronized (stopLock) {
            ResultSink result_callback = this.stopCallback;
            if (result_callback != null) {
                result_callback.setResult(new Status(statusCode));
                this.stopCallback = null;
            }
        }
    }

    /**
     * Returns the mirrored receiver state to its unknown values. Input and standby become -1, so
     * whatever the device next reports counts as a change. The first-update flags and the last
     * application and session ids are left as they are.
     */
    private final void resetState() {
        this.applicationConnected = false;
        this.activeInputState = -1;
        this.standbyState = -1;
        this.applicationMetadata = null;
        this.applicationStatus = null;
        this.volume = 0.0d;
        getVolumeIncrement();
        this.muted = false;
        this.sessionState = null;
    }

    /**
     * After this, MessageDispatchRunnable logs and drops messages for every namespace until
     * callbacks are added again.
     */
    private final void removeMessageCallbacks() {
        LOG.debug("removing all MessageReceivedCallbacks");
        synchronized (this.messageReceivedCallbacks) {
            this.messageReceivedCallbacks.clear();
        }
    }

    /**
     * The callback is removed under the map lock but completed outside it. An unknown or already
     * completed id is ignored.
     */
    private final void completeRequest(long requestId, int statusCode) {
        ResultSink result_callback;
        synchronized (this.pendingRequests) {
            result_callback = (ResultSink) this.pendingRequests.remove(Long.valueOf(requestId));
        }
        if (result_callback != null) {
            result_callback.setResult(new Status(statusCode));
        }
    }

    @Override
    protected final IInterface OooOOOo(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.cast.internal.ICastDeviceController");
        return queryLocalInterface instanceof CastDeviceControllerProxy ? (CastDeviceControllerProxy) queryLocalInterface : new CastDeviceControllerProxy(iBinder);
    }

    @Override
    protected final Bundle OooOo() {
        Bundle bundle = new Bundle();
        LOG.debug("getRemoteService(): mLastApplicationId=%s, mLastSessionId=%s", this.lastApplicationId, this.lastSessionId);
        this.castDevice.OooOoOO(bundle);
        bundle.putLong("com.google.android.gms.cast.EXTRA_CAST_FLAGS", this.castFlags);
        Bundle extras = this.connectionExtras;
        if (extras != null) {
            bundle.putAll(extras);
        }
        this.serviceListener = new CastDeviceControllerListener(this);
        bundle.putParcelable("listener", new BinderWrapper(this.serviceListener));
        // A session id is sent only together with an application id; on its own it is left out.
        String applicationId = this.lastApplicationId;
        if (applicationId != null) {
            bundle.putString("last_application_id", applicationId);
            String sessionId = this.lastSessionId;
            if (sessionId != null) {
                bundle.putString("last_session_id", sessionId);
            }
        }
        return bundle;
    }

    @Override
    public final Bundle OooOo0() {
        Bundle bundle = this.pendingBundle;
        if (bundle == null) {
            return super.OooOo0();
        }
        this.pendingBundle = null;
        return bundle;
    }

    @Override
    public final int OooOO0O() {
        return 12800000;
    }

    @Override
    protected final String OooOoo() {
        return "com.google.android.gms.cast.internal.ICastDeviceController";
    }

    @Override
    protected final String OooOooO() {
        return "com.google.android.gms.cast.service.BIND_CAST_DEVICE_CONTROLLER_SERVICE";
    }

    @Override
    public final void Oooo0O0(ConnectionResult connectionResult) {
        super.Oooo0O0(connectionResult);
        removeMessageCallbacks();
    }

    @Override
    protected final void Oooo0o0(int statusCode, IBinder iBinder, Bundle bundle, int i) {
        LOG.debug("in onPostInitHandler; statusCode=%d", Integer.valueOf(statusCode));
        // Codes 0 and 2300 both mark the application connected and arm both first-update flags;
        // any other code marks it disconnected.
        if (statusCode == 0 || statusCode == 2300) {
            this.applicationConnected = true;
            this.firstApplicationStatusUpdate = true;
            this.firstDeviceStatusUpdate = true;
        } else {
            this.applicationConnected = false;
        }
        // 2300 is reported as success, with a flag telling that the app is no longer running
        if (statusCode == 2300) {
            this.pendingBundle = new Bundle();
            this.pendingBundle.putBoolean("com.google.android.gms.cast.EXTRA_APP_NO_LONGER_RUNNING", true);
            // The superclass receives 0, so the no-longer-running flag reaches callers only
            // through OooOo0.
            statusCode = 0;
        }
        super.Oooo0o0(statusCode, iBinder, bundle, i);
    }

    @Override
    public final void disconnect() {
        TaggedLogger logger = LOG;
        logger.debug("disconnect(); ServiceListener=%s, isConnected=%b", this.serviceListener, Boolean.valueOf(isConnected()));
        CastDeviceControllerListener castDeviceControllerListener = this.serviceListener;
        this.serviceListener = null;
        if (castDeviceControllerListener == null || castDeviceControllerListener.detach() == null) {
            logger.debug("already disposed, so short-circuiting");
            return;
        }
        removeMessageCallbacks();
        try {
            ((CastDeviceControllerProxy) OooOoo0()).requestStatus();
        } catch (RemoteException | IllegalStateException e) {
            LOG.debugWithThrowable(e, "Error while disconnecting the controller interface");
        } catch (Throwable th) {
            super.disconnect();
            throw th;
        }
        super.disconnect();
    }

    /**
     * Completes the launch callback at most once under launchLock. The result carries only the
     * status, with null metadata, session id and status text and wasLaunched false.
     */
    public final void completeLaunch(int statusCode) {
        synchronized (launchLock) {
            ResultSink result_callback = this.launchCallback;
            if (result_callback != null) {
                result_callback.setResult(new ApplicationConnectionResult(new Status(statusCode), null, null, null, false));
                this.launchCallback = null;
            }
        }
    }

    /**
     * Picks the step from castDevice.OooOoO checks. 2048 true gives 0.02; otherwise 4 false or 1
     * true gives 0.05. With 4 true and 1 false, the step is 0.05 only when OooOo() equals the
     * string literal, else 0.02. Example: OooOoO(2048) false, OooOoO(4) true, OooOoO(1) false and
     * another name gives 0.02.
     */
    final double getVolumeIncrement() {
        String str = "device should not be null";
        Preconditions.checkNotNull(this.castDevice, str);
        if (this.castDevice.OooOoO(2048)) {
            return 0.02d;
        }
        if (!this.castDevice.OooOoO(4) || this.castDevice.OooOoO(1)) {
            return 0.05d;
        }
        return "Chromecast Audio".equals(this.castDevice.OooOo()) ? 0.05d : 0.02d;
    }

    /**
     * The static accessors below read and write private fields directly without locks, except the
     * two that route through completeStopCallback and completeRequest.
     */
    static Map getMessageCallbacks(CastClientImpl client) {
        return client.messageReceivedCallbacks;
    }

    static void setApplicationMetadata(CastClientImpl client, ApplicationMetadata applicationMetadata) {
        client.applicationMetadata = applicationMetadata;
    }

    static Object getLaunchLock() {
        return launchLock;
    }

    static ResultSink getLaunchCallback(CastClientImpl client) {
        return client.launchCallback;
    }

    static void setLastSessionId(CastClientImpl client, String lastSessionId) {
        client.lastSessionId = lastSessionId;
    }

    static void clearLaunchCallback(CastClientImpl client, ResultSink callback) {
        client.launchCallback = null;
    }

    static void resetStateForReuse(CastClientImpl client) {
        client.resetState();
    }

    static void completeStopWithStatus(CastClientImpl client, int statusCode) {
        client.completeStopCallback(statusCode);
    }

    static TaggedLogger getLogger() {
        return LOG;
    }

    static Cast.CastListener getCastListener(CastClientImpl client) {
        return client.castListener;
    }

    static void setApplicationStatus(CastClientImpl client, String applicationStatus) {
        client.applicationStatus = applicationStatus;
    }

    static void completeRequestStatus(CastClientImpl client, long requestId, int statusCode) {
        client.completeRequest(requestId, statusCode);
    }

    static CastDevice getCastDevice(CastClientImpl client) {
        return client.castDevice;
    }

    static void setLastApplicationId(CastClientImpl client, String applicationId) {
        client.lastApplicationId = applicationId;
    }
}
