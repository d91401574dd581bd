// Stand-in for Play services' sign-in response parcel (Google sign-in is an outside service that
// can't be had here): the connection result of a sign-in attempt.
package com.google.android.gms.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;

public class zak implements Parcelable {
    private final ConnectionResult connectionResult;

    public zak(ConnectionResult connectionResult) {
        this.connectionResult = connectionResult;
    }

    /** The result of the sign-in attempt. */
    public ConnectionResult OooOOOo() {
        return connectionResult;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(connectionResult, flags);
    }

    public static final Creator<zak> CREATOR = new Creator<zak>() {
        @Override
        public zak createFromParcel(Parcel in) {
            return new zak(in.readParcelable(ConnectionResult.class.getClassLoader()));
        }

        @Override
        public zak[] newArray(int size) {
            return new zak[size];
        }
    };
}
