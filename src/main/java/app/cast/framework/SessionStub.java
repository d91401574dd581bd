/*
 * Base for ISession implementations. Its asInterface returns null for a null binder, the object
 * itself when it lives in this process, and a new SessionProxy otherwise.
 */
package app.cast.framework;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.cast.o00oO0o_2;

public abstract class SessionStub extends o00oO0o_2 implements ISession {
   public static ISession asInterface(IBinder binder) {
      if (binder == null) {
         return null;
      } else {
         IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.cast.framework.ISession");
         return localInterface instanceof ISession ? (ISession)localInterface : new SessionProxy(binder);
      }
   }

   protected SessionStub() {
      super(null);
   }
}
