/*
 * Exception type that also supplies a Looper. The constructor fixes a message saying
 * connectionless clients must not call this method, and OooO00o returns the Looper from the
 * wrapped client's OooOOo.
 */
package app.signin;

import android.os.Looper;

import org.checkerframework.checker.initialization.qual.NotOnlyInitialized;

public final class ConnectionlessLooperProvider<O extends com.google.android.gms.common.api.OooO00o_2.OooO0o_2>
    extends ConnectionlessNotSupportedException {
  @NotOnlyInitialized private final com.google.android.gms.common.api.OooO0OO_2<O> client;

  public ConnectionlessLooperProvider(com.google.android.gms.common.api.OooO0OO_2<O> client) {
    super(
        "Method is not supported by connectionless client. APIs supporting connectionless"
            + " client must not call this method.");
    this.client = client;
  }

  @Override
  public Looper OooO00o() {
    return client.OooOOo();
  }
}
