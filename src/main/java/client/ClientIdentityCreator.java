/*
 * Rebuilds a ClientIdentity from a SafeParcel-encoded Parcel, reading field 1 as the package uid
 * and field 2 as the package name.
 */
package client;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ClientIdentity;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ClientIdentityCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int packageUid = 0;
        String packageName = null;
        int i;
        // Returns the parcel position where this object ends; fields that are not present keep the
        // defaults 0 and null.
        int end = SafeParcelReader.validateObjectHeader(parcel);

        while (parcel.dataPosition() < end) {
            i = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(i)) {
                case 1: {
                    packageUid = SafeParcelReader.readInt(parcel, i);
                    break;
                }
                case 2: {
                    packageName = SafeParcelReader.createString(parcel, i);
                    break;
                }
                default: {
                    // Unknown field ids are skipped by their own length, so extra fields do not
                    // break parsing.
                    SafeParcelReader.skipUnknownField(parcel, i);
                    break;
                }
            }
        }

        // Rejects the parcel if reading did not stop exactly at the object end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ClientIdentity(packageUid, packageName);

    }

    @Override
    public final Object[] newArray(int size) {
        return new ClientIdentity[size];
    }

}
