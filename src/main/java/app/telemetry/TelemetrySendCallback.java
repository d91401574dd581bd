/*
 * Carries one TelemetryData from TelemetryClientApi.sendData to the remote service. accept takes
 * the client and a TaskCompletionSource as plain Objects, sends the data through the client's
 * TelemetryServiceProxy, and only then sets a null result; a RemoteException from the send
 * propagates before any result is set.
 */
package app.telemetry;

import android.os.RemoteException;

import com.google.android.gms.common.internal.TelemetryData;

import app.signin.RemoteBiConsumer;

import tasks.TaskCompletionSource;

/**
 * Remote call that hands a {@link TelemetryData} to the telemetry service.
 */
public final class TelemetrySendCallback implements RemoteBiConsumer {
    public final TelemetryData telemetryData;

    public TelemetrySendCallback(TelemetryData telemetryData) {
        this.telemetryData = telemetryData;
    }

    @Override
    public final void accept(Object obj, Object obj2) throws RemoteException {
        TelemetryClient telemetryClient = (TelemetryClient) obj;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) obj2;
        int i = TelemetryClientApi.API_VERSION;
        ((TelemetryServiceProxy) telemetryClient.OooOoo0()).sendTelemetryData(telemetryData);
        taskCompletionSource.setResult(null);
    }
}
