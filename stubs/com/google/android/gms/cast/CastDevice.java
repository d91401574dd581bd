// Stand-in for the Cast SDK's CastDevice (not served here), written from its callers: a cast receiver
// as the framework hands it around in a Bundle. The R8-named getters the tree calls are kept beside the
// real ones.
package com.google.android.gms.cast;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class CastDevice implements Parcelable {
    public static final int CAPABILITY_VIDEO_OUT = 1;
    public static final int CAPABILITY_VIDEO_IN = 2;
    public static final int CAPABILITY_AUDIO_OUT = 4;
    public static final int CAPABILITY_AUDIO_IN = 8;
    public static final int CAPABILITY_MULTIZONE_GROUP = 32;
    private static final String EXTRA = "com.google.android.gms.cast.EXTRA_CAST_DEVICE";

    private final String deviceId;
    private final String friendlyName;
    private final String modelName;
    private final int capabilities;
    private final String receiverMetricsId;

    public CastDevice(String deviceId, String friendlyName, String modelName, int capabilities,
                      String receiverMetricsId) {
        this.deviceId = deviceId;
        this.friendlyName = friendlyName;
        this.modelName = modelName;
        this.capabilities = capabilities;
        this.receiverMetricsId = receiverMetricsId;
    }

    public static CastDevice getFromBundle(Bundle extras) {
        if (extras == null) {
            return null;
        }
        extras.setClassLoader(CastDevice.class.getClassLoader());
        return extras.getParcelable(EXTRA);
    }

    public void putInBundle(Bundle bundle) {
        if (bundle != null) {
            bundle.putParcelable(EXTRA, this);
        }
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public String getModelName() {
        return modelName;
    }

    public boolean hasCapability(int capability) {
        return (capabilities & capability) == capability;
    }

    public static CastDevice OooOo0O(Bundle extras) {
        return getFromBundle(extras);
    }

    public void OooOoOO(Bundle bundle) {
        putInBundle(bundle);
    }

    public boolean OooOoO(int capability) {
        return hasCapability(capability);
    }

    public String OooOo0() {
        return friendlyName;
    }

    public String OooOo() {
        return modelName;
    }

    /** The capability bits. */
    public int OooOoo0() {
        return capabilities;
    }

    /** The id the receiver reports its metrics under. */
    public String OooOooO() {
        return receiverMetricsId;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CastDevice && java.util.Objects.equals(deviceId, ((CastDevice) o).deviceId);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(deviceId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcels just these five values; the real CastDevice also carries the device's network
     * address, port, icons and other fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceId);
        dest.writeString(friendlyName);
        dest.writeString(modelName);
        dest.writeInt(capabilities);
        dest.writeString(receiverMetricsId);
    }

    public static final Creator<CastDevice> CREATOR = new Creator<CastDevice>() {
        @Override
        public CastDevice createFromParcel(Parcel in) {
            return new CastDevice(in.readString(), in.readString(), in.readString(), in.readInt(), in.readString());
        }

        @Override
        public CastDevice[] newArray(int size) {
            return new CastDevice[size];
        }
    };
}
