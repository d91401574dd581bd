/*
 * Lists the calls a cast connection makes into a session: the app connecting, connecting, failing,
 * suspending, disconnecting, and status updates. Every call may throw RemoteException.
 */
package app.cast.framework;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.common.ConnectionResult;

/**
 * Callbacks from the cast connection into a session; status and connection hint may be null.
 */
public interface ICastSession extends IInterface {
    /**
     * The status may be null; wasLaunched is passed through as given.
     */
    void onApplicationConnected(ApplicationMetadata applicationMetadata, @Nullable String applicationStatus, String sessionId, boolean wasLaunched) throws RemoteException;

    void onConnected(@Nullable Bundle connectionHint) throws RemoteException;

    void onConnectionFailed(ConnectionResult result) throws RemoteException;

    void onConnectionSuspended(int cause) throws RemoteException;

    void onDisconnected(int statusCode) throws RemoteException;

    /**
     * The volume is a plain int; no range is checked at this level.
     */
    void onStatusUpdated(boolean isMute, int volume) throws RemoteException;

}
