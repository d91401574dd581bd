/*
 * Writes and reads booleans in a Parcel as ints; values must be read back in the same order they
 * were written.
 */
package app.ipc;

import android.os.Parcel;

public final class ParcelUtil {
    private static final ClassLoader classLoader = ParcelUtil.class.getClassLoader();

    private ParcelUtil() {
    }

    public static void writeBoolean(Parcel parcel, boolean flag) {
        parcel.writeInt(flag ? 1 : 0);
    }

    public static boolean readBoolean(Parcel parcel) {
        // Any nonzero int reads as true, not only the 1 that writeBoolean writes.
        return parcel.readInt() != 0;
    }
}
