// Stand-in for Play services' sign-in response parcel (Google sign-in is an outside service that
// can't be had here): the connection result of a sign-in attempt and its resolve-account response.
package com.google.android.gms.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.zav;

public class zak implements Parcelable {
    private final ConnectionResult connectionResult;
    private final zav resolveAccountResponse;

    public zak(ConnectionResult connectionResult) {
        this(connectionResult, null);
    }

    public zak(ConnectionResult connectionResult, zav resolveAccountResponse) {
        this.connectionResult = connectionResult;
        this.resolveAccountResponse = resolveAccountResponse;
    }

    /** The result of the sign-in attempt. */
    public ConnectionResult OooOOOo() {
        return connectionResult;
    }

    /** The resolve-account response, or null. */
    public zav OooOOoo() {
        return resolveAccountResponse;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as two plain parcelables, not in Play services' SafeParcelWriter layout with a
        // version code, so parcels don't cross between the two.
        dest.writeParcelable(connectionResult, flags);
        dest.writeParcelable(resolveAccountResponse, flags);
    }

    public static final Creator<zak> CREATOR = new Creator<zak>() {
        @Override
        public zak createFromParcel(Parcel in) {
            return new zak(in.readParcelable(ConnectionResult.class.getClassLoader()),
                    in.readParcelable(zav.class.getClassLoader()));
        }

        @Override
        public zak[] newArray(int size) {
            return new zak[size];
        }
    };
}
