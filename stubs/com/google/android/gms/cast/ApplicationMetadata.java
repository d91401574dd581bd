// Stand-in for the Cast SDK's ApplicationMetadata (not served here): the receiver application that runs.
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

public class ApplicationMetadata implements Parcelable {
    private final String applicationId;
    private final String name;

    public ApplicationMetadata(String applicationId, String name) {
        this.applicationId = applicationId;
        this.name = name;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getName() {
        return name;
    }

    public String OooOOOo() {
        return applicationId;
    }

    /**
     * Equality here looks only at the application id and name; the real Cast class also compares
     * further fields.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof ApplicationMetadata
                && java.util.Objects.equals(applicationId, ((ApplicationMetadata) o).applicationId)
                && java.util.Objects.equals(name, ((ApplicationMetadata) o).name);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(applicationId, name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(applicationId);
        dest.writeString(name);
    }

    public static final Creator<ApplicationMetadata> CREATOR = new Creator<ApplicationMetadata>() {
        @Override
        public ApplicationMetadata createFromParcel(Parcel in) {
            return new ApplicationMetadata(in.readString(), in.readString());
        }

        @Override
        public ApplicationMetadata[] newArray(int size) {
            return new ApplicationMetadata[size];
        }
    };
}
