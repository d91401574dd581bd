/*
 * Binder callback interface with a single method, onResolveAccount, which takes a zak;
 * SignInCallbacksStub serves it.
 */
package signinservice;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.signin.internal.zak;

public interface SignInCallbacks extends IInterface {
    void onResolveAccount(zak response) throws RemoteException;
}
