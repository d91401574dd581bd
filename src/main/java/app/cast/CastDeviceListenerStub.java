/*
 * Binder stub that decodes ICastDeviceControllerListener transactions and forwards each one to the
 * matching CastDeviceListener method. OooOOOo switches on the transaction code, reads that call's
 * arguments from the Parcel in a fixed order, calls o0000O0_2.OooO0O0 on the Parcel, and then
 * invokes the abstract method a subclass implements. Unknown codes return false, and handled codes
 * return true.
 */
package app.cast;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.internal.zza;
import com.google.android.gms.cast.internal.zzab;
import com.google.android.gms.internal.cast.o0000O0_2;

public abstract class CastDeviceListenerStub extends com.google.android.gms.internal.cast.o00oO0o_2 implements CastDeviceListener {
  public CastDeviceListenerStub() {
    super("com.google.android.gms.cast.internal.ICastDeviceControllerListener");
  }

  /**
   * A Parcel is read sequentially, so each case must read its fields in exactly the order the
   * sender wrote them. For example, swapping the requestId and statusCode reads in code 10 would
   * corrupt both values.
   */
  protected final boolean OooOOOo(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    // These locals are shared across cases, but each case assigns them before use, so nothing
    // carries over from one transaction to the next.
    String namespace;
    long requestId;
    int statusCode;
    double volume;
    boolean muted;
    String textMessage;
    byte[] message;
    zza deviceStatus;
    zzab deviceData;
    switch (code) {
      default:
        return false;
      // Codes 1, 3, 7, 8, 9, 14 and 15 each carry a single int and differ only in which callback
      // receives it.
      case 1:
        statusCode = data.readInt();
        o0000O0_2.OooO0O0(data);
        onApplicationDisconnected(statusCode);
        return true;
      case 2:
        // Code 2 reads the metadata through ApplicationMetadata.CREATOR, then applicationStatus,
        // sessionId and the wasLaunched flag, in that order.
        ApplicationMetadata applicationMetadata =
            (ApplicationMetadata)o0000O0_2.OooO00o(data, ApplicationMetadata.CREATOR);
        String applicationStatus = data.readString();
        String sessionId = data.readString();
        // o0000O0_2.OooO0o supplies the boolean here and for muted in code 4.
        boolean wasLaunched = o0000O0_2.OooO0o(data);
        o0000O0_2.OooO0O0(data);
        onApplicationConnected(applicationMetadata, applicationStatus, sessionId, wasLaunched);
        return true;
      case 3:
        statusCode = data.readInt();
        o0000O0_2.OooO0O0(data);
        onStandbyChanged(statusCode);
        return true;
      case 4:
        namespace = data.readString();
        volume = data.readDouble();
        muted = o0000O0_2.OooO0o(data);
        o0000O0_2.OooO0O0(data);
        onDeviceVolumeChanged(namespace, volume, muted);
        return true;
      case 5:
        namespace = data.readString();
        textMessage = data.readString();
        o0000O0_2.OooO0O0(data);
        onMessageReceived(namespace, textMessage);
        return true;
      case 6:
        namespace = data.readString();
        // createByteArray reads a length prefix and then that many bytes, so the message size
        // comes from the Parcel rather than being fixed.
        message = data.createByteArray();
        o0000O0_2.OooO0O0(data);
        onBinaryMessageReceived(namespace, message);
        return true;
      case 7:
        statusCode = data.readInt();
        o0000O0_2.OooO0O0(data);
        onVolumeChanged(statusCode);
        return true;
      case 8:
        statusCode = data.readInt();
        o0000O0_2.OooO0O0(data);
        onConnectionStatusChanged(statusCode);
        return true;
      case 9:
        statusCode = data.readInt();
        o0000O0_2.OooO0O0(data);
        onVolumeMuteChanged(statusCode);
        return true;
      case 10:
        namespace = data.readString();
        // Codes 10 and 11 share the namespace and requestId layout; code 10 adds a trailing int
        // status.
        requestId = data.readLong();
        statusCode = data.readInt();
        o0000O0_2.OooO0O0(data);
        onRequestStatusChanged(namespace, requestId, statusCode);
        return true;
      case 11:
        namespace = data.readString();
        requestId = data.readLong();
        o0000O0_2.OooO0O0(data);
        onRequestCompleted(namespace, requestId);
        return true;
      case 12:
        // Codes 12 and 13 each read one object through its CREATOR and pass it on unchanged.
        deviceStatus = (zza)o0000O0_2.OooO00o(data, zza.CREATOR);
        o0000O0_2.OooO0O0(data);
        onDeviceStatusChanged(deviceStatus);
        return true;
      case 13:
        deviceData = (zzab)o0000O0_2.OooO00o(data, zzab.CREATOR);
        o0000O0_2.OooO0O0(data);
        onDeviceDataReceived(deviceData);
        return true;
      case 14:
        statusCode = data.readInt();
        o0000O0_2.OooO0O0(data);
        onInputStateChanged(statusCode);
        return true;
      case 15:
        statusCode = data.readInt();
        o0000O0_2.OooO0O0(data);
        onUiVisibilityChanged(statusCode);
        return true;
    }
  }
}
