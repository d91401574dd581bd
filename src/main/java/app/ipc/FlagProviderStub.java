/*
 * Server-side Binder that registers itself under a fixed interface descriptor and routes incoming
 * transactions. Codes above the user range go to Binder's own handling first. User codes must
 * carry a matching interface token, and every call that gets past these checks reaches
 * onCustomTransact.
 */
package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class FlagProviderStub extends Binder implements IInterface {

    protected FlagProviderStub(String descriptor) {
        // attachInterface makes queryLocalInterface in the same process return this object, and
        // sets the descriptor that getInterfaceDescriptor reports for the token check below.
        this.attachInterface(this, "com.google.android.gms.flags.IFlagProvider");
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // codes above the last user transaction are handled by Binder itself first
        if (code > 0xFFFFFF) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            // Throws SecurityException if the caller wrote a different interface token, so a
            // mismatched call does not reach onCustomTransact.
            data.enforceInterface(this.getInterfaceDescriptor());
        }
        return this.onCustomTransact(code, data, reply, flags);
    }

    protected boolean onCustomTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        throw null;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

}
