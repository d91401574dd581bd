/*
 * Shared stateless remote call that asks the device controller for device status and completes the
 * task with Boolean.TRUE as soon as requestDeviceStatus returns without throwing.
 */
package cast;

import android.os.RemoteException;

import app.cast.CastConnectionlessClient;
import app.cast.CastDeviceControllerProxy;
import app.signin.RemoteBiConsumer;
import tasks.TaskCompletionSource;

public final class StatusCallback implements RemoteBiConsumer {
    public static final StatusCallback INSTANCE = new StatusCallback();

    private StatusCallback() {
    }

    @Override
    public final void accept(Object obj, Object obj2) throws RemoteException {
        ((CastDeviceControllerProxy) ((CastConnectionlessClient) obj).OooOoo0()).requestDeviceStatus();
        ((TaskCompletionSource) obj2).setResult(Boolean.TRUE);
    }
}
