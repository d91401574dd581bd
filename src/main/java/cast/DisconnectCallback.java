/*
 * Remote call that asks the connectionless client's CastDeviceControllerProxy to requestStatus and
 * completes the task with null once that call returns.
 */
package cast;

import android.os.RemoteException;

import app.cast.CastConnectionlessClient;
import app.cast.CastDeviceControllerProxy;
import app.signin.RemoteBiConsumer;
import tasks.TaskCompletionSource;

public final class DisconnectCallback implements RemoteBiConsumer {
    /**
     * Holds no state, so one shared instance serves every call.
     */
    public static final DisconnectCallback INSTANCE = new DisconnectCallback();

    private DisconnectCallback() {
    }

    @Override
    public final void accept(Object obj, Object obj2) throws RemoteException {
        ((CastDeviceControllerProxy) ((CastConnectionlessClient) obj).OooOoo0()).requestStatus();
        ((TaskCompletionSource) obj2).setResult(null);
    }
}
