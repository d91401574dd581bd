/*
 * Client interface that adds clearAccountState, and sendCallback taking SignInCallbacks, to
 * OooO00o_2.OooOO0_2.
 */
package signinapi;

import signinservice.SignInCallbacks;

public interface SignInClient extends com.google.android.gms.common.api.OooO00o_2.OooOO0_2 {
    void clearAccountState();

    void sendCallback(SignInCallbacks callback);
}
