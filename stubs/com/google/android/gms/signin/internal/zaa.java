// Stand-in for Play services' sign-in result parcel (Google sign-in is an outside service that
// can't be had here): carries the connection result code only.
package com.google.android.gms.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

public class zaa implements Parcelable {
    public final int statusCode;

    public zaa(int statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A bare int, unlike Play services' SafeParcelWriter layout, so neither reads the other's
        // parcels.
        dest.writeInt(statusCode);
    }

    public static final Creator<zaa> CREATOR = new Creator<zaa>() {
        @Override
        public zaa createFromParcel(Parcel in) {
            return new zaa(in.readInt());
        }

        @Override
        public zaa[] newArray(int size) {
            return new zaa[size];
        }
    };
}
