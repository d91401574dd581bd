/*
 * Dispatches incoming binder transactions for the IAppVisibilityListener descriptor to abstract
 * methods that a subclass supplies. Code 1 returns the session handle, code 2 calls onStop, code 3
 * calls onStart, and code 4 replies with the fixed int 12451000.
 */
package app.cast.framework;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.cast.o0000O0_2;
import com.google.android.gms.internal.cast.o00oO0o_2;

import dynamic.ObjectWrapper;

public abstract class AppVisibilityListenerStub extends o00oO0o_2 implements SessionControllerApi {
    public AppVisibilityListenerStub() {
        super("com.google.android.gms.cast.framework.IAppVisibilityListener");
    }

    @Override
    protected final boolean OooOOOo(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1 -> {
                ObjectWrapper sessionHandle = getSessionHandle();
                reply.writeNoException();
                // The no-exception header is written before the handle because the caller reads
                // the reply in that order.
                o0000O0_2.OooO0o0(reply, sessionHandle);
                return true;
            }
            case 2 -> {
                onStop();
                reply.writeNoException();
                return true;
            }
            case 3 -> {
                onStart();
                reply.writeNoException();
                return true;
            }
            case 4 -> {
                reply.writeNoException();
                reply.writeInt(12451000);
                return true;
            }
            default -> {
                // Any unknown code returns false, so the transaction counts as unhandled here.
                return false;
            }
        }
    }
}
