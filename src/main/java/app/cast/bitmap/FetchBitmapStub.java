/*
 * Base for IFetchBitmapTask implementations, with asInterface turning an IBinder into that
 * interface.
 */
package app.cast.bitmap;

import android.os.IBinder;
import android.os.IInterface;

public abstract class FetchBitmapStub extends com.google.android.gms.internal.cast.o00oO0o_2 implements IFetchBitmapTask {

    /**
     * A null binder gives null; a binder in the same process returns its local object directly;
     * any other binder is wrapped in a FetchBitmapProxy.
     */
    public static IFetchBitmapTask asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        } else {
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.cast.framework.media.internal.IFetchBitmapTask");
            if (localInterface instanceof IFetchBitmapTask) {
                return (IFetchBitmapTask) localInterface;
            } else {
                return new FetchBitmapProxy(binder);
            }
        }
    }

    protected FetchBitmapStub() {
        super(null);
    }
}
