/*
 * Builder behind SignInApi.clientBuilder, and so behind SignInApi.API. It turns the connection
 * arguments into a new signin.internal.OooO00o_2 client.
 */
package signinapi;

import android.content.Context;
import android.os.Looper;

import client.ClientSettings;

final class SignInClientFactory extends com.google.android.gms.common.api.OooO00o_2.OooO00o_3 {
    @Override
    public final com.google.android.gms.common.api.OooO00o_2.OooOO0_2 OooO00o(Context context, Looper looper, ClientSettings clientSettings, Object obj, com.google.android.gms.common.api.OooO0o_2.OooO00o_2 connectionCallbacks, com.google.android.gms.common.api.OooO0o_2.OooO0O0_2 connectionFailedListener) {
        // An obj that is not a SignInOptions throws ClassCastException here; a null obj passes the
        // cast.
        SignInOptions signInOptions = (SignInOptions) obj;
        // clientSettings reaches the client twice: once directly and once through the static
        // OoooooO call.
        return new com.google.android.gms.signin.internal.OooO00o_2(context, looper, true, clientSettings, com.google.android.gms.signin.internal.OooO00o_2.OoooooO(clientSettings), connectionCallbacks, connectionFailedListener);
    }
}
