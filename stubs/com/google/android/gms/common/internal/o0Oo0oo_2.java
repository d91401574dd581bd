// Stand-in for Play services' GetServiceRequest writer (an R8-named class no served AAR holds).
package com.google.android.gms.common.internal;

import android.os.Parcel;

public final class o0Oo0oo_2 {
    private o0Oo0oo_2() {
    }

    public static void OooO00o(GetServiceRequest request, Parcel dest, int flags) {
        request.writeToParcel(dest, flags);
    }
}
