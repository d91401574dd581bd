// Stand-in for Play services' TelemetryData (not served here): a batch of method invocations to report.
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Has no CREATOR, unlike Play services' TelemetryData, so it is write-only.
 */
public class TelemetryData implements Parcelable {
    private final int version;
    private final List<MethodInvocation> methods;

    public TelemetryData(int version, List<MethodInvocation> methods) {
        this.version = version;
        this.methods = methods;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelOut.beginObject(dest);
        SafeParcelOut.writeInt(dest, 1, version);
        SafeParcelOut.writeTypedList(dest, 2, methods, flags);
        SafeParcelOut.end(dest, start);
    }
}
