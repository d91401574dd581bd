/*
 * Serializes values into a Parcel as tagged fields, using only static methods whose sole shared
 * state is the Parcel's data position. Fixed-size values go through writeHeader with their byte
 * count, while strings, arrays, bundles, binders, nested parcels and parcelables are written
 * between startHeader and finishHeader, which patches the length once the payload size is known.
 * Writers that take an object write nothing for null unless their boolean argument is true, in
 * which case they write a bare header with size 0. A whole object is bracketed by
 * beginObjectHeader and finishObjectHeader, and since each bracket keeps its own start position,
 * nested objects patch their own length slots.
 */
package app.parcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Writes typed fields into a {@link Parcel}. Each field is prefixed with a
 * 32-bit word whose low 16 bits hold the field ID and whose high 16 bits hold
 * the payload size. Variable-length fields put 0xffff in the size bits, follow
 * the header with a 32-bit length, and back-patch that length once the payload
 * has been written.
 */
public class ParcelWriter {

    /**
     * The binder goes through writeStrongBinder inside a variable-length field, so the patched
     * length covers whatever that call puts in the Parcel.
     */
    public static void writeBinder(@NonNull Parcel parcel, int offset, @NonNull IBinder ibinder, boolean flag) {
        if(ibinder == null) {
            if(flag) {
                writeHeader(parcel, offset, 0);
            }
            return;
        } else {
            int i = startHeader(parcel, offset);
            parcel.writeStrongBinder(ibinder);
            finishHeader(parcel, i);
            return;
        }
    }

    /**
     * Uses 0x4f45 as the field ID; the returned position must later go to finishObjectHeader after
     * all of the object's fields, otherwise the length word stays 0.
     */
    public static int beginObjectHeader(@NonNull Parcel parcel) {
        return startHeader(parcel, 0x4f45);
    }

    /**
     * Patches the object's length as the bytes written since beginObjectHeader returned, which
     * covers every nested field.
     */
    public static void finishObjectHeader(@NonNull Parcel parcel, int i) {
        finishHeader(parcel, i);
    }

    /**
     * A boolean occupies a full 4-byte int, 1 for true and 0 for false, so the header declares
     * size 4.
     */
    public static void writeBoolean(@NonNull Parcel parcel, int offset, boolean z) {
        writeHeader(parcel, offset, 4);
        parcel.writeInt(!z ? 0 : 1);
    }

    /**
     * Writes the header with 0xffff in the size bits and a 0 placeholder length, then returns the
     * position just past that placeholder, where the payload starts. Any ID bits above the low 16
     * are overwritten by the mask.
     */
    private static int startHeader(Parcel parcel, int offset) {
        parcel.writeInt(offset | 0xffff0000);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /**
     * Same encoding as writeBoolean, but a null value is either omitted or written as a header
     * with size 0, depending on flag.
     */
    public static void writeBooleanObject(@NonNull Parcel parcel, int i, @NonNull Boolean value, boolean flag) {
        if(value == null) {
            if(flag) {
                writeHeader(parcel, i, 0);
            }
            return;
        } else {
            writeHeader(parcel, i, 4);
            parcel.writeInt(!value.booleanValue() ? 0 : 1);
            return;
        }
    }

    public static void writeByteArray(@NonNull Parcel parcel, int offset, @NonNull byte[] value, boolean flag) {
        if(value == null) {
            if(flag) {
                writeHeader(parcel, offset, 0);
            }
            return;
        } else {
            int pos = startHeader(parcel, offset);
            // Parcel.writeByteArray stores its own element count before the bytes, so the patched
            // field length includes that count word.
            parcel.writeByteArray(value);
            finishHeader(parcel, pos);
            return;
        }
    }

    public static void writeBundle(@NonNull Parcel parcel, int offset, @NonNull Bundle bundle, boolean flag) {
        if(bundle == null) {
            if(flag) {
                writeHeader(parcel, offset, 0);
            }
            return;
        } else {
            int pos = startHeader(parcel, offset);
            parcel.writeBundle(bundle);
            finishHeader(parcel, pos);
            return;
        }
    }

    public static void writeDouble(@NonNull Parcel parcel, int offset, double value) {
        // Doubles and longs declare size 8, while ints, floats and booleans declare 4.
        writeHeader(parcel, offset, 8);
        parcel.writeDouble(value);
    }

    public static void writeFloat(@NonNull Parcel parcel, int offset, float value) {
        writeHeader(parcel, offset, 4);
        parcel.writeFloat(value);
    }

    public static void writeInt(@NonNull Parcel parcel, int offset, int value) {
        writeHeader(parcel, offset, 4);
        parcel.writeInt(value);
    }

    public static void writeIntArray(@NonNull Parcel parcel, int offset, @NonNull int[] ai, boolean flag) {
        if(ai == null) {
            if(flag) {
                writeHeader(parcel, offset, 0);
            }
            return;
        } else {
            int pos = startHeader(parcel, offset);
            parcel.writeIntArray(ai);
            finishHeader(parcel, pos);
            return;
        }
    }

    public static void writeIntegerObject(@NonNull Parcel parcel, int offset, @NonNull Integer value, boolean flag) {
        if(value == null) {
            if(flag) {
                writeHeader(parcel, offset, 0);
            }
            return;
        } else {
            writeHeader(parcel, offset, 4);
            parcel.writeInt(value.intValue());
            return;
        }
    }

    public static void writeLongArray(@NonNull Parcel parcel, int offset, @NonNull long[] al, boolean flag) {
        if(al == null) {
            if(flag) {
                writeHeader(parcel, offset, 0);
            }
            return;
        } else {
            int pos = startHeader(parcel, offset);
            parcel.writeLongArray(al);
            finishHeader(parcel, pos);
            return;
        }
    }

    public static void writeLong(@NonNull Parcel parcel, int offset, long value) {
        writeHeader(parcel, offset, 8);
        parcel.writeLong(value);
    }

    public static void writeParcel(@NonNull Parcel parcel, int offset, @NonNull Parcel dataSource, boolean flag) {
        if(dataSource == null) {
            if(flag) {
                writeHeader(parcel, offset, 0);
            }
            return;
        } else {
            int i = startHeader(parcel, offset);
            // Copies dataSource from offset 0 through its dataSize, regardless of its current data
            // position.
            parcel.appendFrom(dataSource, 0, dataSource.dataSize());
            finishHeader(parcel, i);
            return;
        }
    }

    public static void writeParcelable(@NonNull Parcel parcel, int offset, @NonNull Parcelable parcelable, int flags, boolean z) {
        if(parcelable == null) {
            if(z) {
                writeHeader(parcel, offset, 0);
            }
            return;
        } else {
            int i = startHeader(parcel, offset);
            // flags goes unchanged to writeToParcel; the trailing boolean controls null handling
            // the way flag does in the other writers.
            parcelable.writeToParcel(parcel, flags);
            finishHeader(parcel, i);
            return;
        }
    }

    public static void writeStringArray(@NonNull Parcel parcel, int offset, @NonNull String[] values, boolean flag) {
        if(values == null) {
            if(flag) {
                writeHeader(parcel, offset, 0);
            }
            return;
        } else {
            int pos = startHeader(parcel, offset);
            parcel.writeStringArray(values);
            finishHeader(parcel, pos);
            return;
        }
    }

    public static void writeString(@NonNull Parcel parcel, int offset, @NonNull String value, boolean flag) {
        if(value == null) {
            if(flag) {
                writeHeader(parcel, offset, 0);
            }
            return;
        } else {
            int pos = startHeader(parcel, offset);
            parcel.writeString(value);
            finishHeader(parcel, pos);
            return;
        }
    }

    public static void writeStringList(@NonNull Parcel parcel, int offset, @NonNull List<String> values, boolean flag) {
        if(values == null) {
            if(flag) {
                writeHeader(parcel, offset, 0);
            }
            return;
        } else {
            int pos = startHeader(parcel, offset);
            parcel.writeStringList(values);
            finishHeader(parcel, pos);
            return;
        }
    }

    /**
     * Seeks to the placeholder 4 bytes before startPos, writes the payload length, and restores
     * the end position so later fields append after this one. For example, a header started at 100
     * returns startPos 108; a 12-byte payload ends at 120, so 12 is written at 104 and the
     * position returns to 120.
     */
    private static void finishHeader(Parcel parcel, int startPos) {
        int pos = parcel.dataPosition();
        parcel.setDataPosition(startPos - 4);
        parcel.writeInt(pos - startPos);
        parcel.setDataPosition(pos);
    }

    /**
     * Packs ID and size into one word: ID 3 with size 4 gives 0x00040003. The ID must fit in 16
     * bits, or its upper bits would mix into the size.
     */
    private static void writeHeader(Parcel parcel, int offset, int value) {
        parcel.writeInt(offset | value << 16);
    }

    /**
     * Writes the element count, then per element either a 0 word for null or a length-prefixed
     * item, all inside one variable-length field; items get flags 0, while writeParcelableArray
     * passes its flags argument.
     */
    public static <T extends Parcelable> void writeParcelableList(@NonNull Parcel parcel, int offset, @NonNull List<T> list, boolean flag) {
        if(list == null) {
            if(flag) {
                writeHeader(parcel, offset, 0);
            }
            return;
        } else {
            int pos = startHeader(parcel, offset);
            int numdata = list.size();
            parcel.writeInt(numdata);
            for(int i = 0; i < numdata; i++) {
                T parcelable = (T)list.get(i);
                if(parcelable == null) {
                    parcel.writeInt(0);
                } else {
                    writeParcelableItem(parcel, parcelable, 0);
                }
            }
            finishHeader(parcel, pos);
            return;
        }
    }

    public static <T extends Parcelable> void writeParcelableArray(@NonNull Parcel parcel, int offset, @NonNull T[] values, int flags, boolean flag) {
        if(values == null) {
            if(flag) {
                writeHeader(parcel, offset, 0);
            }
            return;
        } else {
            int i = startHeader(parcel, offset);
            int numvalues = values.length;
            parcel.writeInt(numvalues);
            for(int j = 0; j < numvalues; j++) {
                T parcelable = (T)values[j];
                if(parcelable == null) {
                    parcel.writeInt(0);
                } else {
                    writeParcelableItem(parcel, parcelable, flags);
                }
            }
            finishHeader(parcel, i);
            return;
        }
    }

    /**
     * Writes a single non-null parcelable item preceded by a 4-byte size that is
     * back-patched after the item has been written.
     */
    private static <T extends Parcelable> void writeParcelableItem(Parcel parcel, T parcelable, int flags) {
        int startPos = parcel.dataPosition();
        // The 1 is only a placeholder, overwritten below by the item's byte count, measured from
        // valuePos so the size word itself is excluded.
        parcel.writeInt(1);
        int valuePos = parcel.dataPosition();
        parcelable.writeToParcel(parcel, flags);
        int endPos = parcel.dataPosition();
        // Seeks back to patch the size, then returns to endPos so the next item follows this one.
        parcel.setDataPosition(startPos);
        parcel.writeInt(endPos - valuePos);
        parcel.setDataPosition(endPos);
    }
}
