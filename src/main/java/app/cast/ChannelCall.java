/*
 * Remote call that subscribes to the stored namespaces. accept receives the connected
 * CastServiceClient and the task source, and a ResultCallbackImpl completes that source with the
 * Bundle the service returns.
 */
package app.cast;

import android.os.RemoteException;

import app.signin.RemoteBiConsumer;
import tasks.TaskCompletionSource;

public final class ChannelCall implements RemoteBiConsumer {
    public final CastApiClient apiClient;
    public final String[] channels;

    public ChannelCall(CastApiClient client, String[] params) {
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
        ResultCallbackImpl callback = new ResultCallbackImpl(client, taskSource);
        ((CastServiceProxy) service.OooOoo0()).subscribeNamespaces(callback, channels);
    }
}
