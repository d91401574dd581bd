// Stand-in for Play services' GetServiceRequest (not served here): which service a client asks the
// service broker for (service id, calling package, extras).
package com.google.android.gms.common.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class GetServiceRequest implements Parcelable {
    final int serviceId;
    final String callingPackage;
    final Bundle extras;

    public GetServiceRequest(int serviceId, String callingPackage, Bundle extras) {
        this.serviceId = serviceId;
        this.callingPackage = callingPackage;
        this.extras = extras;
    }

    protected GetServiceRequest(Parcel in) {
        this(in.readInt(), in.readString(), in.readBundle(GetServiceRequest.class.getClassLoader()));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Three plain fields are written in order, not the field-tagged layout of Play services'
     * GetServiceRequest, which also carries scopes, account and features.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(serviceId);
        dest.writeString(callingPackage);
        dest.writeBundle(extras);
    }

    public static final Creator<GetServiceRequest> CREATOR = new Creator<GetServiceRequest>() {
        @Override
        public GetServiceRequest createFromParcel(Parcel in) {
            return new GetServiceRequest(in);
        }

        @Override
        public GetServiceRequest[] newArray(int size) {
            return new GetServiceRequest[size];
        }
    };
}
