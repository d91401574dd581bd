/*
 * Rebuilds an AdBreakInfo from a parcel in the SafeParcel field format, reading fields while the
 * parcel position is below end and then building the object in one constructor call.
 */
package cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.AdBreakInfo;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AdBreakInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Locals keep null, 0 or false when their field is absent, so a parcel holding only field
        // 3 yields an AdBreakInfo with that string, both longs 0, a null array and all flags
        // false.
        String str = null;
        long j = 0;
        long j2 = 0;
        boolean z = false;
        boolean z2 = false;
        String[] strArr = null;
        boolean z3 = false;
        int end = SafeParcelReader.Oooo00O(parcel);
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.OooOoO(parcel);
            switch (SafeParcelReader.OooOo0(header)) {
                case 2:
                    j = SafeParcelReader.OooOooO(parcel, header);
                    break;
                case 3:
                    str = SafeParcelReader.OooOOOO(parcel, header);
                    break;
                case 4:
                    j2 = SafeParcelReader.OooOooO(parcel, header);
                    break;
                case 5:
                    z = SafeParcelReader.OooOo0O(parcel, header);
                    break;
                case 6:
                    strArr = SafeParcelReader.OooOOOo(parcel, header);
                    break;
                case 7:
                    z2 = SafeParcelReader.OooOo0O(parcel, header);
                    break;
                case 8:
                    z3 = SafeParcelReader.OooOo0O(parcel, header);
                    break;
                // Ids other than 2 through 8 are handed to Oooo000 instead of being stored.
                default:
                    SafeParcelReader.Oooo000(parcel, header);
                    break;
            }
        }
        SafeParcelReader.OooOo00(parcel, end);
        // Constructor order differs from the field ids: field 2 comes first, then field 3, then
        // fields 4 through 8 in order.
        return new AdBreakInfo(j, str, j2, z, strArr, z2, z3);
    }

    @Override
    public final Object[] newArray(int i) {
        return new AdBreakInfo[i];
    }
}
