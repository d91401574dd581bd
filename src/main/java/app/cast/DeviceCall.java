/*
 * Remote call that unsubscribes the stored namespaces. accept receives the connected
 * CastServiceClient and the task source, and an ApplicationCallback completes that source with the
 * Bundle the service returns.
 */
package app.cast;

import android.os.RemoteException;

import app.signin.RemoteBiConsumer;
import tasks.TaskCompletionSource;

public final class DeviceCall implements RemoteBiConsumer {
    public final CastApiClient apiClient;
    public final String[] channels;

    public DeviceCall(CastApiClient client, String[] params) {
        this.apiClient = client;
        this.channels = params;
    }

    @Override
    public final void accept(Object arg1, Object arg2) throws RemoteException {
        CastApiClient client = this.apiClient;
        String[] channels = this.channels;
        // Both arguments are cast without checks, so a caller passing other types gets a
        // ClassCastException.
        com.google.android.gms.common.internal.OooO0O0_2 service = ((CastServiceClient) arg1);
        TaskCompletionSource taskSource = (TaskCompletionSource) arg2;
        ApplicationCallback callback = new ApplicationCallback(client, taskSource);
        ((CastServiceProxy) service.OooOoo0()).unsubscribeNamespaces(callback, channels);
    }

}
