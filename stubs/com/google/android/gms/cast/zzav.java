// Stand-in for the Cast SDK's multizone/equalizer state holder (not served here): compared by value.
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

public class zzav implements Parcelable {
    private final String state;

    public zzav(String state) {
        this.state = state;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof zzav && java.util.Objects.equals(state, ((zzav) o).state);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(state);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(state);
    }

    public static final Creator<zzav> CREATOR = new Creator<zzav>() {
        @Override
        public zzav createFromParcel(Parcel in) {
            return new zzav(in.readString());
        }

        @Override
        public zzav[] newArray(int size) {
            return new zzav[size];
        }
    };
}
