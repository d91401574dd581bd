/*
 * Finishes a stop request's task once the remote side answers. Both the disconnect callback and
 * the error callback log, release the client's virtual display, then complete the
 * TaskCompletionSource with a Status. Other callbacks keep the throwing defaults of
 * UnsupportedRemoteDisplayCallbacks.
 */
package cast;

import android.os.RemoteException;

import app.signin.TaskResults;

import com.google.android.gms.common.api.Status;

import tasks.TaskCompletionSource;

final class RemoteDisplayDisconnectCallback extends UnsupportedRemoteDisplayCallbacks {

    final TaskCompletionSource resultHolder;

    final CastRemoteDisplayClient client;

    RemoteDisplayDisconnectCallback(CastRemoteDisplayClient castRemoteDisplayClient, TaskCompletionSource taskCompletionSource) {
        this.client = castRemoteDisplayClient;
        this.resultHolder = taskCompletionSource;
    }

    @Override // com.google.android.gms.internal.cast.o00O0_2
    public final void OooO0OO() throws RemoteException {
        CastRemoteDisplayClient.getLogger(this.client).debug("onDisconnected");
        // The display is released before the task is completed, so it is already gone once the
        // task finishes.
        CastRemoteDisplayClient.releaseVirtualDisplay(this.client);
        TaskResults.completeVoid(Status.OooO0oo, this.resultHolder);
    }

    @Override // com.google.android.gms.internal.cast.o00O0_2
    public final void OooOO0O(int i) throws RemoteException {
        CastRemoteDisplayClient.getLogger(this.client).debug("onError: %d", Integer.valueOf(i));
        CastRemoteDisplayClient.releaseVirtualDisplay(this.client);
        // The error path completes with Status.OooOO0 rather than OooO0oo; the int error code is
        // only logged.
        TaskResults.completeVoid(Status.OooOO0, this.resultHolder);
    }
}
