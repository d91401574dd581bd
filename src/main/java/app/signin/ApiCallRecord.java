/*
 * Immutable record grouping an API call, its request id and the client it runs against; the
 * constructor's client argument is stored in the field named api.
 */
package app.signin;

public final class ApiCallRecord {
  public final com.google.android.gms.common.api.internal.o00000O0_2 apiCall;
  public final int requestId;
  public final com.google.android.gms.common.api.OooO0OO_2<?> api;

  public ApiCallRecord(
      com.google.android.gms.common.api.internal.o00000O0_2 apiCall,
      int requestId,
      com.google.android.gms.common.api.OooO0OO_2<?> client) {
    this.apiCall = apiCall;
    this.requestId = requestId;
    this.api = client;
  }
}
