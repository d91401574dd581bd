/*
 * Rebuilds a MediaMetadata from a parcel. Field 2 is read as a WebImage list through
 * WebImage.CREATOR, field 3 as a Bundle and field 4 as an int, and every other id goes to Oooo000.
 * Absent fields stay null or 0.
 */
package com.google.android.gms.cast;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.images.WebImage;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class Oooo0_2 implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.Oooo00O(parcel);
        int intField4 = 0;
        ArrayList images = null;
        Bundle bundle = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.OooOoO(parcel);
            int fieldId = SafeParcelReader.OooOo0(header);
            // Ids 2 and 3 are tested first. Any id that is not 4 then falls to the skip branch,
            // which leaves the final else for id 4 alone.
            if (fieldId == 2) {
                images = SafeParcelReader.OooOOoo(parcel, header, WebImage.CREATOR);
            } else if (fieldId == 3) {
                bundle = SafeParcelReader.OooO0o(parcel, header);
            } else if (fieldId != 4) {
                SafeParcelReader.Oooo000(parcel, header);
            } else {
                intField4 = SafeParcelReader.OooOoo0(parcel, header);
            }
        }
        // This runs after the loop, once every field up to the end position has been consumed.
        SafeParcelReader.OooOo00(parcel, end);
        return new MediaMetadata(images, bundle, intField4);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new MediaMetadata[size];
    }
}
