/*
 * Base for binder proxies. A call builds its data with obtainParcelWithToken and sends it through
 * transactAndReadException; the caller then reads and recycles the returned reply.
 */
package remote2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteProxy implements IInterface {
    private final IBinder binder;
    private final String interfaceDescriptor;

    /**
     * Flag 0 makes the call synchronous. readException rethrows any exception the remote side
     * wrote, and data is recycled in every case, so callers must not touch it afterwards.
     */
    protected final Parcel transactAndReadException(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();

        try {
            binder.transact(code, data, reply, 0);
            reply.readException();
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }

        return reply;
    }

    protected final Parcel obtainParcelWithToken() {
        Parcel data = Parcel.obtain();
        // The token is what RemoteStub's enforceInterface checks on the receiving side.
        data.writeInterfaceToken(interfaceDescriptor);
        return data;
    }

    protected RemoteProxy(IBinder iBinder, String descriptor) {
        binder = iBinder;
        interfaceDescriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }
}
