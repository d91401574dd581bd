/*
 * Base for ICastSession implementations. Its asInterface keeps null as null, returns a
 * same-process object directly, and wraps any other binder in a new CastSessionProxy.
 */
package app.cast.framework;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.cast.o00oO0o_2;

public abstract class CastSessionStub extends o00oO0o_2 implements ICastSession {
   public static ICastSession asInterface(IBinder binder) {
      if (binder == null) {
         return null;
      } else {
         IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.cast.framework.ICastSession");
         return localInterface instanceof ICastSession ? (ICastSession)localInterface : new CastSessionProxy(binder);
      }
   }

   protected CastSessionStub() {
      super(null);
   }
}
