// Stand-in for the Cast SDK's internal device status (not served here): volume, mute, inputs and the
// running application as a receiver reports them.
package com.google.android.gms.cast.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.zzav;

public class zzab implements Parcelable {
    private final double volume;
    private final boolean muted;
    private final int activeInputState;
    private final ApplicationMetadata applicationMetadata;
    private final int standbyState;
    private final zzav multizoneState;
    private final double stepInterval;

    public zzab(double volume, boolean muted, int activeInputState, ApplicationMetadata applicationMetadata,
                int standbyState, zzav multizoneState, double stepInterval) {
        this.volume = volume;
        this.muted = muted;
        this.activeInputState = activeInputState;
        this.applicationMetadata = applicationMetadata;
        this.standbyState = standbyState;
        this.multizoneState = multizoneState;
        this.stepInterval = stepInterval;
    }

    /** Volume step interval. */
    public double OooOOOo() {
        return stepInterval;
    }

    /** Volume, 0 to 1. */
    public double OooOOoo() {
        return volume;
    }

    /** Active input state. */
    public int OooOo0() {
        return activeInputState;
    }

    /** Standby state. */
    public int OooOo0O() {
        return standbyState;
    }

    public ApplicationMetadata OooOo0o() {
        return applicationMetadata;
    }

    public zzav OooOo() {
        return multizoneState;
    }

    public boolean OooOoO0() {
        return muted;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(volume);
        dest.writeInt(muted ? 1 : 0);
        dest.writeInt(activeInputState);
        dest.writeParcelable(applicationMetadata, flags);
        dest.writeInt(standbyState);
        dest.writeParcelable(multizoneState, flags);
        dest.writeDouble(stepInterval);
    }

    public static final Creator<zzab> CREATOR = new Creator<zzab>() {
        @Override
        public zzab createFromParcel(Parcel in) {
            ClassLoader cl = zzab.class.getClassLoader();
            return new zzab(in.readDouble(), in.readInt() != 0, in.readInt(),
                    in.readParcelable(cl), in.readInt(), in.readParcelable(cl), in.readDouble());
        }

        @Override
        public zzab[] newArray(int size) {
            return new zzab[size];
        }
    };
}
