/*
 * Defers one device-status message: run() passes the stored zzab to
 * CastClientImpl.updateDeviceStatus, which compares it with the client's mirrored state. The
 * listener argument is not kept.
 */
package app.cast;

import com.google.android.gms.cast.internal.zzab;

final class DeviceStatusRunnable implements Runnable {
    final CastClientImpl client;
    final zzab deviceStatus;

    DeviceStatusRunnable(CastDeviceControllerListener listener, CastClientImpl client, zzab deviceStatus) {
        this.client = client;
        this.deviceStatus = deviceStatus;
    }

    @Override
    public final void run() {
        CastClientImpl.updateDeviceStatus(this.client, this.deviceStatus);
    }
}
