// Part of the Play services stand-in: writes the safe-parcel layout the tree's creators read (an object
// header 0x4F45 with its size, then each field as id and size, then its value).
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

final class SafeParcelOut {
    private SafeParcelOut() {
    }

    static int begin(Parcel p, int id) {
        p.writeInt(0xFFFF0000 | id);
        p.writeInt(0);
        return p.dataPosition();
    }

    static void end(Parcel p, int start) {
        int end = p.dataPosition();
        p.setDataPosition(start - 4);
        p.writeInt(end - start);
        p.setDataPosition(end);
    }

    static int beginObject(Parcel p) {
        return begin(p, 0x4F45);
    }

    static void writeInt(Parcel p, int id, int value) {
        p.writeInt((4 << 16) | id);
        p.writeInt(value);
    }

    static void writeBoolean(Parcel p, int id, boolean value) {
        writeInt(p, id, value ? 1 : 0);
    }

    static void writeLong(Parcel p, int id, long value) {
        p.writeInt((8 << 16) | id);
        p.writeLong(value);
    }

    static void writeString(Parcel p, int id, String value) {
        if (value == null) {
            return;
        }
        int start = begin(p, id);
        p.writeString(value);
        end(p, start);
    }

    static <T extends Parcelable> void writeTypedList(Parcel p, int id, List<T> values, int flags) {
        if (values == null) {
            return;
        }
        int start = begin(p, id);
        p.writeTypedList(values);
        end(p, start);
    }
}
