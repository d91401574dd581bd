/*
 * Client-side proxy for the ICastService binder. Each method gets a Parcel from OooOOOo, writes a
 * BundleCallback and then an array of namespaces into it, and sends it with o00000o0 under its own
 * transaction code. The three methods share one layout and differ only in that code: query uses 5,
 * subscribe 6 and unsubscribe 7.
 */
package app.cast;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.cast.o0000O0_2;

public final class CastServiceProxy extends com.google.android.gms.internal.cast.OooO00o_2 {
  /**
   * Package-private, so only code in app.cast creates proxies.
   */
  CastServiceProxy(IBinder binder) {
    super(binder, "com.google.android.gms.cast.internal.ICastService");
  }

  public final void unsubscribeNamespaces(BundleCallback callback, String[] namespaces) throws RemoteException {
    Parcel p = OooOOOo();
    // The callback goes first and the namespace array second; the receiving side must read them in
    // that order.
    o0000O0_2.OooO0o0(p, callback);
    p.writeStringArray(namespaces);
    o00000o0(7, p);
  }

  public final void subscribeNamespaces(BundleCallback callback, String[] namespaces) throws RemoteException {
    Parcel p = OooOOOo();
    o0000O0_2.OooO0o0(p, callback);
    p.writeStringArray(namespaces);
    o00000o0(6, p);
  }

  public final void queryNamespaces(BundleCallback callback, String[] namespaces) throws RemoteException {
    Parcel p = OooOOOo();
    o0000O0_2.OooO0o0(p, callback);
    p.writeStringArray(namespaces);
    o00000o0(5, p);
  }
}
