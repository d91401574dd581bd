package app.cast.framework;

import android.os.IInterface;
import android.os.RemoteException;

import dynamic.ObjectWrapper;

/**
 * Binder interface for a controller with a handle and start and stop hooks.
 */
public interface SessionControllerApi extends IInterface {
    ObjectWrapper getSessionHandle() throws RemoteException;

    void onStart() throws RemoteException;

    void onStop() throws RemoteException;
}
