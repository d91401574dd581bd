// Stand-in for Play services' SignInClientImpl (an R8-named copy no served AAR holds; Google sign-in is an
// outside service that can't be had here): the client of the sign-in binder service. Connecting binds the
// service by its start action; this host has no Play services, so the connection fails with SERVICE_MISSING
// and the sign-in reports that. R8 names: OoooooO the service-request extras made from the client settings,
// Oooo0oo the sign-in service id.
package com.google.android.gms.signin.internal;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.OooO0o_2;
import com.google.android.gms.common.internal.OooO0OO_2;

import client.ClientSettings;
import signinapi.SignInClient;
import signinservice.SignInCallbacks;

public class OooO00o_2 extends OooO0OO_2 implements SignInClient {
    public static final int Oooo0oo = 44;
    private final boolean requiresSignIn;
    private final Bundle requestExtras;

    public OooO00o_2(Context context, Looper looper, boolean requiresSignIn, ClientSettings clientSettings,
                     Bundle requestExtras, OooO0o_2.OooO00o_2 connectionCallbacks,
                     OooO0o_2.OooO0O0_2 failedListener) {
        super(context, looper, Oooo0oo, clientSettings, connectionCallbacks, failedListener);
        this.requiresSignIn = requiresSignIn;
        this.requestExtras = requestExtras;
    }

    /** The extras of the service request: the id of the session the client settings name. */
    public static Bundle OoooooO(ClientSettings clientSettings) {
        Bundle bundle = new Bundle();
        Integer sessionId = clientSettings.getSessionId();
        if (sessionId != null) {
            bundle.putInt("com.google.android.gms.common.internal.ClientSettings.sessionId", sessionId);
        }
        return bundle;
    }

    @Override
    protected IInterface OooOOOo(IBinder binder) {
        IInterface local = binder.queryLocalInterface(OooOoo());
        return local != null ? local : new IInterface() {
            @Override
            public IBinder asBinder() {
                return binder;
            }
        };
    }

    @Override
    protected String OooOoo() {
        return "com.google.android.gms.signin.internal.ISignInService";
    }

    @Override
    protected String OooOooO() {
        return "com.google.android.gms.signin.service.START";
    }

    @Override
    protected Bundle OooOo() {
        return requestExtras;
    }

    /** Starts afresh: the account state is asked of the service again, by connecting to it. */
    @Override
    public void clearAccountState() {
        // Play services' SignInClientImpl instead asks its bound service to clear the account kept
        // for the session id.
        connect();
    }

    /**
     * Asks the service to resolve the account, answering to the callbacks. No sign-in service answers on
     * this host, so the callbacks hear SERVICE_MISSING.
     */
    @Override
    public void sendCallback(SignInCallbacks callback) {
        try {
            // No binding or request happens here; Play services' client sends the sign-in request
            // through its bound service and the result comes back asynchronously.
            callback.onResolveAccount(new zak(new ConnectionResult(ConnectionResult.SERVICE_MISSING)));
        } catch (RemoteException ignored) {
            // the callbacks are in this process
        }
    }
}
