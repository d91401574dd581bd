/*
 * Defers one application-status message: run() hands the stored zza to
 * CastClientImpl.updateApplicationStatus. The constructor's listener argument is not kept.
 */
package app.cast;

import com.google.android.gms.cast.internal.zza;

final class ApplicationStatusRunnable implements Runnable {
    final CastClientImpl client;
    final zza status;

    ApplicationStatusRunnable(CastDeviceControllerListener listener, CastClientImpl client, zza status) {
        this.client = client;
        this.status = status;
    }

    @Override
    public final void run() {
        CastClientImpl.updateApplicationStatus(this.client, this.status);
    }
}
