/*
 * Remote call bound to a CastRemoteDisplayClient that hands a RemoteDisplayDisconnectCallback,
 * built from that client and the task, to o00000oO on the object OooOoo0 returns.
 */
package cast;

import android.os.RemoteException;

import app.signin.RemoteBiConsumer;
import com.google.android.gms.common.internal.OooO0O0_2;
import com.google.android.gms.internal.cast.o00O00o0_2;
import com.google.android.gms.internal.cast.o00O0O0_2;
import tasks.TaskCompletionSource;

public final class RemoteCallbackDispatcher implements RemoteBiConsumer {
    public final CastRemoteDisplayClient context;

    public RemoteCallbackDispatcher(CastRemoteDisplayClient castremotedisplayclient) {
        context = castremotedisplayclient;
    }

    @Override
    public final void accept(Object paramA, Object paramB) throws RemoteException {
        CastRemoteDisplayClient castremotedisplayclient1 = context;
        // paramA must be an o00O00o0_2; it is held as OooO0O0_2 to reach OooOoo0.
        OooO0O0_2 client = (o00O00o0_2) paramA;
        // The task is not completed here; it travels inside the callback.
        TaskCompletionSource taskcompletionsource = (TaskCompletionSource) paramB;
        CastRemoteDisplayClient remotedisplayclient = castremotedisplayclient1;
        ((o00O0O0_2) client.OooOoo0()).o00000oO(new RemoteDisplayDisconnectCallback(remotedisplayclient, taskcompletionsource));
    }
}
