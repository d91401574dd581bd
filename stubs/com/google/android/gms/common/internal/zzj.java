// Stand-in for Play services' connection info parcelable (not served here): the extras a service sends
// back when a client connects.
package com.google.android.gms.common.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Only a plain extras Bundle, unlike Play services' safe-parcel connection info, which also
 * carries features.
 */
public final class zzj implements Parcelable {
    final Bundle extras;

    public zzj(Bundle extras) {
        this.extras = extras;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(extras);
    }

    public static final Creator<zzj> CREATOR = new Creator<zzj>() {
        @Override
        public zzj createFromParcel(Parcel in) {
            return new zzj(in.readBundle(zzj.class.getClassLoader()));
        }

        @Override
        public zzj[] newArray(int size) {
            return new zzj[size];
        }
    };
}
