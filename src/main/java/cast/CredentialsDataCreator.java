/*
 * Rebuilds CredentialsData from a parcel in safe-parcel form. It reads the object's end position,
 * walks the field headers up to it, and keeps fields 1 and 2 as strings.
 */
package cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.CredentialsData;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class CredentialsDataCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.Oooo00O(parcel);
        String credentials = null;
        String credentialsType = null;
        // Field 1 becomes credentials and field 2 becomes credentialsType; any missing field stays
        // null.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.OooOoO(parcel);
            int fieldId = SafeParcelReader.OooOo0(header);
            if (fieldId == 1) {
                credentials = SafeParcelReader.OooOOOO(parcel, header);
            } else if (fieldId != 2) {
                // Unknown field ids are skipped with Oooo000 rather than rejected, so a parcel
                // carrying extra fields still reads.
                SafeParcelReader.Oooo000(parcel, header);
            } else {
                credentialsType = SafeParcelReader.OooOOOO(parcel, header);
            }
        }
        SafeParcelReader.OooOo00(parcel, end);
        return new CredentialsData(credentials, credentialsType);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new CredentialsData[i];
    }
}
