/*
 * Client-side binder proxy for the cast device controller interface. Each method obtains a parcel
 * from OooOOOo, writes its arguments in a fixed order and passes it to o00000o0 with a per-method
 * transaction code. The order of writes must match what the remote side reads, so reordering or
 * adding arguments breaks the call. Any RemoteException from the binder propagates to the caller.
 */
package app.cast;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.cast.zzbu;
import com.google.android.gms.internal.cast.o0000O0_2;

public final class CastDeviceControllerProxy extends com.google.android.gms.internal.cast.OooO00o_2 {
    /**
     * Package-private; CastClientImpl.OooOOOo builds it around the service binder, with the
     * interface descriptor passed up.
     */
    CastDeviceControllerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.cast.internal.ICastDeviceController");
    }

    public final void requestStatus() throws RemoteException {
        o00000o0(1, OooOOOo());
    }

    public final void sendCallback(CastDeviceListener callback) throws RemoteException {
        Parcel parcel = OooOOOo();
        o0000O0_2.OooO0o0(parcel, callback);
        o00000o0(18, parcel);
    }

    /**
     * Both strings are written before the zzbu parcelable; Parcel.writeString also accepts null.
     */
    public final void joinApplication(String applicationId, String sessionId, zzbu zzbu) throws RemoteException {
        Parcel parcel = OooOOOo();
        parcel.writeString(applicationId);
        parcel.writeString(sessionId);
        o0000O0_2.OooO0OO(parcel, zzbu);
        o00000o0(14, parcel);
    }

    public final void launchApplication(String applicationId, LaunchOptions launchOptions) throws RemoteException {
        Parcel parcel = OooOOOo();
        parcel.writeString(applicationId);
        o0000O0_2.OooO0OO(parcel, launchOptions);
        o00000o0(13, parcel);
    }

    public final void stopApplication(String sessionId) throws RemoteException {
        Parcel parcel = OooOOOo();
        parcel.writeString(sessionId);
        o00000o0(5, parcel);
    }

    public final void unsubscribeChannel(String namespace) throws RemoteException {
        Parcel parcel = OooOOOo();
        parcel.writeString(namespace);
        o00000o0(11, parcel);
    }

    public final void requestDeviceStatus() throws RemoteException {
        o00000o0(19, OooOOOo());
    }

    public final void requestApplicationStatus() throws RemoteException {
        o00000o0(17, OooOOOo());
    }

    /**
     * Booleans go over the wire as int 1 or 0, in the order flag, level as a double, then
     * secondFlag.
     */
    public final void setVolume(boolean flag, double level, boolean secondFlag) throws RemoteException {
        Parcel parcel = OooOOOo();
        int i = o0000O0_2.OooO0O0;
        parcel.writeInt(flag ? 1 : 0);
        parcel.writeDouble(level);
        parcel.writeInt(secondFlag ? 1 : 0);
        o00000o0(8, parcel);
    }

    public final void sendMessage(String namespace, String message, long requestId) throws RemoteException {
        Parcel parcel = OooOOOo();
        parcel.writeString(namespace);
        parcel.writeString(message);
        parcel.writeLong(requestId);
        o00000o0(9, parcel);
    }

    public final void unregisterNamespace(String namespace) throws RemoteException {
        Parcel parcel = OooOOOo();
        parcel.writeString(namespace);
        o00000o0(12, parcel);
    }
}
