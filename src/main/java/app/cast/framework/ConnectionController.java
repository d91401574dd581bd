/*
 * Binder interface for controlling a cast connection. It joins or launches a receiver application,
 * stops one by id, and reports a connection state as an int.
 */
package app.cast.framework;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.cast.LaunchOptions;

public interface ConnectionController extends IInterface {
    void joinApplication(String applicationId, String sessionId) throws RemoteException;

    void launchApplication(String applicationId, LaunchOptions launchOptions) throws RemoteException;

    void notifyConnectionState(int connectionState) throws RemoteException;

    void stopApplication(String applicationId) throws RemoteException;

}
