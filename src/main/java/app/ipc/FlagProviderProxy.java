/*
 * Client-side IInterface that pairs a remote IBinder with an interface descriptor string; asBinder
 * returns the wrapped binder unchanged.
 */
package app.ipc;

import android.os.IBinder;
import android.os.IInterface;

public class FlagProviderProxy implements IInterface {
    private final IBinder binder;
    private final String descriptor;

    protected FlagProviderProxy(IBinder iBinder, String descriptor) {
        this.binder = iBinder;
        this.descriptor = "com.google.android.gms.flags.IFlagProvider";
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

}
