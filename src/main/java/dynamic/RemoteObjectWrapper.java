/*
 * Proxy side of ObjectWrapper; RemoteProxy holds the binder and the IObjectWrapper descriptor.
 */
package dynamic;

import android.os.IBinder;

import remote2.RemoteProxy;

public final class RemoteObjectWrapper extends RemoteProxy implements ObjectWrapper {

    RemoteObjectWrapper(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.dynamic.IObjectWrapper");
    }
}
