/*
 * Binder callback contract for events from a cast device controller: connection, volume, standby,
 * input and UI visibility state, application connect and disconnect, text and binary messages,
 * request progress, and device status or data. CastDeviceListenerStub reads each incoming
 * transaction into one of these calls.
 */
package app.cast;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.internal.zza;
import com.google.android.gms.cast.internal.zzab;

public interface CastDeviceListener extends IInterface {
  void onConnectionStatusChanged(int status) throws RemoteException;

  void onVolumeMuteChanged(int status) throws RemoteException;

  void onVolumeChanged(int status) throws RemoteException;

  void onApplicationDisconnected(int statusCode) throws RemoteException;

  /**
   * onRequestStatusChanged and onRequestCompleted carry the same namespace and requestId pair, so
   * a listener can match both to one request.
   */
  void onRequestStatusChanged(String namespace, long requestId, int statusCode) throws RemoteException;

  void onStandbyChanged(int state) throws RemoteException;

  void onInputStateChanged(int state) throws RemoteException;

  /**
   * Unlike onVolumeChanged, which gets only an int, this call carries the volume as a double
   * together with a mute flag.
   */
  void onDeviceVolumeChanged(String namespace, double volume, boolean muted) throws RemoteException;

  void onDeviceDataReceived(zzab deviceData) throws RemoteException;

  void onBinaryMessageReceived(String namespace, byte[] message) throws RemoteException;

  void onUiVisibilityChanged(int state) throws RemoteException;

  void onMessageReceived(String namespace, String message) throws RemoteException;

  void onApplicationConnected(ApplicationMetadata applicationMetadata, String applicationStatus, String sessionId, boolean wasLaunched) throws RemoteException;

  void onRequestCompleted(String namespace, long requestId) throws RemoteException;

  void onDeviceStatusChanged(zza deviceStatus) throws RemoteException;
}
