/*
 * Base for local binder objects. The constructor attaches the object under its descriptor, and
 * onTransact checks each call before handing it to dispatchTransaction, which subclasses override.
 */
package remote2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteStub extends Binder implements IInterface {
    protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // The default reports every code as unhandled.
        return false;
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above the last user transaction go to Binder; user codes must carry the interface token.
        if (code > 16777215) {
            // A system code that Binder does not handle still reaches dispatchTransaction, with no
            // token check.
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            // If the token does not match, enforceInterface throws SecurityException and dispatch
            // never runs.
            data.enforceInterface(getInterfaceDescriptor());
        }

        return dispatchTransaction(code, data, reply, flags);
    }

    protected RemoteStub(String descriptor) {
        attachInterface(this, descriptor);
    }
}
