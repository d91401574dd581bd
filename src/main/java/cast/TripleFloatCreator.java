/*
 * Rebuilds a zzat from a parcel in safe-parcel form. It collects three floats from fields 2, 3 and
 * 4 and passes them to the constructor in that order.
 */
package cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.zzat;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class TripleFloatCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.Oooo00O(parcel);
        // Each float stays 0.0f if its field is absent; for example, a parcel holding only field 3
        // with value v yields (0, v, 0).
        float firstValue = 0.0f;
        float secondValue = 0.0f;
        float thirdValue = 0.0f;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.OooOoO(parcel);
            int fieldId = SafeParcelReader.OooOo0(header);
            if (fieldId == 2) {
                firstValue = SafeParcelReader.OooOoO0(parcel, header);
            } else if (fieldId == 3) {
                secondValue = SafeParcelReader.OooOoO0(parcel, header);
            } else if (fieldId != 4) {
                SafeParcelReader.Oooo000(parcel, header);
            } else {
                thirdValue = SafeParcelReader.OooOoO0(parcel, header);
            }
        }
        SafeParcelReader.OooOo00(parcel, end);
        return new zzat(firstValue, secondValue, thirdValue);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new zzat[i];
    }
}
