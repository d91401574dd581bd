// Stand-in for Play services' resolve-account response (Google sign-in is an outside service that can't be
// had here): the result of resolving the account and the accessor of the account. The accessor is a binder
// into Play services and does not travel in the parcel.
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;

public class zav implements Parcelable {
    private final ConnectionResult connectionResult;
    private final OooO_2 accountAccessor;

    public zav(ConnectionResult connectionResult, OooO_2 accountAccessor) {
        this.connectionResult = connectionResult;
        this.accountAccessor = accountAccessor;
    }

    /** The result of resolving the account. */
    public ConnectionResult OooOOOo() {
        return connectionResult;
    }

    /** The account's accessor, or null. */
    public OooO_2 OooOOoo() {
        return accountAccessor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only the ConnectionResult as a plain parcelable, unlike Play services'
        // safe-parcel response, which also carries the accessor binder, so the creator always
        // gives a null accessor.
        dest.writeParcelable(connectionResult, flags);
    }

    public static final Creator<zav> CREATOR = new Creator<zav>() {
        @Override
        public zav createFromParcel(Parcel in) {
            return new zav(in.readParcelable(ConnectionResult.class.getClassLoader()), null);
        }

        @Override
        public zav[] newArray(int size) {
            return new zav[size];
        }
    };
}
