/*
 * Binder interface with one call that returns a discovery object as an ObjectWrapper.
 */
package app.cast.framework;

import android.os.IInterface;
import android.os.RemoteException;

import dynamic.ObjectWrapper;

public interface DiscoveryManager extends IInterface {
    ObjectWrapper getDiscoveryWrapper() throws RemoteException;

}
