/*
 * Abstract CastContext binder base whose static asInterface turns an IBinder into a CastContext,
 * preferring a local implementation over a proxy.
 */
package app.cast.framework;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.cast.o00oO0o_2;

public abstract class CastContextStub extends o00oO0o_2
        implements CastContext {

    public static CastContext asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.cast.framework.ICastContext");
        // A binder in the same process returns its CastContext here and is used directly; any
        // other binder is wrapped in a new CastContextProxy.
        CastContext iCastContext = queryLocalInterface instanceof CastContext ? (CastContext) queryLocalInterface : null;
        if (iCastContext != null) {
            return (CastContext) iCastContext;
        }
        return new CastContextProxy(iBinder);
    }

    protected CastContextStub() {
        super(null);
    }
}
