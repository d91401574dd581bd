/*
 * Binder interface of eight session operations; SessionProxyStub dispatches them by integer code
 * and SessionProxyAdapter implements them on a Session. Every Bundle parameter is nullable.
 */
package app.cast.framework;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import dynamic.ObjectWrapper;

public interface SessionProxyApi extends IInterface {

    void resumeSession(@Nullable Bundle arguments) throws RemoteException;

    /**
     * The stub writes this value into the reply as a long.
     */
    long getSessionDuration() throws RemoteException;

    void stopSession(@Nullable Bundle arguments) throws RemoteException;

    void startSession(@Nullable Bundle arguments) throws RemoteException;

    ObjectWrapper getSessionWrapper() throws RemoteException;

    void setSessionMuted(boolean muted) throws RemoteException;

    void suspendSession(@Nullable Bundle arguments) throws RemoteException;

    void updateSessionOptions(@Nullable Bundle arguments) throws RemoteException;
}
