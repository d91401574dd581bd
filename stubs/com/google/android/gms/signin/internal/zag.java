// Stand-in for Play services' sign-in "granted scopes" parcel (Google sign-in is an outside service
// that can't be had here): the granted scope names and a token.
package com.google.android.gms.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class zag implements Parcelable {
    public final List<String> scopes;
    public final String token;

    public zag(List<String> scopes, String token) {
        this.scopes = scopes;
        this.token = token;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Plain fields back to back, not Play services' SafeParcelWriter layout, so parcels don't
        // cross between them.
        dest.writeStringList(scopes);
        dest.writeString(token);
    }

    public static final Creator<zag> CREATOR = new Creator<zag>() {
        @Override
        public zag createFromParcel(Parcel in) {
            ArrayList<String> scopes = in.createStringArrayList();
            return new zag(scopes, in.readString());
        }

        @Override
        public zag[] newArray(int size) {
            return new zag[size];
        }
    };
}
