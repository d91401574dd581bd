/*
 * Remote call that joins an application by passing the stored appId and sessionId, with null as
 * the third argument, to the client's joinApplicationInternal.
 */
package cast;

import android.os.RemoteException;

import app.cast.CastConnectionlessClient;
import app.signin.RemoteBiConsumer;
import com.google.android.gms.cast.zzbu;
import tasks.TaskCompletionSource;

public final class StartSessionCallback implements RemoteBiConsumer {
    public final CastClientImpl client;
    public final String appId;
    public final String sessionId;

    public StartSessionCallback(CastClientImpl client, String appId, String sessionId, zzbu data) {
        this.client = client;
        this.appId = appId;
        this.sessionId = sessionId;
    }

    @Override
    public final void accept(Object obj, Object obj2) throws RemoteException {
        // The task is passed through, so joinApplicationInternal decides when and how it
        // completes.
        this.client.joinApplicationInternal(this.appId, this.sessionId, null, (CastConnectionlessClient) obj, (TaskCompletionSource) obj2);
    }
}
