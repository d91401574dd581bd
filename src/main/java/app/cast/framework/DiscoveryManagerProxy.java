/*
 * Client-side proxy for IDiscoveryManager. Its single call sends transaction 5 with no arguments
 * and turns the returned binder into an ObjectWrapper.
 */
package app.cast.framework;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.cast.OooO00o_2;

import dynamic.ObjectWrapper;

public final class DiscoveryManagerProxy extends OooO00o_2 implements DiscoveryManager {
   DiscoveryManagerProxy(IBinder binder) {
      super(binder, "com.google.android.gms.cast.framework.IDiscoveryManager");
   }

   @Override
   public final ObjectWrapper getDiscoveryWrapper() throws RemoteException {
      Parcel reply = this.OooOo0(5, this.OooOOOo());
      IBinder binder = reply.readStrongBinder();
      // The binder is unwrapped before the reply is recycled, because recycling hands the parcel
      // back for reuse.
      ObjectWrapper wrapper = dynamic.ObjectWrapper.Stub.asInterface(binder);
      reply.recycle();
      return wrapper;
   }
}
