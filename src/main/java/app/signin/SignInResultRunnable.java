/*
 * Runnable posted by onResolveAccount that carries the response onto the handler's thread and
 * passes it to SignInCoordinator.handleSignInResponse.
 */
package app.signin;

import com.google.android.gms.signin.internal.zak;

final class SignInResultRunnable implements Runnable {
  final SignInCoordinator coordinator;
  final zak response;

  public final void run() {
    SignInCoordinator.handleSignInResponse(this.coordinator, this.response);
  }

  SignInResultRunnable(SignInCoordinator coordinator, zak response) {
    this.coordinator = coordinator;
    this.response = response;
  }
}
