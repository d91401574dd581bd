/*
 * Static registry of the sign-in API: two client keys, two builders, two scopes and two API
 * descriptors, each descriptor tying a name to one builder and one key.
 */
package signinapi;

import com.google.android.gms.common.api.Scope;

public final class SignInApi {
    public static final com.google.android.gms.common.api.OooO00o_2.OooOO0O_2<com.google.android.gms.signin.internal.OooO00o_2> CLIENT_KEY = new com.google.android.gms.common.api.OooO00o_2.OooOO0O_2<>();
    public static final com.google.android.gms.common.api.OooO00o_2.OooOO0O_2<com.google.android.gms.signin.internal.OooO00o_2> INTERNAL_CLIENT_KEY = new com.google.android.gms.common.api.OooO00o_2.OooOO0O_2<>();
    public static final com.google.android.gms.common.api.OooO00o_2.OooO00o_3<com.google.android.gms.signin.internal.OooO00o_2, SignInOptions> clientBuilder = new SignInClientFactory();
    /**
     * Package-private, unlike clientBuilder; it serves INTERNAL_API with SignInOptionsHolder
     * options.
     */
    static final com.google.android.gms.common.api.OooO00o_2.OooO00o_3<com.google.android.gms.signin.internal.OooO00o_2, SignInOptionsHolder> internalClientBuilder = new SignInServiceFactory();
    public static final Scope PROFILE_SCOPE = new Scope("profile");
    public static final Scope EMAIL_SCOPE = new Scope("email");
    /**
     * Static fields initialize in textual order, so the builders and keys above are already set
     * when these descriptors are built. Placing these lines earlier would pass null.
     */
    public static final com.google.android.gms.common.api.OooO00o_2<SignInOptions> API = new com.google.android.gms.common.api.OooO00o_2<>("SignIn.API", SignInApi.clientBuilder, SignInApi.CLIENT_KEY);
    public static final com.google.android.gms.common.api.OooO00o_2<SignInOptionsHolder> INTERNAL_API = new com.google.android.gms.common.api.OooO00o_2<>("SignIn.INTERNAL_API", SignInApi.internalClientBuilder, SignInApi.INTERNAL_CLIENT_KEY);
}
