/*
 * Remote call that queries the stored namespaces for CastApiClient.requestChannels. accept
 * receives the connected CastServiceClient and the task source, and a StatusCallback completes
 * that source with the Bundle the service returns.
 */
package app.cast;

import android.os.RemoteException;

import app.signin.RemoteBiConsumer;
import tasks.TaskCompletionSource;

public final class SessionCall implements RemoteBiConsumer {
    public final CastApiClient apiClient;
    public final String[] channels;

    public SessionCall(CastApiClient client, String[] channels) {
        this.apiClient = client;
        this.channels = channels;
    }

    @Override
    public final void accept(Object arg1, Object arg2) throws RemoteException {
        CastApiClient apiClient = this.apiClient;
        String[] channels = this.channels;
        // Both arguments are cast without checks, so a caller passing other types gets a
        // ClassCastException.
        com.google.android.gms.common.internal.OooO0O0_2 client = ((CastServiceClient) arg1);
        TaskCompletionSource taskSource = (TaskCompletionSource) arg2;
        StatusCallback callback = new StatusCallback(apiClient, taskSource);
        ((CastServiceProxy) client.OooOoo0()).queryNamespaces(callback, channels);
    }

}
