// Stand-in for the Cast SDK's internal application status (not served here): the receiver app's status text.
package com.google.android.gms.cast.internal;

import android.os.Parcel;
import android.os.Parcelable;

public class zza implements Parcelable {
    private final String statusText;

    public zza(String statusText) {
        this.statusText = statusText;
    }

    /** The application's status text. */
    public String OooOOOo() {
        return statusText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(statusText);
    }

    public static final Creator<zza> CREATOR = new Creator<zza>() {
        @Override
        public zza createFromParcel(Parcel in) {
            return new zza(in.readString());
        }

        @Override
        public zza[] newArray(int size) {
            return new zza[size];
        }
    };
}
