/*
 * Binder interface with a single cancel call, which may throw RemoteException across processes.
 */
package client;

import android.os.IInterface;
import android.os.RemoteException;

public interface CancelCallback extends IInterface {

    void cancel() throws RemoteException;

}
