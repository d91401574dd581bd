/*
 * Binder interface for a cast context: it hands out the discovery and session managers, reports
 * the cast state as an int, sets debug logging and registers app visibility listeners.
 */
package app.cast.framework;

import android.os.IInterface;
import android.os.RemoteException;

public interface CastContext extends IInterface {
   DiscoveryManager getDiscoveryManager() throws RemoteException;

   int getCastState() throws RemoteException;

   SessionServiceApi getSessionManager() throws RemoteException;

   void setDebugLoggingEnabled(boolean debugLoggingEnabled) throws RemoteException;

   void addAppVisibilityListener(SessionControllerApi listener) throws RemoteException;
}
