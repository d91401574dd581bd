/*
 * Client-side proxy for ISessionManager. Codes 1 and 7 take no arguments and unwrap the returned
 * binder into an ObjectWrapper. Codes 2 and 3 register and remove a listener. updateSessionFlags
 * sends two ints with code 6. Calls that return nothing go through OooOo0O and read no reply.
 */
package app.cast.framework;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.cast.OooO00o_2;
import com.google.android.gms.internal.cast.o0000O0_2;

import dynamic.ObjectWrapper;

public final class SessionManagerProxy extends OooO00o_2 implements SessionServiceApi {
   SessionManagerProxy(IBinder binder) {
      super(binder, "com.google.android.gms.cast.framework.ISessionManager");
   }

   @Override
   public final ObjectWrapper getVolumeLevel() throws RemoteException {
      // Transaction 1 replies with a binder, which is unwrapped into an ObjectWrapper before the
      // reply is recycled.
      Parcel reply = this.OooOo0(1, this.OooOOOo());
      IBinder binder = reply.readStrongBinder();
      ObjectWrapper wrapper = dynamic.ObjectWrapper.Stub.asInterface(binder);
      reply.recycle();
      return wrapper;
   }

   @Override
   public final ObjectWrapper getDeviceWrapper() throws RemoteException {
      Parcel reply = this.OooOo0(7, this.OooOOOo());
      IBinder binder = reply.readStrongBinder();
      ObjectWrapper wrapper = dynamic.ObjectWrapper.Stub.asInterface(binder);
      reply.recycle();
      return wrapper;
   }

   @Override
   public final void setSessionListener(ISessionManagerListener listener) throws RemoteException {
      Parcel data = this.OooOOOo();
      o0000O0_2.OooO0o0(data, listener);
      this.OooOo0O(2, data);
   }

   @Override
   public final void removeSessionListener(ISessionManagerListener listener) throws RemoteException {
      Parcel data = this.OooOOOo();
      // Removal writes the listener exactly as registration does and differs only in using
      // transaction code 3.
      o0000O0_2.OooO0o0(data, listener);
      this.OooOo0O(3, data);
   }

   @Override
   public final void updateSessionFlags(boolean first, boolean second) throws RemoteException {
      Parcel data = this.OooOOOo();
      int marker = o0000O0_2.OooO0O0;
      // The first flag is always sent as true, whatever the argument.
      data.writeInt(1);
      // Booleans travel as ints, 1 for true and 0 for false. For example, with second false the
      // parcel holds 1 then 0.
      data.writeInt(second ? 1 : 0);
      this.OooOo0O(6, data);
   }
}
