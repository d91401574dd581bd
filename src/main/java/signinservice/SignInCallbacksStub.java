/*
 * Receiving side of the ISignInCallbacks binder interface. RemoteStub.onTransact checks the token,
 * then dispatchTransaction decodes each known code and writes an empty success reply; only code 8
 * reaches subclass code.
 */
package signinservice;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.signin.internal.zaa;
import com.google.android.gms.signin.internal.zag;
import com.google.android.gms.signin.internal.zak;

import remote2.ParcelUtils;
import remote2.RemoteStub;

public abstract class SignInCallbacksStub extends RemoteStub implements SignInCallbacks {
    @Override
    protected final boolean dispatchTransaction(int code, Parcel in, Parcel out, int flags) throws RemoteException {
        // Only code 8 is forwarded; the other known callbacks are read and acknowledged.
        switch (code) {
            case 3:
                // These two reads must stay in this order, since each consumes its marker and body
                // from the current position.
                ConnectionResult connectionResult = ParcelUtils.readParcelable(in, ConnectionResult.CREATOR);
                zaa zaaResult = ParcelUtils.readParcelable(in, zaa.CREATOR);
                break;
            case 4:
                Status status = ParcelUtils.readParcelable(in, Status.CREATOR);
                break;
            case 6:
                Status status2 = ParcelUtils.readParcelable(in, Status.CREATOR);
                break;
            case 7:
                Status status3 = ParcelUtils.readParcelable(in, Status.CREATOR);
                GoogleSignInAccount googleSignInAccount = ParcelUtils.readParcelable(in, GoogleSignInAccount.CREATOR);
                break;
            case 8:
                // readParcelable returns null when the marker is 0, so onResolveAccount can
                // receive null.
                onResolveAccount(ParcelUtils.readParcelable(in, zak.CREATOR));
                break;
            case 9:
                zag zagResult = ParcelUtils.readParcelable(in, zag.CREATOR);
                break;
            default:
                // Unknown codes return false with no reply written.
                return false;
        }

        // Lets readException on the caller's side return normally. If onResolveAccount throws, the
        // exception leaves the method and this step is skipped.
        out.writeNoException();

        return true;
    }

    public SignInCallbacksStub() {
        // Callers' interface tokens must match this descriptor.
        super("com.google.android.gms.signin.internal.ISignInCallbacks");
    }
}
