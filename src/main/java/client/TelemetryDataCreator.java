/*
 * Rebuilds TelemetryData from a SafeParcel-encoded Parcel. Field 1 gives the version and field 2 a
 * typed list of MethodInvocation entries, each read with MethodInvocation.CREATOR.
 */
package client;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class TelemetryDataCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int version = 0;
        ArrayList<MethodInvocation> methods = null;
        int i;
        // Marks where this object's data ends. An absent field keeps its default, so a parcel
        // without field 2 yields a null list rather than an empty one.
        int end = SafeParcelReader.validateObjectHeader(parcel);

        while (parcel.dataPosition() < end) {
            i = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(i)) {
                case 1: {
                    version = SafeParcelReader.readInt(parcel, i);
                    break;
                }
                case 2: {
                    methods = SafeParcelReader.createTypedList(parcel, i, MethodInvocation.CREATOR);
                    break;
                }
                default: {
                    // Fields with other ids are skipped by their encoded length instead of
                    // failing.
                    SafeParcelReader.skipUnknownField(parcel, i);
                    break;
                }
            }
        }

        SafeParcelReader.ensureAtEnd(parcel, end);
        return new TelemetryData(version, methods);

    }

    @Override
    public final Object[] newArray(int size) {
        return new TelemetryData[size];
    }

}
