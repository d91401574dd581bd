// Stand-in for Play services' SafeParcelReader (not served here): reads the safe-parcel format (an object
// header 0x4F45 with its size, then fields as id/size headers). The tree calls it both by the real names
// and by R8 names; the R8 names are the same readers.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SafeParcelReader {
    private static final int OBJECT_HEADER = 0x4F45;

    public static class ParseException extends RuntimeException {
        public ParseException(String message, Parcel p) {
            super(message + " Parcel: pos=" + p.dataPosition() + " size=" + p.dataSize());
        }
    }

    private SafeParcelReader() {
    }

    public static int readHeader(Parcel p) {
        return p.readInt();
    }

    public static int getFieldId(int header) {
        return header & 0xFFFF;
    }

    public static int readSize(Parcel p, int header) {
        return (header & 0xFFFF0000) != 0xFFFF0000 ? (header >> 16) & 0xFFFF : p.readInt();
    }

    public static void skipUnknownField(Parcel p, int header) {
        p.setDataPosition(p.dataPosition() + readSize(p, header));
    }

    /** Reads the object header and returns the position where the object ends. */
    public static int validateObjectHeader(Parcel p) {
        int header = readHeader(p);
        int size = readSize(p, header);
        int start = p.dataPosition();
        if (getFieldId(header) != OBJECT_HEADER) {
            throw new ParseException("Expected object header. Got 0x" + Integer.toHexString(header), p);
        }
        int end = start + size;
        if (end < start || end > p.dataSize()) {
            throw new ParseException("Size read is invalid start=" + start + " end=" + end, p);
        }
        return end;
    }

    public static void ensureAtEnd(Parcel p, int end) {
        if (p.dataPosition() != end) {
            throw new ParseException("Overread allowed size end=" + end, p);
        }
    }

    private static void checkSize(Parcel p, int header, int required) {
        int size = readSize(p, header);
        if (size != required) {
            throw new ParseException("Expected size " + required + " got " + size + " (0x"
                    + Integer.toHexString(size) + ")", p);
        }
    }

    public static int readInt(Parcel p, int header) {
        checkSize(p, header, 4);
        return p.readInt();
    }

    public static long readLong(Parcel p, int header) {
        checkSize(p, header, 8);
        return p.readLong();
    }

    public static float readFloat(Parcel p, int header) {
        checkSize(p, header, 4);
        return p.readFloat();
    }

    public static boolean readBoolean(Parcel p, int header) {
        checkSize(p, header, 4);
        return p.readInt() != 0;
    }

    public static String createString(Parcel p, int header) {
        int size = readSize(p, header);
        int pos = p.dataPosition();
        if (size == 0) {
            return null;
        }
        String s = p.readString();
        p.setDataPosition(pos + size);
        return s;
    }

    public static String[] createStringArray(Parcel p, int header) {
        int size = readSize(p, header);
        int pos = p.dataPosition();
        if (size == 0) {
            return null;
        }
        String[] a = p.createStringArray();
        p.setDataPosition(pos + size);
        return a;
    }

    public static ArrayList<String> createStringList(Parcel p, int header) {
        int size = readSize(p, header);
        int pos = p.dataPosition();
        if (size == 0) {
            return null;
        }
        ArrayList<String> l = p.createStringArrayList();
        p.setDataPosition(pos + size);
        return l;
    }

    public static Bundle createBundle(Parcel p, int header) {
        int size = readSize(p, header);
        int pos = p.dataPosition();
        if (size == 0) {
            return null;
        }
        Bundle b = p.readBundle();
        p.setDataPosition(pos + size);
        return b;
    }

    public static <T> T[] createTypedArray(Parcel p, int header, Parcelable.Creator<T> creator) {
        int size = readSize(p, header);
        int pos = p.dataPosition();
        if (size == 0) {
            return null;
        }
        T[] a = p.createTypedArray(creator);
        p.setDataPosition(pos + size);
        return a;
    }

    public static <T> ArrayList<T> createTypedList(Parcel p, int header, Parcelable.Creator<T> creator) {
        int size = readSize(p, header);
        int pos = p.dataPosition();
        if (size == 0) {
            return null;
        }
        ArrayList<T> l = p.createTypedArrayList(creator);
        p.setDataPosition(pos + size);
        return l;
    }

    // the same readers under the R8 names the tree's creators call

    public static int Oooo00O(Parcel p) {
        return validateObjectHeader(p);
    }

    public static int OooOoO(Parcel p) {
        return readHeader(p);
    }

    public static int OooOo0(int header) {
        return getFieldId(header);
    }

    public static void Oooo000(Parcel p, int header) {
        skipUnknownField(p, header);
    }

    public static void OooOo00(Parcel p, int end) {
        ensureAtEnd(p, end);
    }

    public static String OooOOOO(Parcel p, int header) {
        return createString(p, header);
    }

    public static String[] OooOOOo(Parcel p, int header) {
        return createStringArray(p, header);
    }

    public static Bundle OooO0o(Parcel p, int header) {
        return createBundle(p, header);
    }

    public static <T> ArrayList<T> OooOOoo(Parcel p, int header, Parcelable.Creator<T> creator) {
        return createTypedList(p, header, creator);
    }

    public static long OooOooO(Parcel p, int header) {
        return readLong(p, header);
    }

    public static boolean OooOo0O(Parcel p, int header) {
        return readBoolean(p, header);
    }

    public static float OooOoO0(Parcel p, int header) {
        return readFloat(p, header);
    }

    public static int OooOoo0(Parcel p, int header) {
        return readInt(p, header);
    }
}
