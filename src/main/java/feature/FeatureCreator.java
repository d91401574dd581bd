/*
 * Rebuilds a Feature from a SafeParcel-encoded Parcel by reading a name, an int version and a long
 * version, then passing all three to the Feature constructor.
 */
package feature;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class FeatureCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        String name = null;
        int version = 0;
        // Starts at -1 rather than 0, so a Feature read without field 3 carries -1 as its long
        // version; the name stays null and the int version stays 0 when their fields are absent.
        long longVersion = -1L;
        int i;
        int end = SafeParcelReader.validateObjectHeader(parcel);

        while (parcel.dataPosition() < end) {
            i = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(i)) {
                case 1: {
                    name = SafeParcelReader.createString(parcel, i);
                    break;
                }
                case 2: {
                    version = SafeParcelReader.readInt(parcel, i);
                    break;
                }
                case 3: {
                    longVersion = SafeParcelReader.readLong(parcel, i);
                    break;
                }
                default: {
                    // Unknown field ids are skipped by length, and ensureAtEnd then checks that
                    // reading ended exactly at the object boundary.
                    SafeParcelReader.skipUnknownField(parcel, i);
                    break;
                }
            }
        }

        SafeParcelReader.ensureAtEnd(parcel, end);
        return new Feature(name, version, longVersion);

    }

    @Override
    public final Object[] newArray(int size) {
        return new Feature[size];
    }

}
