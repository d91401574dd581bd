/*
 * Rebuilds a zax from a SafeParcel-encoded Parcel. It reads the object header to find where the
 * object ends, then walks the field headers. Fields 1, 2 and 3 are read as ints and field 4 as a
 * Scope array, and any other id is skipped. Fields missing from the parcel keep 0 or null.
 */
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Parcelable creator for {@link zax}.
 */
public final class OooOo00 implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		int schemaVersion = 0;
		// end is the absolute parcel position where this object's data stops.
		int end = SafeParcelReader.validateObjectHeader(parcel);
		int n = 0;
		int n2 = 0;
		Scope[] scopes = null;
		while(parcel.dataPosition() < end) {
			int header = SafeParcelReader.readHeader(parcel);
			switch(SafeParcelReader.getFieldId(header)) {
				case 1: {
					schemaVersion = SafeParcelReader.readInt(parcel, header);
					continue;
				}
				case 2: {
					n = SafeParcelReader.readInt(parcel, header);
					continue;
				}
				case 3: {
					n2 = SafeParcelReader.readInt(parcel, header);
					continue;
				}
				case 4: {
					scopes = SafeParcelReader.createTypedArray(parcel, header, Scope.CREATOR);
					continue;
				}
				default: {
					// Skips the field by its declared size, so a parcel with extra fields still
					// reads.
					SafeParcelReader.skipUnknownField(parcel, header);
				}
			}
		}
		// Throws if the loop stopped anywhere other than end.
		SafeParcelReader.ensureAtEnd(parcel, end);
		return new zax(schemaVersion, n, n2, scopes);
	}
	
	@Override
	public final Object[] newArray(int n) {
		return new zax[n];
	}
}
