// Stand-in for the Cast SDK's internal Parcel helper (an R8-named class no served AAR holds): the typed
// object, boolean and interface reads and writes of the binder proxies and stubs. Hands on to the
// app's remote2.ParcelUtils where it has the same member.
package com.google.android.gms.internal.cast;

import android.os.BadParcelableException;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import remote2.ParcelUtils;

public final class o0000O0_2 {
    /** The class loader marker the proxies read before writing. */
    public static final int OooO0O0 = 0;

    private o0000O0_2() {
    }

    /** Reads a typed object: an int 0 for null, else the object. */
    public static <T extends Parcelable> T OooO00o(Parcel parcel, Parcelable.Creator<T> creator) {
        return ParcelUtils.readParcelable(parcel, creator);
    }

    /** Checks that a call's arguments were read to the end. */
    public static void OooO0O0(Parcel parcel) {
        int left = parcel.dataAvail();
        if (left > 0) {
            throw new BadParcelableException("Parcel data not fully consumed, unread size: " + left);
        }
    }

    /** Writes a typed object (int 0 for null, else 1 and the object) as an argument. */
    public static void OooO0OO(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }

    /** Writes a typed object as a call's return value. */
    public static void OooO0Oo(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
        }
    }

    /** Reads a boolean sent as an int. */
    public static boolean OooO0o(Parcel parcel) {
        return parcel.readInt() != 0;
    }

    /** Writes an interface as its binder (null stays null). */
    public static void OooO0o0(Parcel parcel, IInterface value) {
        ParcelUtils.writeInterface(parcel, value);
    }
}
