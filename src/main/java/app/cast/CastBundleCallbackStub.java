/*
 * Binder stub that decodes transactions for the IBundleCallback descriptor into onBundleReceived
 * calls, which subclasses implement.
 */
package app.cast;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.cast.o0000O0_2;

public abstract class CastBundleCallbackStub extends com.google.android.gms.internal.cast.o00oO0o_2 implements BundleCallback {
  public CastBundleCallbackStub() {
    super("com.google.android.gms.cast.internal.IBundleCallback");
  }

  /**
   * Code 1 is the only transaction handled; any other code returns false to signal it was not
   * handled here.
   */
  protected final boolean OooOOOo(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    switch (code) {
      default:
        return false;
      case 1: {
        Bundle bundle = (Bundle)o0000O0_2.OooO00o(data, Bundle.CREATOR);
        // The Bundle is fully read before OooO0O0 runs and before dispatch, the same order every
        // stub case here uses.
        o0000O0_2.OooO0O0(data);
        onBundleReceived(bundle);
        return true;
      }
    }
  }
}
