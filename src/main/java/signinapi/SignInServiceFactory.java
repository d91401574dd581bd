/*
 * Builder behind SignInApi.internalClientBuilder, and so behind INTERNAL_API. It takes
 * SignInOptionsHolder options.
 */
package signinapi;

import android.content.Context;
import android.os.Looper;

import client.ClientSettings;

final class SignInServiceFactory extends com.google.android.gms.common.api.OooO00o_2.OooO00o_3 {
    SignInServiceFactory() {
    }

    @Override
    public final com.google.android.gms.common.api.OooO00o_2.OooOO0_2 OooO00o(Context context, Looper looper, ClientSettings globalSettings, Object options, com.google.android.gms.common.api.OooO0o_2.OooO00o_2 callbacks, com.google.android.gms.common.api.OooO0o_2.OooO0O0_2 failedCallback) {
        // An options value that is not a SignInOptionsHolder throws ClassCastException here; null
        // passes the cast.
        SignInOptionsHolder signInOptionsHolder = (SignInOptionsHolder) options;
        int constant = com.google.android.gms.signin.internal.OooO00o_2.Oooo0oo;
        throw null;
    }
}
