// Stand-in for Play services' MethodInvocation (not served here): one API call's key, result and timing.
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

public class MethodInvocation implements Parcelable {
    private final int methodKey;
    private final int resultStatusCode;
    private final int connectionResultStatusCode;
    private final long startTimeMillis;
    private final long endTimeMillis;

    public MethodInvocation(int methodKey, int resultStatusCode, int connectionResultStatusCode,
                            long startTimeMillis, long endTimeMillis) {
        this.methodKey = methodKey;
        this.resultStatusCode = resultStatusCode;
        this.connectionResultStatusCode = connectionResultStatusCode;
        this.startTimeMillis = startTimeMillis;
        this.endTimeMillis = endTimeMillis;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the five fields as bare ints and longs in this order, unlike Play services, whose
     * MethodInvocation writes a safe-parcel object with field headers.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(methodKey);
        dest.writeInt(resultStatusCode);
        dest.writeInt(connectionResultStatusCode);
        dest.writeLong(startTimeMillis);
        dest.writeLong(endTimeMillis);
    }

    public static final Creator<MethodInvocation> CREATOR = new Creator<MethodInvocation>() {
        @Override
        public MethodInvocation createFromParcel(Parcel in) {
            return new MethodInvocation(in.readInt(), in.readInt(), in.readInt(), in.readLong(), in.readLong());
        }

        @Override
        public MethodInvocation[] newArray(int size) {
            return new MethodInvocation[size];
        }
    };
}
