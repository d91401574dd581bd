/*
 * Posted by connect when there are no scopes; reports a failure with ConnectionResult(4) to the
 * coordinator's callbacks.
 */
package app.signin;

import com.google.android.gms.common.ConnectionResult;

final class SignInFailureRunnable implements Runnable {
  final SignInCoordinator client;

  public void run() {
    SignInCoordinator.getCallbacks(this.client).onSignInFailed(new ConnectionResult(4));
  }

  SignInFailureRunnable(SignInCoordinator client) {
    this.client = client;
  }
}
