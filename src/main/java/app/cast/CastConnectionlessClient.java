/*
 * Connects to the cast device controller service and exposes it as a CastDeviceControllerProxy.
 * The overrides give the base class the bind action, the interface descriptor, the connection
 * extras built in OooOo and the binder conversion in OooOOOo. The device, flags, record id and
 * optional extras are fixed at construction, and they are read only when the extras bundle is
 * built. On disconnect, one last remote call is attempted before the base disconnect runs.
 */
package app.cast;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.common.Feature;

import cast.CastFeatures;
import client.ClientSettings;

public final class CastConnectionlessClient extends com.google.android.gms.common.internal.OooO0OO_2 {
    private static final TaggedLogger logger = new TaggedLogger("CastClientImplCxless");
    private final CastDevice device;
    /**
     * May be null; in that case nothing extra is merged into the connection bundle.
     */
    private final Bundle extras;
    private final String recordId;
    private final long flags;

    public CastConnectionlessClient(Context context, Looper looper, ClientSettings settings, CastDevice device, long castFlags, Bundle extras, String recordId,
            com.google.android.gms.common.api.OooO0o_2.OooO00o_2 connectedListener,
            com.google.android.gms.common.api.OooO0o_2.OooO0O0_2 connectionFailedListener) {
        super(context, looper, 10, settings, connectedListener, connectionFailedListener);
        this.device = device;
        this.flags = castFlags;
        this.extras = extras;
        this.recordId = recordId;
    }

    @Override
    protected final IInterface OooOOOo(IBinder binder) {
        if (binder == null) {
            return null;
        }
        // This descriptor must match the one returned by OooOoo. A binder in the same process
        // yields its local object, and a remote binder is wrapped in a new proxy.
        IInterface iface = binder.queryLocalInterface("com.google.android.gms.cast.internal.ICastDeviceController");
        if (iface instanceof CastDeviceControllerProxy) {
            return (CastDeviceControllerProxy) iface;
        }
        return new CastDeviceControllerProxy(binder);
    }

    @Override
    public final int OooOO0O() {
        return 19390000;
    }

    @Override
    protected final String OooOooO() {
        return "com.google.android.gms.cast.service.BIND_CAST_DEVICE_CONTROLLER_SERVICE";
    }

    @Override
    protected final String OooOoo() {
        return "com.google.android.gms.cast.internal.ICastDeviceController";
    }

    @Override
    protected final Bundle OooOo() {
        Bundle bundle = new Bundle();
        logger.debug("getRemoteService()");
        // The device writes its entries first and the flags and record id follow. Extras are
        // merged last, so an extras key with the same name replaces any earlier value.
        this.device.OooOoOO(bundle);
        bundle.putLong("com.google.android.gms.cast.EXTRA_CAST_FLAGS", this.flags);
        bundle.putString("connectionless_client_record_id", this.recordId);
        if (this.extras != null) {
            bundle.putAll(this.extras);
        }
        return bundle;
    }

    @Override
    public final boolean Oooo() {
        return true;
    }

    @Override
    public final Feature[] OooOOoo() {
        return CastFeatures.ALL_FEATURES;
    }

    @Override
    public final void disconnect() {
        // A failure of the remote call is only logged, and finally makes super.disconnect run
        // whether or not the call throws.
        try {
            ((CastDeviceControllerProxy) OooOoo0()).requestStatus();
        } catch (RemoteException | IllegalStateException e) {
            logger.debugWithThrowable(e, "Error while disconnecting the controller interface");
        } finally {
            super.disconnect();
        }
    }
}
