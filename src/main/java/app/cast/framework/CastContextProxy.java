/*
 * Client-side proxy for ICastContext. Each method builds a request parcel with OooOOOo and sends
 * it under a transaction code. Calls that return a result go through OooOo0 and recycle the reply
 * after reading it. setDebugLoggingEnabled and addAppVisibilityListener go through OooOo0O and
 * read nothing back.
 */
package app.cast.framework;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.cast.OooO00o_2;
import com.google.android.gms.internal.cast.o0000O0_2;

public final class CastContextProxy extends OooO00o_2 implements CastContext {
   CastContextProxy(IBinder binder) {
      super(binder, "com.google.android.gms.cast.framework.ICastContext");
   }

   @Override
   public final DiscoveryManager getDiscoveryManager() throws RemoteException {
      // Transaction 6 carries no arguments. A null binder in the reply gives a null manager
      // instead of a proxy.
      Parcel reply = this.OooOo0(6, this.OooOOOo());
      IBinder binder = reply.readStrongBinder();
      DiscoveryManager manager;
      if (binder == null) {
         manager = null;
      } else {
         IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.cast.framework.IDiscoveryManager");
         // queryLocalInterface returns the object itself when the binder lives in this process, so
         // no proxy is built in that case.
         if (localInterface instanceof DiscoveryManager) {
            manager = (DiscoveryManager)localInterface;
         } else {
            manager = new DiscoveryManagerProxy(binder);
         }
      }

      reply.recycle();
      return manager;
   }

   @Override
   public final int getCastState() throws RemoteException {
      // Transaction 13 replies with a single int, which is returned unchanged.
      Parcel reply = this.OooOo0(13, this.OooOOOo());
      int state = reply.readInt();
      reply.recycle();
      return state;
   }

   @Override
   public final SessionServiceApi getSessionManager() throws RemoteException {
      // This unwraps the reply the same way as getDiscoveryManager, but uses transaction 5 and the
      // ISessionManager descriptor.
      Parcel reply = this.OooOo0(5, this.OooOOOo());
      IBinder binder = reply.readStrongBinder();
      SessionServiceApi manager;
      if (binder == null) {
         manager = null;
      } else {
         IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.cast.framework.ISessionManager");
         if (localInterface instanceof SessionServiceApi) {
            manager = (SessionServiceApi)localInterface;
         } else {
            manager = new SessionManagerProxy(binder);
         }
      }

      reply.recycle();
      return manager;
   }

   @Override
   public final void setDebugLoggingEnabled(boolean enabled) throws RemoteException {
      Parcel data = this.OooOOOo();
      int marker = o0000O0_2.OooO0O0;
      // The flag is always sent as false, whatever the argument.
      data.writeInt(0);
      this.OooOo0O(14, data);
   }

   @Override
   public final void addAppVisibilityListener(SessionControllerApi listener) throws RemoteException {
      Parcel data = this.OooOOOo();
      // The listener is written through o0000O0_2.OooO0o0 and sent as transaction 3, with no reply
      // read.
      o0000O0_2.OooO0o0(data, listener);
      this.OooOo0O(3, data);
   }
}
