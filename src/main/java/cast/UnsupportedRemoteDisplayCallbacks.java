/*
 * Base callback class whose three overrides all throw UnsupportedOperationException, so a subclass
 * must override any of them it expects to receive. RemoteDisplayDisconnectCallback instead
 * supplies OooO0OO and OooOO0O, which this class leaves alone.
 */
package cast;

import android.os.RemoteException;
import android.view.Surface;

import com.google.android.gms.internal.cast.o00O0_2;

class UnsupportedRemoteDisplayCallbacks extends o00O0_2 {
    @Override // com.google.android.gms.internal.cast.o00O0_2
    public void OooO00o() throws RemoteException {
        throw new UnsupportedOperationException();
    }

    @Override // com.google.android.gms.internal.cast.o00O0_2
    public void OooOooo(boolean z) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    @Override // com.google.android.gms.internal.cast.o00O0_2
    public void o0ooOoO(int i, int i2, Surface surface) throws RemoteException {
        throw new UnsupportedOperationException();
    }
}
