// Stand-in for the Cast SDK's remote display callbacks binder stub (an R8-named class no served AAR holds):
// the display's session events, each read from its transaction and handed to its method.
package com.google.android.gms.internal.cast;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.view.Surface;

public abstract class o00O0_2 extends o00oO0o_2 {
    protected o00O0_2() {
        super("com.google.android.gms.cast.remote_display.ICastRemoteDisplayCallbacks");
    }

    /** The display session started. */
    public abstract void OooO00o() throws RemoteException;

    /** The session ended; a subclass that waits for it overrides this. */
    public void OooO0OO() throws RemoteException {
        throw new UnsupportedOperationException();
    }

    /** The session failed with an error code; a subclass that waits for it overrides this. */
    public void OooOO0O(int error) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    /** The display was paused or resumed. */
    public abstract void OooOooo(boolean paused) throws RemoteException;

    /** The display's size and surface are known. */
    public abstract void o0ooOoO(int width, int height, Surface surface) throws RemoteException;

    @Override
    protected final boolean OooOOOo(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1:
                OooO00o();
                return true;
            case 2:
                OooO0OO();
                return true;
            case 3:
                OooOO0O(data.readInt());
                return true;
            case 4:
                OooOooo(data.readInt() != 0);
                return true;
            case 5: {
                int width = data.readInt();
                int height = data.readInt();
                Surface surface = data.readInt() != 0 ? Surface.CREATOR.createFromParcel(data) : null;
                o0ooOoO(width, height, surface);
                return true;
            }
            default:
                return false;
        }
    }
}
