/*
 * Client-side ISession proxy that turns each call into one binder transaction with a fixed code.
 * Every method gets its request parcel from OooOOOo. Setters write one int and send through
 * OooOo0O without reading anything back. Getters send through OooOo0, then read a single int, a
 * boolean through o0000O0_2.OooO0o, or a strong binder. Each getter recycles the reply after
 * reading it. The codes (1, 5, 6, 9, 12, 13, 15, 17, 18) must match what the remote side
 * dispatches on, and they follow no order in this file.
 */
package app.cast.framework;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.cast.OooO00o_2;
import com.google.android.gms.internal.cast.o0000O0_2;

import dynamic.ObjectWrapper;

public final class SessionProxy extends OooO00o_2 implements ISession {
    SessionProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.cast.framework.ISession");
    }

    @Override // app.cast.framework.ISession
    public final void setVolumeLevel(int i) throws RemoteException {
        Parcel data = OooOOOo();
        data.writeInt(i);
        OooOo0O(15, data);
    }

    @Override // app.cast.framework.ISession
    public final int getVolumeLevel() throws RemoteException {
        // The value is read before recycle, because the reply parcel must not be touched once it
        // is handed back.
        Parcel reply = OooOo0(18, OooOOOo());
        int i = reply.readInt();
        reply.recycle();
        return i;
    }

    @Override
    public final ObjectWrapper  getDeviceWrapper() throws RemoteException {
        Parcel reply = OooOo0(1, OooOOOo());
        // The reply carries a binder rather than plain data; asInterface wraps it as an
        // ObjectWrapper before the parcel is recycled.
        ObjectWrapper  wrapper = ObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return wrapper;
    }

    @Override // app.cast.framework.ISession
    public final int getActiveInputState() throws RemoteException {
        Parcel reply = OooOo0(17, OooOOOo());
        int i = reply.readInt();
        reply.recycle();
        return i;
    }

    @Override // app.cast.framework.ISession
    public final boolean isMuted() throws RemoteException {
        Parcel reply = OooOo0(6, OooOOOo());
        // isConnected and isStopping decode their answers with the same helper, differing only in
        // transaction code.
        boolean result = o0000O0_2.OooO0o(reply);
        reply.recycle();
        return result;
    }

    @Override // app.cast.framework.ISession
    public final void setActiveInputState(int i) throws RemoteException {
        Parcel data = OooOOOo();
        data.writeInt(i);
        OooOo0O(12, data);
    }

    @Override // app.cast.framework.ISession
    public final boolean isConnected() throws RemoteException {
        Parcel reply = OooOo0(9, OooOOOo());
        boolean result = o0000O0_2.OooO0o(reply);
        reply.recycle();
        return result;
    }

    @Override // app.cast.framework.ISession
    public final boolean isStopping() throws RemoteException {
        Parcel reply = OooOo0(5, OooOOOo());
        boolean result = o0000O0_2.OooO0o(reply);
        reply.recycle();
        return result;
    }

    @Override // app.cast.framework.ISession
    public final void setDeviceState(int i) throws RemoteException {
        Parcel data = OooOOOo();
        data.writeInt(i);
        OooOo0O(13, data);
    }
}
