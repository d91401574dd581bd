/*
 * Client interface keyed by ApiKey; sendData submits TelemetryData and returns a Task that
 * completes without a value.
 */
package client;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.TelemetryData;

import tasks.Task;

public interface TelemetryClient extends com.google.android.gms.common.api.OooO_2<ApiKey> {

    @NonNull
    Task<Void> sendData(@NonNull TelemetryData data);

}
