// Stand-in for the Cast SDK's join-application options (not served here): the connection type of a join.
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

public class zzbu implements Parcelable {
    private final int connectionType;

    public zzbu(int connectionType) {
        this.connectionType = connectionType;
    }

    public int getConnectionType() {
        return connectionType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(connectionType);
    }

    public static final Creator<zzbu> CREATOR = new Creator<zzbu>() {
        @Override
        public zzbu createFromParcel(Parcel in) {
            return new zzbu(in.readInt());
        }

        @Override
        public zzbu[] newArray(int size) {
            return new zzbu[size];
        }
    };
}
