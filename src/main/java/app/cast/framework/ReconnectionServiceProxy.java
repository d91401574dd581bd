/*
 * Client-side proxy for IReconnectionService that forwards service lifecycle calls over binder.
 * onCreate and onDestroy send codes 1 and 4 with no arguments. onBind and onStartCommand write the
 * intent, send codes 3 and 2, and read back a binder or an int.
 */
package app.cast.framework;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.cast.OooO00o_2;
import com.google.android.gms.internal.cast.o0000O0_2;

public final class ReconnectionServiceProxy extends OooO00o_2 implements IReconnectionService {
    ReconnectionServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.cast.framework.IReconnectionService");
    }

    @Override
    public final void onCreate() throws RemoteException {
        this.OooOo0O(1, this.OooOOOo());
    }

    @Override
    public final void onDestroy() throws RemoteException {
        this.OooOo0O(4, this.OooOOOo());
    }

    @Override
    public final IBinder onBind(Intent intent) throws RemoteException {
        Parcel data = this.OooOOOo();
        o0000O0_2.OooO0OO(data, intent);
        Parcel reply = this.OooOo0(3, data);
        IBinder binder = reply.readStrongBinder();
        reply.recycle();
        return binder;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) throws RemoteException {
        Parcel data = this.OooOOOo();
        o0000O0_2.OooO0OO(data, intent);
        data.writeInt(flags);
        data.writeInt(startId);
        // The data variable is reused to hold the reply, so the recycle below frees the reply
        // parcel. flags and startId are written after the intent, in that order.
        data = this.OooOo0(2, data);
        int result = data.readInt();
        data.recycle();
        return result;
    }
}
