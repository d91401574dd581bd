// Stand-in for Play services' GoogleSignInAccount (Google sign-in is an outside service that can't
// be had here): an account read back from the JSON the sign-in store keeps.
package com.google.android.gms.auth.api.signin;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleSignInAccount implements Parcelable {
    private final String json;

    private GoogleSignInAccount(String json) {
        this.json = json;
    }

    /** Reads an account from its stored JSON form. */
    public static GoogleSignInAccount OooOoo(String json) throws JSONException {
        return new GoogleSignInAccount(new JSONObject(json).toString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcels only the stored JSON string; the real Play services class writes its individual
     * account fields instead.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(json);
    }

    public static final Creator<GoogleSignInAccount> CREATOR = new Creator<GoogleSignInAccount>() {
        @Override
        public GoogleSignInAccount createFromParcel(Parcel in) {
            return new GoogleSignInAccount(in.readString());
        }

        @Override
        public GoogleSignInAccount[] newArray(int size) {
            return new GoogleSignInAccount[size];
        }
    };
}
