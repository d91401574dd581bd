/*
 * Gives callers an ObjectWrapper for a binder. Stub registers itself under the IObjectWrapper
 * descriptor, and asInterface returns either that same local object or RemoteObjectWrapper around
 * a remote binder.
 */
package dynamic;

import android.os.IBinder;
import android.os.IInterface;

import androidx.annotation.NonNull;

import remote2.RemoteStub;

public interface ObjectWrapper extends IInterface {
    public abstract class Stub extends RemoteStub implements ObjectWrapper {

        public Stub() {
            super("com.google.android.gms.dynamic.IObjectWrapper");
        }

        @NonNull
        public static ObjectWrapper asInterface(@NonNull IBinder iBinder) {
            // A null binder yields null rather than a wrapper.
            if (iBinder == null) {
                return null;
            }

            // Only a binder in this process that has an object attached under this exact
            // descriptor returns a non-null local interface here.
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            if (queryLocalInterface instanceof ObjectWrapper) {
                return (ObjectWrapper) queryLocalInterface;
            }

            return new RemoteObjectWrapper(iBinder);
        }
    }
}
