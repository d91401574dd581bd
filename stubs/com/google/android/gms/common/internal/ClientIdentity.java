// Stand-in for Play services' ClientIdentity (not served here): the uid and package of a calling client.
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * No CREATOR here, so parcels can't be read back, unlike Play services' ClientIdentity.
 */
public class ClientIdentity implements Parcelable {
    public final int uid;
    public final String packageName;

    public ClientIdentity(int uid, String packageName) {
        this.uid = uid;
        this.packageName = packageName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelOut.beginObject(dest);
        SafeParcelOut.writeInt(dest, 1, uid);
        SafeParcelOut.writeString(dest, 2, packageName);
        SafeParcelOut.end(dest, start);
    }
}
