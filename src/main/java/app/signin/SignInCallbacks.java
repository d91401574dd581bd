/*
 * Result callbacks for one sign-in attempt, run on a worker thread: success passes an optional
 * account and optional scopes, and failure passes the ConnectionResult.
 */
package app.signin;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Scope;

import java.util.Set;

@WorkerThread
public interface SignInCallbacks {
  void onSignInSucceeded(@Nullable com.google.android.gms.common.internal.OooO_2 account, @Nullable Set<Scope> scopes);

  void onSignInFailed(ConnectionResult result);
}
