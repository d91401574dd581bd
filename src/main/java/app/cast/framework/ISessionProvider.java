/*
 * Lists the calls a session provider answers across a binder.
 */
package app.cast.framework;

import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import dynamic.ObjectWrapper;

/**
 * Binder interface a session provider exposes; every call may fail with RemoteException.
 */
public interface ISessionProvider extends IInterface {
    boolean isSessionRecoverable() throws RemoteException;

    /**
     * Both the id and the result may be null.
     */
    @Nullable
    ObjectWrapper createSession(@Nullable String id) throws RemoteException;

    String getProviderName() throws RemoteException;
}
