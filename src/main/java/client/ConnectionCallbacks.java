/*
 * Binder callback interface for reporting connection outcomes: a result code with a binder and
 * bundle after initialization, a binder with zzj info on connection, or a status bundle alone.
 */
package client;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.zzj;

public interface ConnectionCallbacks extends IInterface {

    void onPostInitComplete(int result, @NonNull IBinder iBinder, @NonNull Bundle bundle) throws RemoteException;

    void onServiceConnected(int result, IBinder iBinder, zzj connectionInfo) throws RemoteException;

    void onStatusBundle(int result, @NonNull Bundle bundle) throws RemoteException;

}
