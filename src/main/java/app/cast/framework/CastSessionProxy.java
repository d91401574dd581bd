/*
 * Client-side ICastSession proxy that turns each session callback into an outgoing call on the
 * binder given at construction. Every method gets a Parcel from OooOOOo, writes its arguments in a
 * fixed order, and passes the parcel with a fixed integer code to OooOo0O. The receiving side must
 * read the same fields in the same order for each code, so the write order within a method cannot
 * be changed on one side alone.
 */
package app.cast.framework;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.internal.cast.OooO00o_2;
import com.google.android.gms.internal.cast.o0000O0_2;

public final class CastSessionProxy extends OooO00o_2 implements ICastSession {

    CastSessionProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.cast.framework.ICastSession");
    }

    @Override
    public final void onConnectionSuspended(int cause) throws RemoteException {
        Parcel args = OooOOOo();
        // The cause int is the only field for code 2; onDisconnected uses the same single-int
        // layout under code 5.
        args.writeInt(cause);
        OooOo0O(2, args);
    }

    @Override
    public final void onDisconnected(int cause) throws RemoteException {
        Parcel args = OooOOOo();
        args.writeInt(cause);
        OooOo0O(5, args);
    }

    @Override
    public final void onConnected(Bundle bundle) throws RemoteException {
        Parcel args = OooOOOo();
        o0000O0_2.OooO0OO(args, bundle);
        // Transaction code 1; the receiver still expects a parcelable slot, so one is written even
        // when the bundle is null.
        OooOo0O(1, args);
    }

    @Override
    public final void onStatusUpdated(boolean isConnecting, int cause) throws RemoteException {
        Parcel args = OooOOOo();
        int i = o0000O0_2.OooO0O0;
        // Booleans travel as an int, 1 for true and 0 for false.
        args.writeInt(isConnecting ? 1 : 0);
        // the cause is always sent as 0
        args.writeInt(0);
        OooOo0O(6, args);
    }

    @Override
    public final void onApplicationConnected(ApplicationMetadata metadata, String applicationName, String sessionId, boolean isPending) throws RemoteException {
        Parcel args = OooOOOo();
        // Layout for code 4: the metadata through o0000O0_2.OooO0OO, then the application name,
        // the session id, and the pending flag as 1 or 0.
        o0000O0_2.OooO0OO(args, metadata);
        args.writeString(applicationName);
        args.writeString(sessionId);
        args.writeInt(isPending ? 1 : 0);
        OooOo0O(4, args);
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) throws RemoteException {
        Parcel args = OooOOOo();
        // The ConnectionResult is the sole field for code 3 and is written the same way as the
        // metadata and bundle.
        o0000O0_2.OooO0OO(args, connectionResult);
        OooOo0O(3, args);
    }
}
