/*
 * Instantiable SignInCallbacksStub: subclasses override onResolveAccount to receive the zak
 * decoded for code 8.
 */
package signinservice;

import android.os.RemoteException;

import com.google.android.gms.signin.internal.zak;

public class SignInCallbacksAdapter extends SignInCallbacksStub {
    @Override
    public void onResolveAccount(zak zak) throws RemoteException {
        // No-op by default.
    }

}
