/*
 * Server side of the ISessionProxy binder interface: OooOOOo maps each incoming code to one
 * SessionProxyApi method, reads its arguments from the request parcel and writes the results to
 * the reply.
 */
package app.cast.framework;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.cast.o00oO0o_2;
import com.google.android.gms.internal.cast.o0000O0_2;

import dynamic.ObjectWrapper;

public abstract class SessionProxyStub extends o00oO0o_2 implements SessionProxyApi {

    public SessionProxyStub() {
        super("com.google.android.gms.cast.framework.ISessionProxy");
    }

    @Override
    protected final boolean OooOOOo(int code, Parcel parcel, Parcel parcel2, int flags) throws RemoteException {
        // Code map: 1 getSessionWrapper, 2 resumeSession, 3 suspendSession, 4 setSessionMuted, 5
        // getSessionDuration, 6 a constant int, 7 stopSession, 8 updateSessionOptions, 9
        // startSession; any other code returns false with no reply written.
        if (code != 1) {
            if (code == 2) {
                // Each Bundle is read with Bundle.CREATOR and then o0000O0_2.OooO0O0 is called on
                // the request, all before the handler runs.
                Bundle bundle = (Bundle) o0000O0_2.OooO00o(parcel, Bundle.CREATOR);
                o0000O0_2.OooO0O0(parcel);
                resumeSession(bundle);
                // Void handlers still write the exception header, so the caller can tell success
                // from a thrown exception.
                parcel2.writeNoException();
            } else if (code == 3) {
                Bundle bundle = (Bundle) o0000O0_2.OooO00o(parcel, Bundle.CREATOR);
                o0000O0_2.OooO0O0(parcel);
                suspendSession(bundle);
                parcel2.writeNoException();
            } else if (code == 4) {
                boolean muted = o0000O0_2.OooO0o(parcel);
                o0000O0_2.OooO0O0(parcel);
                setSessionMuted(muted);
                parcel2.writeNoException();
            } else if (code == 5) {
                long sessionDuration = getSessionDuration();
                parcel2.writeNoException();
                // The duration follows the header as a long, so the caller must read a long, not
                // an int.
                parcel2.writeLong(sessionDuration);
            } else if (code == 6) {
                parcel2.writeNoException();
                parcel2.writeInt(12451000);
            } else if (code == 7) {
                Bundle bundle = (Bundle) o0000O0_2.OooO00o(parcel, Bundle.CREATOR);
                o0000O0_2.OooO0O0(parcel);
                stopSession(bundle);
                parcel2.writeNoException();
            } else if (code == 8) {
                Bundle bundle = (Bundle) o0000O0_2.OooO00o(parcel, Bundle.CREATOR);
                o0000O0_2.OooO0O0(parcel);
                updateSessionOptions(bundle);
                parcel2.writeNoException();
            } else if (code != 9) {
                return false;
            } else {
                Bundle bundle = (Bundle) o0000O0_2.OooO00o(parcel, Bundle.CREATOR);
                o0000O0_2.OooO0O0(parcel);
                startSession(bundle);
                parcel2.writeNoException();
            }
        } else {
            ObjectWrapper sessionWrapper = getSessionWrapper();
            parcel2.writeNoException();
            // The wrapper is written after the exception header through o0000O0_2.OooO0o0.
            o0000O0_2.OooO0o0(parcel2, sessionWrapper);
        }
        return true;
    }
}
