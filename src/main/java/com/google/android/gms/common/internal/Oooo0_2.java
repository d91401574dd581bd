/*
 * Client-side Binder proxy over a wrapped IBinder. getService writes the interface token, the
 * callback's binder and an optional request into a Parcel. It sends that as transaction 46, then
 * rethrows any exception the remote side wrote into the reply.
 */
package com.google.android.gms.common.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import client.ConnectionCallbacks;
import client.ServiceRequestHandler;

/**
 * Proxy for access to an IGmsServiceBroker interface.
 */
final class Oooo0_2 implements ServiceRequestHandler {
	private final IBinder OooO0OO;
	
	@Override
	public final void getService(ConnectionCallbacks callback, @Nullable GetServiceRequest getServiceRequest) throws RemoteException {
		final Parcel obtain = Parcel.obtain();
		final Parcel obtain2 = Parcel.obtain();
		try {
			obtain.writeInterfaceToken("com.google.android.gms.common.internal.IGmsServiceBroker");
			obtain.writeStrongBinder(callback != null ? callback.asBinder() : null);
			// The int before the request is a presence flag: 1 means a request follows, 0 means
			// null.
			if(getServiceRequest != null) {
				obtain.writeInt(1);
				o0Oo0oo_2.OooO00o(getServiceRequest, obtain, 0);
			} else
				obtain.writeInt(0);
			// Flags 0 make this a blocking call, so the reply is filled before readException reads
			// it.
			OooO0OO.transact(46, obtain, obtain2, 0);
			obtain2.readException();
		} finally {
			// Both parcels go back to the pool even when transact or readException throws.
			obtain2.recycle();
			obtain.recycle();
		}
	}
	
	Oooo0_2(IBinder remoteBinder) {
		this.OooO0OO = remoteBinder;
	}
	
	@Override
	public final IBinder asBinder() {
		return OooO0OO;
	}
}
