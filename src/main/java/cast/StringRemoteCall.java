/*
 * Remote call that carries a namespace and a message and forwards them, with null as the first
 * argument, to the client's sendMessageInternal along with the connectionless client and the task.
 */
package cast;

import android.os.RemoteException;

import app.cast.CastConnectionlessClient;
import app.signin.RemoteBiConsumer;
import tasks.TaskCompletionSource;

public final class StringRemoteCall implements RemoteBiConsumer {
    public final CastClientImpl client;
    public final String namespace;
    public final String message;

    public StringRemoteCall(CastClientImpl client, String str, String namespace, String message) {
        this.client = client;
        this.namespace = namespace;
        this.message = message;
    }

    @Override
    public final void accept(Object obj, Object obj2) throws RemoteException {
        CastConnectionlessClient connectionlessClient = (CastConnectionlessClient) obj;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) obj2;
        // Completion of the task is left to sendMessageInternal, since this method never sets it.
        this.client.sendMessageInternal(null, this.namespace, this.message, connectionlessClient, taskCompletionSource);
    }
}
