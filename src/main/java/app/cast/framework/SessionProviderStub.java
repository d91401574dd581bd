/*
 * Server side of the ISessionProvider binder interface: OooOOOo decodes an incoming code, calls
 * the matching abstract method and writes the reply.
 */
package app.cast.framework;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.cast.o00oO0o_2;
import com.google.android.gms.internal.cast.o0000O0_2;

import dynamic.ObjectWrapper;

public abstract class SessionProviderStub extends o00oO0o_2 implements ISessionProvider {

    public SessionProviderStub() {
        super("com.google.android.gms.cast.framework.ISessionProvider");
    }

    @Override
    protected final boolean OooOOOo(int code, Parcel parcel, Parcel parcel2, int flags) throws RemoteException {
        // Code 1 reads an application id and returns createSession's wrapper; code 2 returns
        // isSessionRecoverable as 1 or 0; code 3 returns the provider name; code 4 returns a
        // constant int. Any other code returns false without writing a reply.
        if (code != 1) {
            if (code != 2) {
                if (code != 3) {
                    if (code != 4) {
                        return false;
                    }
                    parcel2.writeNoException();
                    parcel2.writeInt(12451000);
                } else {
                    String providerName = getProviderName();
                    parcel2.writeNoException();
                    parcel2.writeString(providerName);
                }
            } else {
                int recoverable = isSessionRecoverable() ? 1 : 0;
                parcel2.writeNoException();
                int i = o0000O0_2.OooO0O0;
                parcel2.writeInt(recoverable);
            }
        } else {
            String id = parcel.readString();
            o0000O0_2.OooO0O0(parcel);
            ObjectWrapper session = createSession(id);
            // writeNoException comes before each result, so the caller reads the exception header
            // before the value.
            parcel2.writeNoException();
            o0000O0_2.OooO0o0(parcel2, session);
        }
        return true;
    }
}
