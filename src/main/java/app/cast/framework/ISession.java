/*
 * Reads and sets one session's device, input state, volume, and connection flags across a binder.
 */
package app.cast.framework;

import android.os.IInterface;
import android.os.RemoteException;

import dynamic.ObjectWrapper;

/**
 * Remote view of one session; state and volume are plain ints with no range enforced here.
 */
public interface ISession extends IInterface {
   /**
    * The device is handed over wrapped, not as a direct reference.
    */
   ObjectWrapper getDeviceWrapper() throws RemoteException;

   int getActiveInputState() throws RemoteException;

   int getVolumeLevel() throws RemoteException;

   boolean isConnected() throws RemoteException;

   boolean isMuted() throws RemoteException;

   boolean isStopping() throws RemoteException;

   void setActiveInputState(int activeInputState) throws RemoteException;

   void setDeviceState(int deviceState) throws RemoteException;

   void setVolumeLevel(int volumeLevel) throws RemoteException;
}
