// Stand-in for Play services' RootTelemetryConfiguration (not served here): whether and how method
// telemetry is collected; OooOo0o = getVersion.
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Has no CREATOR and only the getVersion getter, unlike Play services' class, which can be read
 * back and also exposes both flags, the batch period and the batch limit.
 */
public class RootTelemetryConfiguration implements Parcelable {
    private final int version;
    private final boolean methodInvocationTelemetryEnabled;
    private final boolean methodTimingTelemetryEnabled;
    private final int batchPeriodMillis;
    private final int maxMethodInvocationsInBatch;

    public RootTelemetryConfiguration(int version, boolean methodInvocationTelemetryEnabled,
                                      boolean methodTimingTelemetryEnabled, int batchPeriodMillis,
                                      int maxMethodInvocationsInBatch) {
        this.version = version;
        this.methodInvocationTelemetryEnabled = methodInvocationTelemetryEnabled;
        this.methodTimingTelemetryEnabled = methodTimingTelemetryEnabled;
        this.batchPeriodMillis = batchPeriodMillis;
        this.maxMethodInvocationsInBatch = maxMethodInvocationsInBatch;
    }

    public int OooOo0o() {
        return version;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelOut.beginObject(dest);
        SafeParcelOut.writeInt(dest, 1, version);
        SafeParcelOut.writeBoolean(dest, 2, methodInvocationTelemetryEnabled);
        SafeParcelOut.writeBoolean(dest, 3, methodTimingTelemetryEnabled);
        SafeParcelOut.writeInt(dest, 4, batchPeriodMillis);
        SafeParcelOut.writeInt(dest, 5, maxMethodInvocationsInBatch);
        SafeParcelOut.end(dest, start);
    }
}
