/*
 * Turns a raw IBinder into an IReconnectionService, either as the in-process implementation or
 * wrapped in a ReconnectionServiceProxy; subclasses supply the service side.
 */
package app.cast.framework;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.cast.o00oO0o_2;

public abstract class ReconnectionServiceStub extends o00oO0o_2 implements IReconnectionService {
    public static IReconnectionService asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // queryLocalInterface returns an object only for a same-process binder registered under
        // this descriptor; a remote binder yields null, fails the instanceof check and gets the
        // proxy.
        IInterface iInterfaceQueryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.cast.framework.IReconnectionService");
        if (iInterfaceQueryLocalInterface instanceof IReconnectionService) {
            return (IReconnectionService) iInterfaceQueryLocalInterface;
        }
        return new ReconnectionServiceProxy(iBinder);
    }

    protected ReconnectionServiceStub() {
        super(null);
    }
}
