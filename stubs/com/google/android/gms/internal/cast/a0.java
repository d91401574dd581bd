// Stand-in for the Cast SDK's analytics event message (an R8-named protobuf class no served AAR
// holds): the application session an event describes, and the end reason where it has one.
package com.google.android.gms.internal.cast;

public final class a0 {
    final String applicationId;
    final String receiverSessionId;
    final int reason;

    a0(String applicationId, String receiverSessionId, int reason) {
        this.applicationId = applicationId;
        this.receiverSessionId = receiverSessionId;
        this.reason = reason;
    }
}
