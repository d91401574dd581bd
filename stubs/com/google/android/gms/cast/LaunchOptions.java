// Stand-in for the Cast SDK's LaunchOptions (not served here): how a receiver application is launched.
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

public class LaunchOptions implements Parcelable {
    private boolean relaunchIfRunning;
    private String language;

    public LaunchOptions() {
    }

    public boolean getRelaunchIfRunning() {
        return relaunchIfRunning;
    }

    public void setRelaunchIfRunning(boolean relaunchIfRunning) {
        this.relaunchIfRunning = relaunchIfRunning;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes just the relaunch flag as an int, then the language; the Cast SDK parcels more
        // fields, in its SafeParcel layout.
        dest.writeInt(relaunchIfRunning ? 1 : 0);
        dest.writeString(language);
    }

    public static final Creator<LaunchOptions> CREATOR = new Creator<LaunchOptions>() {
        @Override
        public LaunchOptions createFromParcel(Parcel in) {
            LaunchOptions o = new LaunchOptions();
            o.relaunchIfRunning = in.readInt() != 0;
            o.language = in.readString();
            return o;
        }

        @Override
        public LaunchOptions[] newArray(int size) {
            return new LaunchOptions[size];
        }
    };
}
