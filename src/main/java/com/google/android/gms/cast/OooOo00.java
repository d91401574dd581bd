/*
 * Rebuilds an AdBreakStatus from a parcel. A loop reads one tagged field at a time until it
 * reaches the end position, then hands the collected values to the constructor. newArray supplies
 * typed arrays of the same class.
 */
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class OooOo00 implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // The returned position bounds the loop below, so reading stops once the parcel's data
        // position reaches it.
        int end = SafeParcelReader.Oooo00O(parcel);
        // Fields missing from the parcel keep these defaults: null for the strings and 0 for the
        // longs.
        String stringField5 = null;
        long longField2 = 0;
        long longField3 = 0;
        String stringField4 = null;
        long longField6 = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.OooOoO(parcel);
            // The id taken from each header picks the slot, so fields may arrive in any order, and
            // a repeated id overwrites the earlier value.
            switch (SafeParcelReader.OooOo0(header)) {
                case 2:
                    longField2 = SafeParcelReader.OooOooO(parcel, header);
                    break;
                case 3:
                    longField3 = SafeParcelReader.OooOooO(parcel, header);
                    break;
                case 4:
                    stringField4 = SafeParcelReader.OooOOOO(parcel, header);
                    break;
                case 5:
                    stringField5 = SafeParcelReader.OooOOOO(parcel, header);
                    break;
                case 6:
                    longField6 = SafeParcelReader.OooOooO(parcel, header);
                    break;
                // Ids other than 2 to 6 go to Oooo000 with their header instead of being stored.
                default:
                    SafeParcelReader.Oooo000(parcel, header);
                    break;
            }
        }
        SafeParcelReader.OooOo00(parcel, end);
        // Arguments follow field id order 2, 3, 4, 5, 6, whatever order the fields were read in.
        return new AdBreakStatus(longField2, longField3, stringField4, stringField5, longField6);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new AdBreakStatus[size];
    }
}
