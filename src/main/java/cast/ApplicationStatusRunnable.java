/*
 * Runnable that defers one application status update: run passes the stored zza status to
 * CastClientImpl.handleApplicationStatus for the listener's owner client.
 */
package cast;

import com.google.android.gms.cast.internal.zza;

public final class ApplicationStatusRunnable implements Runnable {
    public final DeviceStatusListener listener;

    public final zza applicationStatus;

    @Override // java.lang.Runnable
    public final void run() {
        CastClientImpl.handleApplicationStatus(listener.owner, applicationStatus);
    }

    public ApplicationStatusRunnable(final DeviceStatusListener listener, final zza status) {
        this.listener = listener;
        this.applicationStatus = status;
    }
}
