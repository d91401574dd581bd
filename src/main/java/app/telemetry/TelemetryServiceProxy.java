/*
 * Sends telemetry over a binder as a one-way transaction: the parcel carries the interface token,
 * then a non-null marker, then the data.
 */
package app.telemetry;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.TelemetryData;

import remote2.RemoteProxy;

/**
 * Client side of the client-telemetry service: hands a {@link TelemetryData} to it (call 1, one way).
 */
public final class TelemetryServiceProxy extends RemoteProxy {

    TelemetryServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.common.internal.service.IClientTelemetryService");
    }

    public final void sendTelemetryData(TelemetryData telemetryData) throws RemoteException {
        Parcel data = obtainParcelWithToken();
        try {
            // The 1 is the usual AIDL marker telling the receiving side that a non-null parcelable
            // follows.
            data.writeInt(1);
            telemetryData.writeToParcel(data, 0);
            // With FLAG_ONEWAY the call returns without waiting, so no reply parcel is passed. The
            // finally block recycles the request parcel even when transact throws.
            asBinder().transact(1, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }
}
