/*
 * Lists the service lifecycle calls forwarded across a binder, each able to throw RemoteException.
 */
package app.cast.framework;

import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.Nullable;

/**
 * Remote mirror of service lifecycle calls; onBind may return null.
 */
public interface IReconnectionService extends IInterface {
    @Nullable
    IBinder onBind(Intent intent) throws RemoteException;

    void onCreate() throws RemoteException;

    void onDestroy() throws RemoteException;

    /**
     * The int returned is passed back as the start command result.
     */
    int onStartCommand(Intent intent, int flags, int startId) throws RemoteException;

}
