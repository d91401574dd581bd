/*
 * Runs one sign-in attempt and reports its outcome to a SignInCallbacks. connect builds a
 * SignInClient on the handler's looper, with this object as both listeners, and stores the
 * callbacks. It then either posts an immediate failure when there are no scopes or calls
 * clearAccountState. A response arrives on a binder thread in onResolveAccount and is posted to
 * the handler, where handleSignInResponse reports success or failure and disconnects the client.
 * connect must run before any result or connection callback, because those use client and
 * callbacks without null checks.
 */
package app.signin;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.BinderThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import client.ClientSettings;
import app.provider.Preconditions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.zav;
import com.google.android.gms.signin.internal.zak;
import signinapi.SignInApi;
import signinapi.SignInClient;
import signinapi.SignInOptions;
import signinservice.SignInCallbacksAdapter;

import java.util.Set;

public final class SignInCoordinator extends SignInCallbacksAdapter
    implements com.google.android.gms.common.api.OooO0o_2.OooO00o_2,
        com.google.android.gms.common.api.OooO0o_2.OooO0O0_2 {
  /**
   * The constructor always uses this builder, so clientBuilder holds the same value in every
   * instance.
   */
  private static final com.google.android.gms.common.api.OooO00o_2.OooO00o_3<? extends SignInClient, SignInOptions>
      DEFAULT_CLIENT_BUILDER = SignInApi.clientBuilder;
  private final Context context;
  private final Handler handler;
  private final ClientSettings clientSettings;
  private final Set<Scope> scopes;
  private final com.google.android.gms.common.api.OooO00o_2.OooO00o_3<? extends SignInClient, SignInOptions> clientBuilder;
  private SignInClient client;
  private SignInCallbacks callbacks;

  @WorkerThread
  public SignInCoordinator(
      Context context,
      Handler handler,
      @NonNull ClientSettings settings) {
    com.google.android.gms.common.api.OooO00o_2.OooO00o_3<? extends SignInClient, SignInOptions> clientBuilder =
        DEFAULT_CLIENT_BUILDER;
    this.context = context;
    this.handler = handler;
    this.clientSettings = Preconditions.checkNotNull(settings, "ClientSettings must not be null");
    // Scopes are read once here. connect fails fast when they are null or empty, and success
    // passes them to onSignInSucceeded.
    this.scopes = settings.getScopes();
    this.clientBuilder = clientBuilder;
  }

  /**
   * Every path ends by disconnecting the client. A failed outer result is reported as it is, and a
   * successful one still counts as a failure when the resolved account's own result does not
   * succeed.
   */
  static void handleSignInResponse(SignInCoordinator client, zak response) {
    ConnectionResult connectionResult = response.OooOOOo();
    if (connectionResult.isSuccess()) {
      zav resolveAccountResponse = Preconditions.toResolveAccountResponse(response.OooOOoo());
      ConnectionResult resolveAccountConnectionResult = resolveAccountResponse.OooOOOo();
      if (!resolveAccountConnectionResult.isSuccess()) {
        String connectionResultString = String.valueOf(resolveAccountConnectionResult);
        // The new Exception only supplies a stack trace for Log.wtf; it is never thrown.
        Exception exception = new Exception();
        Log.wtf(
            "SignInCoordinator",
            "Sign-in succeeded with resolve account failure: " + connectionResultString,
            exception);
        client.callbacks.onSignInFailed(resolveAccountConnectionResult);
        client.client.disconnect();
        // Returns after its own disconnect, so the shared disconnect below does not run a second
        // time.
        return;
      }
      client.callbacks.onSignInSucceeded(resolveAccountResponse.OooOOoo(), client.scopes);
    } else {
      client.callbacks.onSignInFailed(connectionResult);
    }
    client.client.disconnect();
  }

  @Override
  @WorkerThread
  public void OooOOOo(@Nullable Bundle connectionHint) {
    // Once connected, this object is handed to the client through sendCallback.
    client.sendCallback(this);
  }

  @Override
  @WorkerThread
  public void OooOo0(int cause) {
    // Every cause value leads to the same disconnect, because cause is never inspected.
    client.disconnect();
  }

  @Override
  @WorkerThread
  public void OooOo0O(@NonNull ConnectionResult result) {
    // A connection failure is reported directly, and the client is not disconnected here.
    callbacks.onSignInFailed(result);
  }

  @Override
  @BinderThread
  public void onResolveAccount(zak response) {
    // Posting moves the handling off the binder thread and onto the thread of the handler's
    // looper.
    handler.post(new SignInResultRunnable(this, response));
  }

  public void cancelSignIn() {
    // Disconnects but keeps the reference, so a later connect disconnects this client again before
    // building a new one.
    com.google.android.gms.common.api.OooO00o_2.OooOO0_2 existingClient = client;
    if (existingClient != null) {
      existingClient.disconnect();
    }
  }

  @WorkerThread
  public void connect(SignInCallbacks callbacks) {
    com.google.android.gms.common.api.OooO00o_2.OooOO0_2 existingClient = client;
    if (existingClient != null) {
      existingClient.disconnect();
    }
    // The session id is this object's identity hash, so the value follows the coordinator instance
    // rather than the attempt.
    clientSettings.setSessionId(System.identityHashCode(this));
    com.google.android.gms.common.api.OooO00o_2.OooO00o_3<? extends SignInClient, SignInOptions> builder = clientBuilder;
    Context context = this.context;
    Looper looper = handler.getLooper();
    ClientSettings settings = clientSettings;
    // this is passed twice, once for each of the two listener interfaces this class implements.
    client = builder.OooO00o(context, looper, settings, settings.getSignInOptions(), this, this);
    // callbacks is set before any failure is posted below, so SignInFailureRunnable always finds
    // it set.
    this.callbacks = callbacks;
    // With no scopes, the attempt fails asynchronously on the handler instead of calling
    // onSignInFailed inside connect.
    if (scopes == null || scopes.isEmpty()) {
      handler.post(new SignInFailureRunnable(this));
    } else {
      client.clearAccountState();
    }
  }

  /**
   * Static accessor that SignInFailureRunnable uses to reach the private callbacks field.
   */
  static SignInCallbacks getCallbacks(SignInCoordinator client) {
    return client.callbacks;
  }
}
