/*
 * Remote call that registers the bound client's castDeviceListener with the device controller,
 * then requests application status and completes the task with null.
 */
package cast;

import android.os.RemoteException;

import app.cast.CastConnectionlessClient;
import app.cast.CastDeviceControllerProxy;
import app.signin.RemoteBiConsumer;
import tasks.TaskCompletionSource;

public final class ReconnectCallback implements RemoteBiConsumer {
    public final CastClientImpl client;

    public ReconnectCallback(CastClientImpl client) {
        this.client = client;
    }

    @Override
    public final void accept(Object obj, Object obj2) throws RemoteException {
        // obj must be the connectionless client and obj2 the task; a RemoteException from either
        // request skips setResult and leaves the task unset here.
        CastConnectionlessClient connectionlessClient = (CastConnectionlessClient) obj;
        ((CastDeviceControllerProxy) connectionlessClient.OooOoo0()).sendCallback(this.client.castDeviceListener);
        ((CastDeviceControllerProxy) connectionlessClient.OooOoo0()).requestApplicationStatus();
        ((TaskCompletionSource) obj2).setResult(null);
    }
}
