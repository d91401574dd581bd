/*
 * Receives session lifecycle callbacks as ObjectWrapper handles and forwards them to one
 * SessionManagerListener, but only for sessions of the class given at construction. Each of the
 * nine callbacks takes the same steps: unwrap via WrapperUtils.unwrap and cast to Session, then
 * test sessionClass.isInstance and check the listener for null. Only then does it call the
 * matching listener method with the session cast to sessionClass and the other argument unchanged.
 * Events that fail either check are dropped without error, and no callback returns a value to the
 * caller.
 */
package app.cast.framework;

import android.os.RemoteException;

import dynamic.ObjectWrapper;
import app.cast.framework.WrapperUtils;

import org.checkerframework.checker.initialization.qual.NotOnlyInitialized;

public final class SessionEventBridge extends SessionManagerListenerStub {

    /**
     * The listener that receives the filtered events; every callback checks it for null and skips
     * the call if it is null.
     */
    @NotOnlyInitialized
    private final SessionManagerListener listener;
    /**
     * Filter type; for example, if a particular Session subclass is passed, events for sessions of
     * any other type never reach the listener.
     */
    private final Class sessionClass;

    /**
     * Neither argument is checked here; a null cls makes every callback throw NullPointerException
     * at isInstance.
     */
    public SessionEventBridge(SessionManagerListener sessionManagerListener, Class cls) {
        this.listener = sessionManagerListener;
        this.sessionClass = cls;
    }

    @Override
    public final ObjectWrapper getContextWrapper() {
        // The remote side receives the wrapped listener itself, not this bridge.
        return WrapperUtils.wrap(listener);
    }

    @Override
    public final void onSessionResuming(ObjectWrapper session, String sessionId) throws RemoteException {
        // A wrapped object that is not a Session makes this cast throw ClassCastException before
        // the filter runs, while a null unwrap result fails isInstance and is dropped.
        Session unwrappedSession = (Session) WrapperUtils.unwrap(session);
        if (sessionClass.isInstance(unwrappedSession)) {
            SessionManagerListener sessionManagerListener = listener;
            if (sessionManagerListener != null) {
                // sessionClass.cast repeats the runtime type check; the outer Session cast is
                // needed because the raw Class returns Object.
                sessionManagerListener.onSessionResuming((Session) sessionClass.cast(unwrappedSession), sessionId);
            }
        }
    }

    @Override
    public final void onSessionStarted(ObjectWrapper session, String sessionId) throws RemoteException {
        Session unwrappedSession = (Session) WrapperUtils.unwrap(session);
        if (sessionClass.isInstance(unwrappedSession)) {
            SessionManagerListener sessionManagerListener = listener;
            if (sessionManagerListener != null) {
                sessionManagerListener.onSessionStarted((Session) sessionClass.cast(unwrappedSession), sessionId);
            }
        }
    }

    @Override
    public final void onSessionSuspended(ObjectWrapper session, int reason) throws RemoteException {
        Session unwrappedSession = (Session) WrapperUtils.unwrap(session);
        if (sessionClass.isInstance(unwrappedSession)) {
            SessionManagerListener sessionManagerListener = listener;
            if (sessionManagerListener != null) {
                // The suspension reason is forwarded unchanged.
                sessionManagerListener.onSessionSuspended((Session) sessionClass.cast(unwrappedSession), reason);
            }
        }
    }

    @Override
    public final void onSessionStarting(ObjectWrapper session) throws RemoteException {
        Session unwrappedSession = (Session) WrapperUtils.unwrap(session);
        if (sessionClass.isInstance(unwrappedSession)) {
            SessionManagerListener sessionManagerListener = listener;
            if (sessionManagerListener != null) {
                // Starting and ending events carry only the session, with no id or code.
                sessionManagerListener.onSessionStarting((Session) sessionClass.cast(unwrappedSession));
            }
        }
    }

    @Override
    public final void onSessionResumed(ObjectWrapper session, boolean wasSuspended) throws RemoteException {
        Session unwrappedSession = (Session) WrapperUtils.unwrap(session);
        if (sessionClass.isInstance(unwrappedSession)) {
            SessionManagerListener sessionManagerListener = listener;
            if (sessionManagerListener != null) {
                // The wasSuspended flag is forwarded as given.
                sessionManagerListener.onSessionResumed((Session) sessionClass.cast(unwrappedSession), wasSuspended);
            }
        }
    }

    @Override
    public final void onSessionStartFailed(ObjectWrapper session, int reason) throws RemoteException {
        Session unwrappedSession = (Session) WrapperUtils.unwrap(session);
        if (sessionClass.isInstance(unwrappedSession)) {
            SessionManagerListener sessionManagerListener = listener;
            if (sessionManagerListener != null) {
                // Start and resume failures forward their integer reason unchanged, as ended and
                // suspended events do.
                sessionManagerListener.onSessionStartFailed((Session) sessionClass.cast(unwrappedSession), reason);
            }
        }
    }

    @Override
    public final void onSessionEnded(ObjectWrapper session, int reason) throws RemoteException {
        Session unwrappedSession = (Session) WrapperUtils.unwrap(session);
        if (sessionClass.isInstance(unwrappedSession)) {
            SessionManagerListener sessionManagerListener = listener;
            if (sessionManagerListener != null) {
                sessionManagerListener.onSessionEnded((Session) sessionClass.cast(unwrappedSession), reason);
            }
        }
    }

    @Override
    public final void onSessionEnding(ObjectWrapper session) throws RemoteException {
        Session unwrappedSession = (Session) WrapperUtils.unwrap(session);
        if (sessionClass.isInstance(unwrappedSession)) {
            SessionManagerListener sessionManagerListener = listener;
            if (sessionManagerListener != null) {
                sessionManagerListener.onSessionEnding((Session) sessionClass.cast(unwrappedSession));
            }
        }
    }

    @Override
    public final void onSessionResumeFailed(ObjectWrapper session, int reason) throws RemoteException {
        Session unwrappedSession = (Session) WrapperUtils.unwrap(session);
        if (sessionClass.isInstance(unwrappedSession)) {
            SessionManagerListener sessionManagerListener = listener;
            if (sessionManagerListener != null) {
                sessionManagerListener.onSessionResumeFailed((Session) sessionClass.cast(unwrappedSession), reason);
            }
        }
    }
}
