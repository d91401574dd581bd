/*
 * Binder interface for a session service. It offers device and volume wrappers, adding and
 * removing a session listener, and a two-flag update. The listener passed to removeSessionListener
 * may be null, and every call may throw RemoteException.
 */
package app.cast.framework;

import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import dynamic.ObjectWrapper;

public interface SessionServiceApi extends IInterface {
    ObjectWrapper  getDeviceWrapper() throws RemoteException;

    ObjectWrapper getVolumeLevel() throws RemoteException;

    void removeSessionListener(@Nullable ISessionManagerListener sessionManagerListener) throws RemoteException;

    void setSessionListener(ISessionManagerListener sessionManagerListener) throws RemoteException;

    void updateSessionFlags(boolean z, boolean z2) throws RemoteException;
}
