// Stand-in for Play services' sign-in button config parcelable (not served here): version, button size,
// colour scheme and scopes, read by the tree's own creator.
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

public final class zax implements Parcelable {
    public static final Parcelable.Creator<zax> CREATOR = new OooOo00();
    final int versionCode;
    final int buttonSize;
    final int colorScheme;
    final Scope[] scopes;

    public zax(int versionCode, int buttonSize, int colorScheme, Scope[] scopes) {
        this.versionCode = versionCode;
        this.buttonSize = buttonSize;
        this.colorScheme = colorScheme;
        this.scopes = scopes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = dest.dataPosition();
        dest.writeInt(0xFFFF0000 | 0x4F45);
        dest.writeInt(0);
        int body = dest.dataPosition();
        writeInt(dest, 1, versionCode);
        writeInt(dest, 2, buttonSize);
        writeInt(dest, 3, colorScheme);
        if (scopes != null) {
            dest.writeInt(0xFFFF0000 | 4);
            dest.writeInt(0);
            int arrayStart = dest.dataPosition();
            dest.writeTypedArray(scopes, flags);
            int end = dest.dataPosition();
            dest.setDataPosition(arrayStart - 4);
            dest.writeInt(end - arrayStart);
            dest.setDataPosition(end);
        }
        int end = dest.dataPosition();
        dest.setDataPosition(body - 4);
        dest.writeInt(end - body);
        dest.setDataPosition(end);
    }

    private static void writeInt(Parcel dest, int field, int value) {
        dest.writeInt((4 << 16) | field);
        dest.writeInt(value);
    }
}
