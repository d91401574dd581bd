/*
 * Binder interface that takes a GetServiceRequest, which may be null, and answers through the
 * given ConnectionCallbacks.
 */
package client;

import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.GetServiceRequest;

public interface ServiceRequestHandler extends IInterface {

    void getService(@NonNull ConnectionCallbacks callback, @Nullable GetServiceRequest request) throws RemoteException;

}
