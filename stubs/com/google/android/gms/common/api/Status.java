// Stand-in for Play services' Status (not served here): a status code and message of an API call. The
// R8-named constants the tree uses are the success and internal-error results.
package com.google.android.gms.common.api;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

public class Status implements Parcelable, OooOOO0_2 {
    public static final Status RESULT_SUCCESS = new Status(0);
    public static final Status RESULT_INTERNAL_ERROR = new Status(8);
    public static final Status RESULT_CANCELED = new Status(16);
    /** Success. */
    public static final Status OooO0oo = RESULT_SUCCESS;
    /** Internal error. */
    public static final Status OooOO0 = RESULT_INTERNAL_ERROR;

    private final int statusCode;
    private final String statusMessage;
    private final PendingIntent resolution;

    public Status(int statusCode) {
        this(statusCode, null, null);
    }

    public Status(int statusCode, String statusMessage) {
        this(statusCode, statusMessage, null);
    }

    public Status(int statusCode, String statusMessage, PendingIntent resolution) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
        this.resolution = resolution;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public PendingIntent getResolution() {
        return resolution;
    }

    public boolean hasResolution() {
        return resolution != null;
    }

    /** isSuccess */
    public boolean OooOo() {
        return isSuccess();
    }

    /** getStatusCode */
    public int OooOo0() {
        return statusCode;
    }

    public boolean isSuccess() {
        return statusCode <= 0;
    }

    public boolean isCanceled() {
        return statusCode == 16;
    }

    public Status getStatus() {
        return this;
    }

    @Override
    public boolean equals(Object o) {
        // The resolution is ignored, so two statuses differing only in their PendingIntent are
        // equal here, while Play services' Status compares the resolution too.
        return o instanceof Status && statusCode == ((Status) o).statusCode
                && java.util.Objects.equals(statusMessage, ((Status) o).statusMessage);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(statusCode, statusMessage);
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + statusCode + ", message=" + statusMessage + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Plain fields are written in order, not the field-tagged layout of Play services' Status,
        // so parcels of the two don't read each other.
        dest.writeInt(statusCode);
        dest.writeString(statusMessage);
        dest.writeParcelable(resolution, flags);
    }

    public static final Creator<Status> CREATOR = new Creator<Status>() {
        @Override
        public Status createFromParcel(Parcel in) {
            return new Status(in.readInt(), in.readString(), in.readParcelable(PendingIntent.class.getClassLoader()));
        }

        @Override
        public Status[] newArray(int size) {
            return new Status[size];
        }
    };
}
