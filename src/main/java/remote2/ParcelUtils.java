/*
 * Static helpers for the parcel format that the binder stubs and proxies use, where nullable
 * values carry an int marker.
 */
package remote2;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelUtils {
    private static final ClassLoader CLASS_LOADER = ParcelUtils.class.getClassLoader();

    /**
     * Reads the int marker first. 0 means null and nothing more is read; any other value lets the
     * creator read the object body.
     */
    public static <T extends Parcelable> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
        if (parcel.readInt() == 0) {
            return null;
        }
        return (T) creator.createFromParcel(parcel);
    }

    public static void writeBoolean(Parcel parcel, boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }

    /**
     * A null interface is sent as a null binder, so the receiver also sees an absent value.
     */
    public static void writeInterface(Parcel parcel, IInterface iInterface) {
        if (iInterface == null) {
            parcel.writeStrongBinder(null);
        } else {
            parcel.writeStrongBinder(iInterface.asBinder());
        }
    }

    private ParcelUtils() {
    }
}
