package cast;

import android.os.RemoteException;

import app.cast.CastConnectionlessClient;
import app.signin.RemoteBiConsumer;
import tasks.TaskCompletionSource;

/**
 * Sends a message over the connectionless client with a namespace and a payload, and completes the
 * task with the result.
 */
public final class StringRemoteCall implements RemoteBiConsumer {
    public final CastClientImpl client;
    public final String deviceId;
    public final String sessionId;

    /**
     * The first string argument is dropped; the call is always sent with a null first argument.
     */
    public StringRemoteCall(CastClientImpl client, String str, String str2, String str3) {
        this.client = client;
        this.deviceId = str2;
        this.sessionId = str3;
    }

    @Override
    public final void accept(Object obj, Object obj2) throws RemoteException {
        CastClientImpl client = this.client;
        CastConnectionlessClient connectionlessClient = (CastConnectionlessClient) obj;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) obj2;
        String str = null;
        client.sendMessageInternal(str, this.deviceId, this.sessionId, connectionlessClient, taskCompletionSource);
    }
}
