/*
 * Dispatches incoming ISessionManagerListener transactions to the abstract session lifecycle
 * callbacks. Code 1 replies with a context wrapper. Codes 2 to 10 each unwrap a session binder
 * into an ObjectWrapper, read one more argument when the callback takes one, call
 * o0000O0_2.OooO0O0 on the data, invoke the callback and write the no-exception header. Code 11
 * answers with the fixed int 12451000. Every handled case breaks to the shared return true, while
 * unknown codes return false.
 */
package app.cast.framework;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.cast.o0000O0_2;
import com.google.android.gms.internal.cast.o00oO0o_2;

import dynamic.ObjectWrapper;

public abstract class SessionManagerListenerStub extends o00oO0o_2 implements ISessionManagerListener {
    public SessionManagerListenerStub() {
        super("com.google.android.gms.cast.framework.ISessionManagerListener");
    }

    @Override
    protected final boolean OooOOOo(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // The locals are declared once and reused across cases because the classic case labels
        // share one scope.
        ObjectWrapper contextWrapper;
        ObjectWrapper sessionWrapper;
        String sessionId;
        int transportType;
        boolean resumed;
        switch (code) {
            case 1:
                contextWrapper = getContextWrapper();
                reply.writeNoException();
                // The header must come before the wrapper so the caller can check for an exception
                // before reading it.
                o0000O0_2.OooO0o0(reply, contextWrapper);
                break;
            case 2:
                sessionWrapper = ObjectWrapper.Stub.asInterface(data.readStrongBinder());
                o0000O0_2.OooO0O0(data);
                onSessionStarting(sessionWrapper);
                reply.writeNoException();
                break;
            case 3:
                sessionWrapper = ObjectWrapper.Stub.asInterface(data.readStrongBinder());
                // Started and resuming events carry a session id string after the session binder.
                sessionId = data.readString();
                o0000O0_2.OooO0O0(data);
                onSessionStarted(sessionWrapper, sessionId);
                reply.writeNoException();
                break;
            case 4:
                sessionWrapper = ObjectWrapper.Stub.asInterface(data.readStrongBinder());
                // Start failure, end, resume failure and suspension events each carry an int after
                // the session binder, read here as transportType.
                transportType = data.readInt();
                o0000O0_2.OooO0O0(data);
                onSessionStartFailed(sessionWrapper, transportType);
                reply.writeNoException();
                break;
            case 5:
                sessionWrapper = ObjectWrapper.Stub.asInterface(data.readStrongBinder());
                o0000O0_2.OooO0O0(data);
                onSessionEnding(sessionWrapper);
                reply.writeNoException();
                break;
            case 6:
                sessionWrapper = ObjectWrapper.Stub.asInterface(data.readStrongBinder());
                transportType = data.readInt();
                o0000O0_2.OooO0O0(data);
                onSessionEnded(sessionWrapper, transportType);
                reply.writeNoException();
                break;
            case 7:
                sessionWrapper = ObjectWrapper.Stub.asInterface(data.readStrongBinder());
                sessionId = data.readString();
                o0000O0_2.OooO0O0(data);
                onSessionResuming(sessionWrapper, sessionId);
                reply.writeNoException();
                break;
            case 8:
                sessionWrapper = ObjectWrapper.Stub.asInterface(data.readStrongBinder());
                // The resumed flag is read with o0000O0_2.OooO0o rather than readInt.
                resumed = o0000O0_2.OooO0o(data);
                o0000O0_2.OooO0O0(data);
                onSessionResumed(sessionWrapper, resumed);
                reply.writeNoException();
                break;
            case 9:
                sessionWrapper = ObjectWrapper.Stub.asInterface(data.readStrongBinder());
                transportType = data.readInt();
                o0000O0_2.OooO0O0(data);
                onSessionResumeFailed(sessionWrapper, transportType);
                reply.writeNoException();
                break;
            case 10:
                sessionWrapper = ObjectWrapper.Stub.asInterface(data.readStrongBinder());
                transportType = data.readInt();
                o0000O0_2.OooO0O0(data);
                onSessionSuspended(sessionWrapper, transportType);
                reply.writeNoException();
                break;
            case 11:
                reply.writeNoException();
                reply.writeInt(12451000);
                break;
            // Unknown codes skip the shared return below and report false.
            default:
                return false;
        }

        return true;
    }
}
