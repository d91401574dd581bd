/*
 * Lists the session lifecycle events sent to a remote listener: starting, started, start failed,
 * ending, ended, resuming, resumed, resume failed, and suspended. Each carries the session as a
 * wrapped object, and every call may throw RemoteException.
 */
package app.cast.framework;

import android.os.IInterface;
import android.os.RemoteException;

import dynamic.ObjectWrapper;

/**
 * Listener for session lifecycle events; sessions are passed as wrapped objects, not direct
 * references.
 */
public interface ISessionManagerListener extends IInterface {
    /**
     * The listener's context is also handed over wrapped.
     */
    ObjectWrapper getContextWrapper() throws RemoteException;

    void onSessionEnded(ObjectWrapper sessionWrapper, int transportType) throws RemoteException;

    void onSessionEnding(ObjectWrapper sessionWrapper) throws RemoteException;

    void onSessionResumeFailed(ObjectWrapper sessionWrapper, int transportType) throws RemoteException;

    /**
     * The flag tells whether the session was actually resumed.
     */
    void onSessionResumed(ObjectWrapper sessionWrapper, boolean resumed) throws RemoteException;

    void onSessionResuming(ObjectWrapper sessionWrapper, String sessionId) throws RemoteException;

    void onSessionStartFailed(ObjectWrapper sessionWrapper, int transportType) throws RemoteException;

    void onSessionStarted(ObjectWrapper sessionWrapper, String sessionId) throws RemoteException;

    void onSessionStarting(ObjectWrapper sessionWrapper) throws RemoteException;

    void onSessionSuspended(ObjectWrapper sessionWrapper, int transportType) throws RemoteException;

}
