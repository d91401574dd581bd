/*
 * Binder interface whose one method delivers a Bundle to the implementer.
 */
package app.cast;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface BundleCallback extends IInterface {
  void onBundleReceived(Bundle bundle) throws RemoteException;
}
